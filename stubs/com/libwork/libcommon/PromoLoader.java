/*
 * Stand-in for the libcommon library's PromoLoader (not served by any registry): store links of the
 * publisher, unique ids, and the promoted apps (none are bundled, so the list is empty).
 */
package com.libwork.libcommon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PromoLoader {

    public static String getPublisherLink(Context context, String publisher) {
        return "https://play.google.com/store/apps/developer?id=" + Uri.encode(publisher);
    }

    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static List<PromoItem> loadPromoItems(Context context, boolean shuffle) {
        return new ArrayList<>();
    }
}
