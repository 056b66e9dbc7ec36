package com.belrerix.mcq.utils;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {

    /** The text of an HTML fragment, with its styling. */
    public static Spanned fromHtml(String html) {
        // Null reads as empty text; this overload needs API level 24.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
