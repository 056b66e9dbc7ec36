/*
 * Base for views that host the home drawer: the constructor builds a HomeDrawerView and attaches
 * its view, and drawer taps reach onDrawerItemSelected only between initialize, which adds this
 * presenter as listener, and release, which removes it.
 */
package com.belrerix.mcq.view.activity.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrerix.mcq.view.drawer.DrawerView;

public abstract class HomeDrawerPresenter<ListenerType> extends DrawerView<ListenerType, Integer>
        implements HomeDrawer.HomeDrawerListener {
    HomeDrawer drawer;

    public HomeDrawerPresenter(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);

        drawer = new HomeDrawerView(inflater, parent);
        attachView(drawer.getView());
    }

    protected void setDrawerVisibility(Integer value) {
        drawer.setPreviousVisibility(value);
    }

    public void initialize() {
        drawer.addListener(this);
    }

    public void release() {
        drawer.removeListener(this);
    }
}
