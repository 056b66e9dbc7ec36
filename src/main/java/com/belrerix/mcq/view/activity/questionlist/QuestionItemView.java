/*
 * Contract for one question row: it binds a question with its position and selected state, and
 * reports toggle and share actions to registered listeners.
 */
package com.belrerix.mcq.view.activity.questionlist;

import android.view.View;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

public interface QuestionItemView extends ListenerRegistry<QuestionItemView.QuestionItemListener> {

    void bindItem(QuestionEntity item, int index, boolean selected);

    interface QuestionItemListener {
        void onToggle(QuestionEntity item, int index);

        void onShare(View view);
    }
}
