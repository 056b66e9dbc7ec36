/*
 * Per-question drawer states that Gson reads and writes as "0", "1" and "2" through
 * SerializedName, with Expose on each constant.
 */
package com.belrerix.mcq.view.activity.modeltest;

import com.belrerix.mcq.view.common.ListenerRegistry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public interface DrawerQItemViewMvc extends ListenerRegistry<Object> {
    public enum TAG {
        @SerializedName("0")
        @Expose
        VIEWED,
        @SerializedName("1")
        @Expose
        NOT_VIEWED,
        @SerializedName("2")
        @Expose
        ANSWERED
    }
}
