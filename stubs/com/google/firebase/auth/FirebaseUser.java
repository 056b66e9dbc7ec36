/*
 * Stand-in for Firebase Authentication's FirebaseUser: a signed-in user, by id.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
