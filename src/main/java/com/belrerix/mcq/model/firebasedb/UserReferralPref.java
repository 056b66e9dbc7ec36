/*
 * Keeps one pending referrer id in preferences and, once the current user's id is known, records
 * the referral in Firebase. setReferaalId stores only the first id it sees. pushReferal first
 * makes sure the user's own record exists through writeUserToFirebaseDB. It then queries the
 * referrer's list for an entry whose "c" equals the user's id and writes one if none exists. The
 * stored id is cleared once such an entry is found or successfully written. Every value listener
 * here detaches itself after its first answer, so each lookup acts once.
 */
package com.belrerix.mcq.model.firebasedb;

import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.firebasedb.pojo.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.libwork.libcommon.PrefsHelper;

public class UserReferralPref {
  private PrefsHelper kpSettings;
  private final String ID_IN_PIPELINE = "_already_in_pipeline_";
  private String already_in_pipeline;

  public UserReferralPref(PrefsHelper prefsHelper) {
    this.kpSettings = prefsHelper;
    // pushReferal checks this cached field, not the preferences, so it holds whatever was stored
    // when this object was built or last set.
    already_in_pipeline = kpSettings.getString(ID_IN_PIPELINE, "");
  }


  /**
   * Only the first id is kept: while a non-empty id is stored, later ids are ignored until
   * pushReferal clears the preference.
   */
  public void setReferaalId(String id) {
    already_in_pipeline = kpSettings.getString(ID_IN_PIPELINE, "");
    if (already_in_pipeline.isEmpty() || already_in_pipeline.equalsIgnoreCase("")) {
      already_in_pipeline = id;
      kpSettings.putString(ID_IN_PIPELINE, already_in_pipeline);
    }
  }

  /**
   * Nothing happens unless a referrer is pending and differs from the user's own id, compared
   * case-insensitively; for example, pending "abc" with myId "ABC" is skipped as a self-referral.
   */
  public void pushReferal(final String myId) {
    if (!already_in_pipeline.isEmpty()
        && !already_in_pipeline.equalsIgnoreCase("")
        && !already_in_pipeline.equalsIgnoreCase(myId)) {
      // onUserExist is empty, so the referral is only recorded when the user record did not exist
      // and was just created.
      writeUserToFirebaseDB(myId, new UserValueListener() {
        @Override
        public void onUserExist() {
        }
        @Override
        public void onComplete(Task task) {
          // Looks under referral/<referrer> for entries whose field c equals this user's id, to
          // avoid writing the same referral twice.
          final Query query = FirebaseDBHandler.getInstance().getReferralDatabaseReference()
              .child(already_in_pipeline)
              .orderByChild("c")
              .equalTo(myId);
          query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
              // One answer is enough; the listener would otherwise fire on every later change.
              query.removeEventListener(this);
              if (dataSnapshot.exists()) {
                // The referral is already recorded, so only the pending id in preferences is
                // cleared.
                kpSettings.putString(ID_IN_PIPELINE, "");
              } else {
                Referral referral = new Referral();
                referral.setClaimed(false);
                referral.setC(myId);
                FirebaseDBHandler.getInstance().writeReferral(already_in_pipeline, referral,
                    new OnCompleteListener() {
                      @Override
                      public void onComplete(Task task) {
                        // The pending id is cleared only on success, so a failed write is
                        // attempted again on a later pushReferal.
                        if (task.isSuccessful()) {
                          kpSettings.putString(ID_IN_PIPELINE, "");
                        }
                        // With a null listener this only re-runs the user lookup; because the
                        // record was created earlier, the lookup finds it and detaches without a
                        // callback.
                        writeUserToFirebaseDB(myId, null);
                      }
                    });
              }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
          });
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
      });
    }
  }

  /**
   * If no Firebase user is signed in, no query runs and userValueListener is never called.
   */
  public void writeUserToFirebaseDB(String myId, final UserValueListener userValueListener) {
    if (FirebaseDBHandler.getInstance().getFirebaseAuth().getCurrentUser() != null) {
      Query query = FirebaseDBHandler.getInstance().getUserDatabaseReference()
          .orderByChild("uid").equalTo(myId);
      query.addValueEventListener(new UserValueEventListener(myId, query, userValueListener));
    }
  }

  /**
   * Handles the user lookup: when no record matches, it creates one with tp 0 and reports
   * onComplete after the write. When a record exists, it reports onUserExist. In every case it
   * removes itself from the query.
   */
  private final class UserValueEventListener implements ValueEventListener {
    String myId;
    Query mQuery;
    UserValueListener mUserValueListener;

    UserValueEventListener(String myId, Query query, UserValueListener
        userValueListener) {
      this.myId = myId;
      mQuery = query;
      mUserValueListener = userValueListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
      if (!dataSnapshot.exists()) {
        User user = new User();
        user.setUid(myId);
        user.setTp(0L);
        FirebaseDBHandler.getInstance().writeUser(user, new OnCompleteListener() {
          @Override
          public void onComplete(Task task) {
            // On the create path the listener detaches only after the write finishes, not as soon
            // as the lookup answers.
            if (mQuery != null) {
              mQuery.removeEventListener(UserValueEventListener.this);
            }
            if (mUserValueListener != null) {
              mUserValueListener.onComplete(task);
            }
          }
        });
      } else {
        if (mQuery != null) {
          mQuery.removeEventListener(UserValueEventListener.this);
        }
        if (mUserValueListener != null) {
          mUserValueListener.onUserExist();
        }
      }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
      if (mQuery != null) {
        mQuery.removeEventListener(UserValueEventListener.this);
      }
      if (mUserValueListener != null) {
        mUserValueListener.onCancelled(databaseError);
      }
    }
  }

  /**
   * Exactly one of these methods is called per lookup by UserValueEventListener, when a listener
   * was supplied.
   */
  public interface UserValueListener {
    void onUserExist();
    void onComplete(Task task);
    void onCancelled(DatabaseError databaseError);
  }

  public interface Listener {
  }
}
