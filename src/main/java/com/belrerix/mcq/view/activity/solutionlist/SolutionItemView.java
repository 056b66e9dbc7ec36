/*
 * Contract for a solution-list row that binds one answered question; its listener type is plain
 * Object.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

public interface SolutionItemView extends ListenerRegistry<Object> {

  void bindQuestion(AnsQuestionEntity ansQuestionEntity, int position, boolean isFavorite);
}
