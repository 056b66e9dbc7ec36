/*
 * Stand-in for the libcommon library's ConnectivityHelper (not served by any registry): whether
 * the device has a network, read from ConnectivityManager.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    private final ConnectivityManager mManager;
    private NetworkInfo mNetworkInfo;

    private ConnectivityHelper(Context context) {
        mManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        refresh();
    }

    public static ConnectivityHelper getInstance(Context context) {
        return new ConnectivityHelper(context);
    }

    /** Reads the network state again. */
    public void refresh() {
        mNetworkInfo = mManager == null ? null : mManager.getActiveNetworkInfo();
    }

    /** Whether a network is there, connected or about to be. */
    public boolean isAvailable() {
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

    public boolean isConnected() {
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }
}
