/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink: here the short link is the long link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
