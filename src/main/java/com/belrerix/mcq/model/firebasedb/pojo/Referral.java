/*
 * Entry stored under a referrer's referral list: pushReferal sets c to the referred user's id and
 * writes claimed as false.
 */
package com.belrerix.mcq.model.firebasedb.pojo;

public class Referral {
    public static final String TAG = "referral";
    private String c;
    private boolean claimed;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }
}
