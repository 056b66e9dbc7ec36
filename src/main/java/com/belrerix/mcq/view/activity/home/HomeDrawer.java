/*
 * Contract for the home navigation drawer: registered listeners receive a HomeDrawerItem for each
 * tapped entry, and the previous-exam entry's visibility can be set.
 */
package com.belrerix.mcq.view.activity.home;

import com.belrerix.mcq.view.common.ListenerRegistry;

public interface HomeDrawer extends ListenerRegistry<HomeDrawer.HomeDrawerListener> {
    void setPreviousVisibility(int visibility);

    enum HomeDrawerItem {
        PREVIOUS_EXAM_QUESTIONS, FAV_Q_LIST, JOIN_FB_GROUP, MORE_APPS, SHARE_APP, PRIVACY_POLICY
    }

    interface HomeDrawerListener {
        void onDrawerItemSelected(HomeDrawerItem item);
    }
}
