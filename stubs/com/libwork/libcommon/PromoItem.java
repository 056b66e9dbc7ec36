/*
 * Stand-in for the libcommon library's PromoItem (not served by any registry): one of the
 * publisher's other apps, by name and store link.
 */
package com.libwork.libcommon;

public class PromoItem {

    private final String mTitle;
    private final String mLink;

    public PromoItem(String title, String link) {
        mTitle = title;
        mLink = link;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLink() {
        return mLink;
    }
}
