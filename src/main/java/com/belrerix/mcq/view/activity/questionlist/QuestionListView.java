/*
 * Contract between the question list activity and its view. The view shows the loaded questions
 * and keeps a cache of saved questions that decides each row's selected state. It also redraws
 * single rows, follows lifecycle calls, and reports insert, delete and share requests to its
 * listeners.
 */
package com.belrerix.mcq.view.activity.questionlist;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

import java.util.List;

public interface QuestionListView extends ListenerRegistry<QuestionListView.QuestionListListener> {

    Toolbar getToolbar();

    void showItems(List<QuestionEntity> items);

    void setCachedItems(List<QuestionEntity> items);

    void addCachedItem(QuestionEntity item);

    void removeItem(QuestionEntity item);

    void resume();

    void pause();

    void destroy();

    /**
     * The index is a data position in the question list.
     */
    void refreshItem(int index);
    
    interface QuestionListListener {

        void insertItem(QuestionEntity item, int index);

        void deleteItem(QuestionEntity item, int index);

        void shareQuestionItemView(View view);

    }
}
