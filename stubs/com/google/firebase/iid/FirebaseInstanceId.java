/*
 * Stand-in for Firebase Instance ID, a push service that is not rebuilt here: one id and token for
 * this process.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String mId = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return mId;
            }

            @Override
            public String getToken() {
                // This token is built from the id, not issued by a server.
                return "token-" + mId;
            }
        });
    }
}
