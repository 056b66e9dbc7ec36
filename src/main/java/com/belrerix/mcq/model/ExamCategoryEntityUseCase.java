/*
 * Serves the exam category browser. On a background thread it loads all categories from the
 * database once and picks the visible children of a requested id. It fills in their question
 * totals and posts the level, a reached leaf or an error to every registered listener through the
 * Handler. The current level is kept in mPair and earlier levels in mStack, so popDataAndNotify
 * can step back one level and onBackPressed reports when no earlier level remains. Both worker
 * methods are synchronized, so loads and pops run one at a time over the shared tree, pair and
 * stack. Question counts come from PrefsHelper, not from the question table.
 */
package com.belrerix.mcq.model;

import android.os.Handler;
import android.util.Pair;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.libwork.libcommon.Logger;
import com.libwork.libcommon.PrefsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExamCategoryEntityUseCase extends ObservableBaseModelHandler<CategoryUseCase.Listener>
    implements CategoryUseCase {

  /**
   * Parent id of top-level categories. Children of this id need a settings entity with showInExam,
   * and a level with this id gets no parent name.
   */
  private final int ROOT_ID = 0;
  private PrefsHelper mKPSettings;
  private AppDatabase mAppDatabase;
  /**
   * Whole category table, cached after the first non-empty load and not reloaded while it stays
   * non-empty.
   */
  private List<CategoryEntity> mCategoryEntityTree;
  /**
   * Earlier levels as (category id, visible children) pairs; the current level is held in mPair,
   * not on the stack.
   */
  private Stack<Pair<Integer, List<CategoryEntity>>> mStack;
  private Pair<Integer, List<CategoryEntity>> mPair;
  private Handler mHandler;


  public ExamCategoryEntityUseCase(
      PrefsHelper kpSettings, AppDatabase db, Handler handler) {
    this.mKPSettings = kpSettings;
    this.mAppDatabase = db;
    this.mCategoryEntityTree = null;
    this.mStack = null;
    this.mPair = null;
    this.mHandler = handler;
  }

  @Override
  public void loadDataAndNotify(String jsonFileName, int id) {
    // Runs on a fresh thread after a 300 ms delay; an interrupt only cuts the wait short, and the
    // load still runs.
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          Thread.sleep(300);
        } catch (InterruptedException e) {
          // ignored
        }
        loadDataAndNotifyCaller(id);
      }
    }).start();
  }

  /**
   * Reads the question count stored under the key id_parentId, e.g. category 12 under parent 3
   * reads "12_3"; a missing key counts as 0.
   */
  private int getTotalQuestionUnderCategory(CategoryEntity c) {
    return mKPSettings.getInt(c.getId() + "_" + c.getParentId(), 0);
  }

  /**
   * Returns the children of parentId that should be shown. At root a child needs settings with
   * showInExam; below root only settings that say hide exclude it. A child is kept if it has any
   * child rows, or if it has none and getTotalQuestion gives more than 0.
   */
  private List<CategoryEntity> searchByParentId(
      final List<CategoryEntity> categories, final int parentId) {
    List<CategoryEntity> eligibleCategories = new ArrayList<>();

    for (CategoryEntity c : categories) {
      if (c.getParentId() != parentId) continue;

      if (parentId == ROOT_ID) {
        if (c.getSettingsEntity() == null || !c.getSettingsEntity().showInExam()) {
          continue;
        }
      } else {
        if (c.getSettingsEntity() != null && !c.getSettingsEntity().showInExam()) {
          continue;
        }
      }

      // Counts all child rows, hidden or not, so a category whose children are all hidden is still
      // kept here.
      int totalSubCategory = numberOfChildNode(categories, c.getId());
      int totalQuestion = 0;

      // check if total question under this category is 0 or not
      if (totalSubCategory == 0) totalQuestion = getTotalQuestion(c);

      if (totalSubCategory <= 0 && totalQuestion <= 0) continue;

      eligibleCategories.add(c);
    }

    return eligibleCategories;
  }

  /**
   * Counts rows whose parent is parentId, with no visibility filter.
   */
  private int numberOfChildNode(List<CategoryEntity> categories, int parentId) {

    int c = 0;
    for (CategoryEntity ce : categories) {
      if (ce.getParentId() == parentId) c++;
    }

    return c;
  }

  /**
   * Sums question counts over the visible subtree. A category with no eligible children uses its
   * own stored count; otherwise the result is the sum of its children's totals, e.g. children with
   * 4 and 6 give 10. Reads the cached tree, so it must run after the tree is loaded.
   */
  private int getTotalQuestion(CategoryEntity c) {
    List<CategoryEntity> subCategory = searchByParentId(mCategoryEntityTree, c.getId());
    if (subCategory == null || subCategory.size() == 0) {
      return getTotalQuestionUnderCategory(c);
    } else {
      int subTotalQues = 0;
      for (CategoryEntity sc : subCategory) {
        subTotalQues += getTotalQuestion(sc);
      }
      return subTotalQues;
    }
  }

  private synchronized void loadDataAndNotifyCaller(int id) {
    try {
      // Loads the table only when the cache is empty, so an empty database is queried again on
      // each call.
      if (mCategoryEntityTree == null || mCategoryEntityTree.size() == 0) {
        mCategoryEntityTree = getCategoryEntityList();
      }

      // in case of no entity available, notify caller with new Error(no data to show)
      if (mCategoryEntityTree == null || mCategoryEntityTree.size() == 0) {
        // notify caller with error
        for (final Listener listener: getListeners()) {
          post(new Runnable() {
            public void run() {
              listener.onError(new NoSuchElementException());
            }
          });
        }
        return;
      }

      List<CategoryEntity> subCategory = searchByParentId(mCategoryEntityTree, id);
      // An empty root level means there is nothing to show at all, so it is reported as an error;
      // an empty deeper level is handled as a leaf below.
      if (subCategory.size() == 0 && id == ROOT_ID) {
        // notify caller with error
        for (final Listener listener: getListeners()) {
          post(new Runnable() {
            public void run() {
              listener.onError(new NoSuchElementException());
            }
          });
        }
        return;
      }

      for (CategoryEntity c : subCategory) {
        // set total question
        c.setTotalQues(getTotalQuestion(c));
      }

      if (subCategory == null || subCategory.size() == 0) {
        // reached a leaf category

        CategoryEntity leaf = searchById(mCategoryEntityTree, id);
        leaf.setTotalQues(getTotalQuestion(leaf));

        // A leaf is only reported once some level has been shown; on the very first load it falls
        // through and is shown as an empty level.
        if (mStack != null) {
          // notify caller with leaf
          for (final Listener listener: getListeners()) {
            post(new Runnable() {
              public void run() {
                listener.onReachedLeaf(leaf);
              }
            });
          }
          return;
        }
      }

      /*
       * Now maintain the stack to notify caller
       */
      if (mStack == null) mStack = new Stack<>();
      // check if id in Stack, if not then push the mPair
      if (!searchInStack(mStack, id)) {
        // Moving to a new id pushes the current level and makes the new one current. Reloading the
        // current id replaces its list without pushing. An id already on the stack leaves mPair as
        // it is, so the current level is sent again.
        if (mPair != null && mPair.first != id) mStack.push(mPair);
        mPair = new Pair<>(id, subCategory);
      }

      // The parent name is that of the current level's category; root or a hidden category yields
      // null.
      final CategoryEntity c = searchById(mCategoryEntityTree, mPair.first);

      // notify caller with new data
      final String parent;
      parent = mPair.first == ROOT_ID || c == null ? null : c.getName();
      // The level is taken now, so a later navigation cannot change what is delivered.
      final List<CategoryEntity> level = mPair.second;

      for (final Listener listener: getListeners()) {
        post(new Runnable() {
          public void run() {
            listener.onLoadedLevel(level, parent);
          }
        });
      }

    } catch (final Exception e) {

      // Any exception during loading, counting or lookup is delivered to every listener as
      // onError.
      for (final Listener listener: getListeners()) {
        post(new Runnable() {
          public void run() {
            listener.onError(e);
          }
        });
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // True when there is no earlier level to return to; false means popDataAndNotify has a level
    // to restore.
    return mStack == null || mStack.empty();
  }

  @Override
  public void popDataAndNotify() {
    // Checked without the lock so no thread is started when there is nothing to pop; the worker
    // checks again under the lock.
    if (mStack == null || mStack.empty()) return;

    new Thread(new Runnable() {
      @Override public void run() {
        popupDataAndNotifyCaller();
      }
    }).start();
  }

  private synchronized void popupDataAndNotifyCaller() {
    // The popped pair becomes the current level, so the level being left is discarded rather than
    // kept for going forward again. An earlier pop may have emptied the stack since the check.
    if (mStack.empty()) return;
    mPair = mStack.pop();
    final List<CategoryEntity> level = mPair.second;

    for (final Listener listener: getListeners()) {
      // The same lookup runs for each listener; the name is null for root or a hidden category.
      CategoryEntity c = searchById(mCategoryEntityTree, mPair.first);
      final String parent;
      parent = mPair.first == ROOT_ID || c == null ? null : c.getName();

      post(new Runnable() {
        public void run() {
          listener.onLoadedLevel(level, parent);
        }
      });
    }
  }

  private List<CategoryEntity> getCategoryEntityList() {
    return mAppDatabase.categoryEntityDAO().getAllCategories();
  }

  /**
   * Walks the database subtree under id and adds every category on a path to a leaf that has rows
   * in the question table and settings with showInExam. Returns whether any such leaf exists. An
   * inner node is added when at least one child returns true, whatever its own settings.
   */
  private boolean searchRecursively(Set<CategoryEntity> categories, int id) {

    List<CategoryEntity> subCategories = mAppDatabase.categoryEntityDAO().getAllCategories(id);
    boolean show = false;
    if (subCategories == null || subCategories.size() == 0) {
      // if their is no more subcategory then search in question table
      CategoryEntity cate = mAppDatabase.categoryEntityDAO().getCategory(id);
      CategorySettingsEntity settings = cate.getSettingsEntity();

      if (mAppDatabase.questionEntityDAO().getTotalQuestionUnderCategory(id) > 0
          && settings != null && settings.showInExam()) {
        show = true;
      }
      if (show) categories.add(cate);
    } else {
      for (CategoryEntity s : subCategories) {
        boolean childStatus = searchRecursively(categories, s.getId());
        if (!show) show = childStatus;
        if (childStatus) categories.add(s);
      }
      if (show) categories.add(mAppDatabase.categoryEntityDAO().getCategory(id));
    }

    return show;
  }

  /**
   * Keeps flagged categories that have a qualifying descendant leaf, plus the nodes found on the
   * way. Results are gathered in a HashSet, so the returned order follows the set, not the input.
   */
  private CopyOnWriteArrayList<CategoryEntity> searchByFlag(CopyOnWriteArrayList<CategoryEntity> categories) {

    Set<CategoryEntity> eligibleCategories = new HashSet<>();

    for (CategoryEntity c : categories) {
      if (c.getSettingsEntity() == null || !c.getSettingsEntity().showInExam()) continue;
      Logger.log("xyz", "search by flag: " + c.getName() + " " + c.getSettingsEntity().showInExam());
      if (searchRecursively(eligibleCategories, c.getId())) eligibleCategories.add(c);
    }

    return new CopyOnWriteArrayList<>(eligibleCategories);
  }

  /**
   * Returns the first category with this id that its settings do not hide; a hidden or missing id
   * gives null.
   */
  private CategoryEntity searchById(List<CategoryEntity> categories, int id) {
    for (CategoryEntity c : categories) {
      if (c.getId() == id
          && (c.getSettingsEntity() == null || c.getSettingsEntity().showInExam())) {
        return c;
      }
    }
    return null;
  }

  private boolean searchInStack(Stack<Pair<Integer, List<CategoryEntity>>> stack, int id) {

    for (Pair<Integer, List<CategoryEntity>> s : stack) {
      if (s.first == id) return true;
    }

    return false;
  }

  /**
   * Without a Handler every callback is dropped silently.
   */
  private void post(Runnable r) {
    if (mHandler != null) mHandler.post(r);
  }
}
