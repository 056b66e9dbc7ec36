/*
 * Inflates the home drawer layout, looks up its six menu buttons and the footer text, and turns
 * each button click into its fixed HomeDrawerItem delivered to every registered listener.
 * setPreviousVisibility shows or hides the previous-exam button.
 */
package com.belrerix.mcq.view.activity.home;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;

public class HomeDrawerView extends ObservableViewHolder<HomeDrawer.HomeDrawerListener> implements HomeDrawer {
    /**
     * Each button is bound to exactly one HomeDrawerItem in the constructor.
     */
    private TextView previousButton, favButton, joinFbButton, moreAppsButton, shareButton, privacyButton;
    private ImageView sliderImage;
    private TextView contactText;

    public HomeDrawerView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent; the presenter attaches the view itself.
        setView(inflater.inflate(R.layout.layout_drawer_home, parent, false));

        previousButton = findView(R.id.btnPrevious);
        favButton = findView(R.id.btnFavQList);
        joinFbButton = findView(R.id.btnJoinFbGroup);
        moreAppsButton = findView(R.id.btnMoreApps);
        shareButton = findView(R.id.btnShareApp);
        privacyButton = findView(R.id.btnPrivacy);
        sliderImage = findView(R.id.mSliderTopImageHolder);
        contactText = findView(R.id.mContactTextView);

        // The footer is the powered_by format string with the powered_by_ string put into it;
        // Linkify then turns any email address in the text into a tappable link, drawn in white.
        String poweredByText = getContext().getString(R.string.powered_by_);
        contactText.setText(String.format(getContext().getString(R.string.powered_by), poweredByText));
        contactText.setLinkTextColor(getContext().getResources().getColor(R.color.white));
        Linkify.addLinks(contactText, Linkify.EMAIL_ADDRESSES);

        // Each click loops over the listeners registered at that moment, so a listener added after
        // construction still receives later clicks, and with none registered a click does nothing.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(HomeDrawerListener listener: getListeners())
                    listener.onDrawerItemSelected(HomeDrawerItem.PREVIOUS_EXAM_QUESTIONS);
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(HomeDrawerListener listener: getListeners())
                    listener.onDrawerItemSelected(HomeDrawerItem.FAV_Q_LIST);
            }
        });
        joinFbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(HomeDrawerListener listener: getListeners())
                    listener.onDrawerItemSelected(HomeDrawerItem.JOIN_FB_GROUP);
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (HomeDrawerListener listener: getListeners()){
                    listener.onDrawerItemSelected(HomeDrawerItem.MORE_APPS);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (HomeDrawerListener listener: getListeners()){
                    listener.onDrawerItemSelected(HomeDrawerItem.SHARE_APP);
                }
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (HomeDrawerListener listener: getListeners()){
                    listener.onDrawerItemSelected(HomeDrawerItem.PRIVACY_POLICY);
                }
            }
        });
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * previous-exam button only.
     */
    @Override
    public void setPreviousVisibility(int visibility) {
        previousButton.setVisibility(visibility);
    }
}
