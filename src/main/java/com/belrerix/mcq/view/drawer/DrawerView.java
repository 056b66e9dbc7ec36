/*
 * Provides a base view holder whose screen is a navigation drawer layout. Subclasses place their
 * main screen through setView, which goes into the mainContent frame, and the drawer contents
 * through attachView, which goes into the holder inside the navigation view. openDrawer and
 * closeDrawer slide the drawer from the start edge.
 */
package com.belrerix.mcq.view.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;
import com.google.android.material.navigation.NavigationView;

public abstract class DrawerView<ListenerType, BindViewType> extends ObservableViewHolder<ListenerType> {

    private FrameLayout mainContent;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private LinearLayout navViewHolder;

    public DrawerView(LayoutInflater inflater, ViewGroup parent) {
        // The superclass setView is called directly because this class's override adds into
        // mainContent, which is still null at this point.
        super.setView(inflater.inflate(R.layout.activity_model_test_drawer, parent, false));
        drawerLayout = findView(R.id.drawerLayout);
        mainContent = findView(R.id.mainContent);
        navigationView = findView(R.id.navigationView);
        navViewHolder = findView(R.id.holderNavView);
    }

    protected void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    protected void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Each call appends another child to the drawer holder; earlier children are not removed.
     */
    protected void attachView(View view) {
        navViewHolder.addView(view);
    }

    @Override
    protected void setView(View view) {
        mainContent.addView(view);
    }
}
