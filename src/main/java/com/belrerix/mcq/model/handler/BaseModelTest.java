/*
 * Shared helpers for building model tests. It collects leaf category ids with a breadth-first
 * walk, computes time limits, and shuffles answers while recording where each one moved. Question
 * counts per category come from preferences, keyed by category id and parent id, rather than from
 * the database.
 */
package com.belrerix.mcq.model.handler;

import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.CategorySettingsEntity;
import com.belrerix.mcq.model.pojo.v_generalize.Settings;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.libwork.libcommon.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class BaseModelTest {

  /**
   * Breadth-first from root: categories with children enqueue them, and childless categories are
   * added only if their stored question count is positive. The root itself is returned if it is
   * such a leaf.
   */
  protected List<Integer> getAllChildNodes(AppDatabase appDatabase, CategoryEntity root,
      CateggoryFilter categgoryFilter, PrefsHelper prefsHelper) {
    List<Integer> childNodes = new ArrayList<>();
    Queue<CategoryEntity> queue = new LinkedList<>();
    queue.add(root);
    while (!queue.isEmpty()) {
      CategoryEntity temp = queue.remove();
      int parentId = temp.getId();

      // A rejected category's whole subtree is dropped, because its children are never queued.
      if (categgoryFilter != null && !categgoryFilter.addTo(temp.getSettingsEntity())) {
        continue;
      }
      int numberOfChildCategory = appDatabase.categoryEntityDAO().getTotalSubCategory(parentId);
      int numberOfQuestions = 0;
      if (numberOfChildCategory <= 0) numberOfQuestions = getNumberOfQuestionsUnderCategory
          (prefsHelper, temp);

      // A leaf whose stored count is 0 or missing is left out, so empty categories never reach a
      // test.
      if (numberOfChildCategory <= 0 && numberOfQuestions > 0){
        childNodes.add(temp.getId());
      }
      else if (numberOfChildCategory > 0) {
        List<CategoryEntity> queue_array = appDatabase.categoryEntityDAO().getAllCategories
            (parentId);
        if (queue_array == null) continue;
        if (queue_array.size() == 0) continue;
        for (CategoryEntity child : queue_array) queue.add(child);
      }
    }

    return childNodes;
  }

  public interface CateggoryFilter {
    boolean addTo(CategorySettingsEntity categorySettingsEntity);
  }

  protected int getNumberOfQuestionsUnderCategory(PrefsHelper prefsHelper,
      CategoryEntity categoryEntity) {
    // The key is "<id>_<parentId>"; for example, id 12 under parent 3 reads "12_3", defaulting to
    // 0.
    return prefsHelper.getInt(categoryEntity.getId() + "_" + categoryEntity
        .getParentId(), 0);
  }

  /**
   * Per-question seconds are ceil(timeDuration*60 / numberOfQuestion), or 30 without settings,
   * then converted to milliseconds and multiplied by the count. For example, 10 minutes and 25
   * questions give 24 s, so 5 questions get 120000 ms.
   */
  protected long getTimeDuration(Settings settings, int numberOfQuestions) {
    return (settings != null ? (long) Math.ceil((settings.timeDuration() * 60f / settings.numberOfQuestion()))
        : 30)
        * 1000
        * numberOfQuestions;
  }

  /**
   * Shuffles the caller's list in place and returns, for each original position, the answer's new
   * index; [A,B,C] shuffled to [C,A,B] gives [1,2,0].
   */
  protected List<Integer> getIndexListOfAnswers(List<AnswerEntity> answers, boolean isShuffle) {

    List<AnswerEntity> originalOrder = new ArrayList<>();
    for (AnswerEntity answerEntity : answers) originalOrder.add(answerEntity);
    if (isShuffle) Collections.shuffle(answers);

    List<Integer> indexes = new ArrayList<>(answers.size());

    int count = answers.size();
    for (int i = 0; i < count; i++) {
      indexes.add(getPosition(answers, originalOrder.get(i).getOption(),
          originalOrder.get(i).isC()));
    }

    return indexes;
  }

  /**
   * An answer matches on option text (case-insensitive) and on its isC flag; if nothing matches, 0
   * is returned.
   */
  private int getPosition(List<AnswerEntity> answers, String key, boolean value) {
    int index = 0;
    int count = answers.size();
    for (int i = 0; i < count; i++)
      if (answers.get(i).getOption().equalsIgnoreCase(key) && answers.get(i).isC() == value) {
        return i;
      }
    return index;
  }
}
