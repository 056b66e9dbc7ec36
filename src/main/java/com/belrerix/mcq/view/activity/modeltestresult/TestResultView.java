/*
 * Contract between the result activity and its view: the view shows a summary, exposes its
 * toolbar, follows lifecycle calls, and reports share and solution taps to registered listeners.
 */
package com.belrerix.mcq.view.activity.modeltestresult;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.view.common.ListenerRegistry;

public interface TestResultView extends ListenerRegistry<TestResultView.TestResultListener> {

    interface TestResultListener {
        void shareResult(View view);

        void openSolutions();
    }

    void showSummary(ResultSummaryEntity summary);

    void resume();

    void pause();

    void destroy();

    Toolbar getToolbar();
}
