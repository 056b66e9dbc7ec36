/*
 * Contract for one question view: bind an AnsQuestionEntity at a position, unbind to release it,
 * and report that position to listeners on selection.
 */
package com.belrerix.mcq.view.activity.modeltest;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

public interface ModelTestViewMvc extends ListenerRegistry<ModelTestViewMvc.OptionSelectListener> {
    void unbind();

    void bindQuestion(AnsQuestionEntity ansQuestion, int position, boolean isEnable);


    public interface OptionSelectListener {
        void onOptionSelected(int pos);
    }
}
