/*
 * Stand-in for the libcommon library's PromoItem (not served by any registry): one of the
 * publisher's other apps, by name.
 */
package com.libwork.libcommon;

public class PromoItem {

    private final String mTitle;

    public PromoItem(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
