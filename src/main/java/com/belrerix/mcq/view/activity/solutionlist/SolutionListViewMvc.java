/*
 * Contract between SolutionListActivity and its list view: it exposes the toolbar, accepts the
 * answered questions, and receives the activity's resume, pause and destroy calls.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.common.ViewProvider;

import java.util.List;

public interface SolutionListViewMvc extends ViewProvider {
  Toolbar getToolbar();

  void bindItems(List<AnsQuestionEntity> result);

  void onResume();

  void onPause();

  void onDestroy();
}
