/*
 * Stand-in for Firebase Dynamic Links, a link service that is not rebuilt here: a dynamic link is
 * the long link itself, with the deep link and its parameters in its query.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
