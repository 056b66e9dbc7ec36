/*
 * Serves the category tree one level at a time to registered listeners, reading categories from
 * the Room database on a background thread and delivering every callback through the Handler.
 * loadDataAndNotify and popDataAndNotify each start a thread that enters a synchronized method, so
 * the cached tree, the stack of earlier levels and the current pair are changed by one thread at a
 * time per instance. A load keeps only practicable children that have sub-entries or questions,
 * and fills in question totals summed from per-leaf counts stored in preferences. Going deeper
 * pushes the current level onto the stack, and a pop restores it. onBackPressed reports true once
 * no earlier level is left.
 */
package com.belrerix.mcq.model;

import android.os.Handler;
import android.util.Pair;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.libwork.libcommon.PrefsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class CategoryEntityUseCase extends ObservableBaseModelHandler<CategoryUseCase.Listener>
        implements CategoryUseCase {
    /**
     * Parent id of top-level categories; a level whose id is this value is delivered with a null
     * parent name.
     */
    public static final int ROOT_ID = 0 ;
    private PrefsHelper mKPSettings;
    private AppDatabase mAppDatabase;
    /**
     * Full category list, read from the database on the first load and read again only while it is
     * null or empty.
     */
    private List<CategoryEntity> mCategoryEntityTree;
    /**
     * Earlier levels, each stored as a category id with its filtered children; stays null until a
     * load gets past the error check.
     */
    private Stack<Pair<Integer, List<CategoryEntity>>> mStack;
    /**
     * The level shown most recently; it is pushed onto mStack when a new id is loaded.
     */
    private Pair<Integer, List<CategoryEntity>> mPair;
    /**
     * Every listener callback is posted through this Handler.
     */
    private Handler mHandler;

    public CategoryEntityUseCase(PrefsHelper kpSettings, AppDatabase appDatabase, Handler handler) {
        this.mKPSettings = kpSettings;
        this.mAppDatabase = appDatabase;
        this.mCategoryEntityTree = null;
        this.mStack = null;
        this.mPair = null;
        this.mHandler =  handler;

    }

    @Override
    public void loadDataAndNotify(String jsonFileName, int categoryId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 100 ms before loading; an interruption is ignored and the load goes
                    // ahead.
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
                loadDataAndNotifyCaller(jsonFileName, categoryId);
            }
        }).start();

    }




    /**
     * Reads the count stored under the key id_parentId, so category 12 with parent 3 reads "12_3";
     * it is 0 when the key is absent.
     */
    private int getTotalQuestionUnderCategory(CategoryEntity categoryEntity) {
        return mKPSettings.getInt(categoryEntity.getId() + "_" + categoryEntity.getParentId(), 0);
    }


    /**
     * Sums the subtree: a category with no kept children returns its own stored count, otherwise
     * the sum of its children's totals. searchByParentId calls back into this method for leaves,
     * so for A with leaf children B (5) and C (0), C is filtered out and A gets 5.
     */
    private int getTotalQuestion(CategoryEntity categoryEntity) {
        List<CategoryEntity> eCategories = searchByParentId
                (mCategoryEntityTree, categoryEntity.getId());
        if(eCategories == null || eCategories.size() == 0) {
            return getTotalQuestionUnderCategory(categoryEntity);
        }
        int totalQue = 0 ;
        for (CategoryEntity ee : eCategories) {
            totalQue += getTotalQuestion(ee);
        }
        return totalQue ;
    }

    /**
     * Delivers exactly one outcome to each listener: onError, onReachedLeaf or onLoadedLevel, all
     * posted through the Handler.
     */
    private synchronized void loadDataAndNotifyCaller(final String jsonFileName, final int categoryId) {
        try {
            if(mCategoryEntityTree == null || mCategoryEntityTree.size() == 0) {
                mCategoryEntityTree = this.getCategoryEntityList(jsonFileName);
            }
            // An id of -1 or an empty tree reports NoSuchElementException to each listener and
            // leaves the stack and the current pair unchanged.
            if(categoryId == -1 || mCategoryEntityTree == null || mCategoryEntityTree.size() == 0) {
                for (final CategoryUseCase.Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new NoSuchElementException());
                        }
                    });
                }
                return ;
            }
            // Children of the requested id, each with its total set by the loop below.
            List<CategoryEntity> list = searchByParentId(mCategoryEntityTree, categoryId);
            for(CategoryEntity e : list) {
                e.setTotalQues(getTotalQuestion(e));
            }
            // No children means a leaf. Once a level has been shown (mStack non-null), listeners
            // get onReachedLeaf and the stack stays as it is; on the very first load the empty
            // list becomes the level instead. An unknown id makes searchById return null, and the
            // exception that follows reaches onError through the catch.
            if(list == null || list.size() == 0) {
                final CategoryEntity entity = searchById(mCategoryEntityTree, categoryId);
                entity.setTotalQues(getTotalQuestion
                        (entity));
                if(mStack != null) {
                    for( final CategoryUseCase.Listener listener : getListeners()){
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onReachedLeaf(entity);
                            }
                        });
                    }
                    return ;
                }
            }
            if(mStack == null) {
                mStack = new Stack<>();
            }
            // Only an id not on the stack changes the level. For example, at root 0, loading 5
            // pushes (0, …) and makes (5, …) current, then loading 7 pushes (5, …), leaving the
            // stack as [0, 5]. If the id is already on the stack, mPair is kept and its level is
            // delivered again.
            if(!searchInStack(mStack, categoryId)) {
                if(mPair != null && mPair.first != categoryId) {
                    mStack.push(mPair);
                }
                mPair = new Pair<>(categoryId, list);
            }
            final String parent ;
            // The parent name comes from the current pair's id, not from categoryId.
            CategoryEntity entityHelper = searchById(mCategoryEntityTree,mPair.first) ;
            // The root and unknown ids have no title, so parent is null for them.
            if (mPair.first != ROOT_ID && entityHelper != null) {
                parent = entityHelper.getName()   ;
            }else {
                parent = null ;
            }
            // The level is taken now, so a later load or pop cannot change what is delivered.
            final List<CategoryEntity> level = mPair.second;
            for(final CategoryUseCase.Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadedLevel(level, parent);
                    }
                });
            }
        }catch (final Exception e) {
            for (final CategoryUseCase.Listener l : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        l.onError(e);
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // True when mStack is null or empty, so there is no earlier level to restore. False means
        // popDataAndNotify will deliver one.
        return mStack == null || mStack.empty() ;
    }

    @Override
    public void popDataAndNotify() {
        // mStack stays null until the first load, so a call before any load does nothing.
        if(mStack != null && !mStack.empty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    popupDataAndNotifyCaller();
                }
            }).start();
        }
    }

    /**
     * The popped pair becomes current, and its stored list is delivered as it is, without
     * recomputing totals.
     */
    private synchronized void popupDataAndNotifyCaller() {
        // An earlier pop may have emptied the stack since popDataAndNotify checked it.
        if (mStack.empty()) return;
        mPair = mStack.pop();
        final List<CategoryEntity> level = mPair.second;
        for(final CategoryUseCase.Listener listener : getListeners()) {
            CategoryEntity categoryEntity = searchById(mCategoryEntityTree,mPair.first);
            final String parent;
            if (mPair.first != ROOT_ID && categoryEntity != null) {
                parent = categoryEntity.getName();
            }else {
                parent = null ;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadedLevel(level, parent);
                }
            });
        }
    }


    /**
     * Reads every category row through the category DAO.
     */
    private List<CategoryEntity> getCategoryEntityList(String jsonFileName) {
        return mAppDatabase.categoryEntityDAO().getAllCategories();
    }



    /**
     * Adds to the set each leaf under id that has questions and is not marked notPracticable, plus
     * each category on the path from id down to such a leaf. Returns whether any was found. It
     * queries the database directly instead of using the cached tree.
     */
    private boolean searchRecursively(Set<CategoryEntity> set, int id) {
        List<CategoryEntity> eCategories = mAppDatabase.categoryEntityDAO().getAllCategories(id);
        boolean flag = false;

        if (eCategories != null && eCategories.size() != 0) {
            for (CategoryEntity e : eCategories) {
                boolean b = searchRecursively(set, e.getId());
                    // Once any child returns true, flag stays true for the rest of the loop.
                    flag = flag ? flag : b;
                    if (b)
                        set.add(e);
            }
           if (flag) {
               set.add(mAppDatabase.categoryEntityDAO().getCategory(id));
           }

            return flag;
        } else {
            //leaf node

           CategoryEntity cat = mAppDatabase.categoryEntityDAO().getCategory(id);
           CategorySettingsEntity categorySettingsEntity = cat.getSettingsEntity();
            if (mAppDatabase.questionEntityDAO().getTotalQuestionUnderCategory(id) > 0) {
                flag = true;
            }

            if (categorySettingsEntity != null) {
                // A leaf marked notPracticable is excluded even when it has questions.
                flag = categorySettingsEntity.notPracticable() ? false : flag;
            }

            if (flag) {
                set.add(cat);
            }
            return flag;

        }
    }

    /**
     * Keeps the entries whose subtree holds a practicable leaf with questions. The result also
     * holds the descendants that searchRecursively added, in HashSet order.
     */
    private CopyOnWriteArrayList<CategoryEntity> searchByFlag(CopyOnWriteArrayList<CategoryEntity> eCategories) {
        Set<CategoryEntity> entities = new HashSet<>();
        for (CategoryEntity e : eCategories) {
            if (e.getSettingsEntity() == null || !e.getSettingsEntity().notPracticable()) {
                if (searchRecursively(entities, e.getId())) {
                    entities.add(e);
                }
            }

        }
        return new CopyOnWriteArrayList<>(entities);
    }

    /**
     * Keeps the children of parent that are not marked notPracticable and either have any child in
     * the unfiltered list or, as leaves, a positive question total. A child with two empty
     * sub-entries is therefore still kept.
     */
    private List<CategoryEntity> searchByParentId(List<CategoryEntity> catList, int parent) {
        List<CategoryEntity> entities = new ArrayList<>();
        for(CategoryEntity ee : catList) {
            if(ee.getParentId() == parent &&
                    (ee.getSettingsEntity() == null ||
                            !ee.getSettingsEntity().notPracticable())) {
                int c = numberOfChildNode(catList, ee.getId());
                int totalQue = 0 ;
                if(c==0) {
                    totalQue =  getTotalQuestion(ee) ;
                }
                if(c > 0 || totalQue > 0) {
                    entities.add(ee);
                }
            }
        }
        return entities ;
    }

    /**
     * Counts direct children in the unfiltered list, whatever their settings.
     */
    private int numberOfChildNode(List<CategoryEntity> catList, int nodeId) {
        int count = 0 ;
        for(CategoryEntity e : catList) {
            if(e.getParentId() == nodeId) {
                count++;
            }
        }
        return count ;
    }

    /**
     * Returns the first entry with the id, or null.
     */
    private CategoryEntity searchById(List<CategoryEntity> catList, int nodeId) {
        for(CategoryEntity e : catList) {
            if(e.getId() == nodeId) {
                return e ;
            }
        }

        return null ;
    }




    /**
     * Scans every pair on the stack, from bottom to top.
     */
    private boolean searchInStack(Stack<Pair<Integer, List<CategoryEntity>>> s, int recentNode) {
        boolean found = false ;
        for(Pair<Integer, List<CategoryEntity>> p : s) {
            if(p.first == recentNode){
                found = true;
            }

        }
        return found ;
    }

    /**
     * When mHandler is null, the callback is dropped.
     */
    private void post(Runnable runnable) {
        if(mHandler != null) {
            mHandler.post(runnable);
        }
    }
}
