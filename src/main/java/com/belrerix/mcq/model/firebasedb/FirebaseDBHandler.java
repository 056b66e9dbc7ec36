/*
 * Wraps Firebase Realtime Database writes and anonymous sign-in behind a lazily created singleton.
 * The constructor roots every reference at the "android" child and starts an anonymous sign-in
 * without waiting for it. Each write method checks for a signed-in user; if there is none, it
 * signs in anonymously and calls itself again from the success callback. All data lives under one
 * per-package child: users are keyed by uid, and referrals are keyed by the referrer's uid and
 * then an entry key. The two reference getters expose those same subtrees so callers can query
 * them.
 */
package com.belrerix.mcq.model.firebasedb;

import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.firebasedb.pojo.User;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseDBHandler {
  private final String ROOT = "android";
  private DatabaseReference mDatabaseReference;
  private FirebaseAuth mFirebaseAuth;

  private static FirebaseDBHandler sFirebaseDBHandler;

  private FirebaseDBHandler() {
    // Every path built here starts from ROOT.
    mDatabaseReference = FirebaseDatabase.getInstance().getReference(ROOT);
    mFirebaseAuth = FirebaseAuth.getInstance();
    // The success handler is empty, so nothing waits on this sign-in; the write methods check
    // getCurrentUser themselves because it may not have finished yet.
    mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
      @Override
      public void onSuccess(AuthResult authResult) {
      }
    });
  }

  /**
   * The handler is created on the first call and the same one is returned afterwards, so the
   * constructor's sign-in and root lookup happen once.
   */
  public static FirebaseDBHandler getInstance() {
    if (sFirebaseDBHandler == null) sFirebaseDBHandler =  new FirebaseDBHandler();
    return sFirebaseDBHandler;
  }

  public void writeUser(final User user, final com.google.android.gms.tasks.OnCompleteListener onCompleteListener) {
    if (mFirebaseAuth.getCurrentUser() != null) {
      // Firebase keys may not contain '.', so the package-style name has its dots replaced with
      // '*' before it is used as a child key.
      mDatabaseReference.child("com.dreamhouseapps.bcs_mcq".replace(".", "*"))
          .child("users").child(user.getUid())
          .setValue(user)
          .addOnCompleteListener(onCompleteListener);
    } else {
      // After the anonymous sign-in succeeds, the same call is repeated; it now finds a current
      // user and performs the write with the original listener.
      mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
        @Override
        public void onSuccess(AuthResult authResult) {
          writeUser(user, onCompleteListener);
        }
      });
    }
  }

  public void writeReferral(final String uid, final Referral referral, final
      com.google.android.gms.tasks.OnCompleteListener onSuccessListener) {
    if (mFirebaseAuth.getCurrentUser() != null) {
      // push() on the root only generates a unique, time-ordered key here; the entry is then
      // written under referral/<uid>/<key>, not under the root.
      String key = mDatabaseReference.push().getKey();
      mDatabaseReference.child("com.dreamhouseapps.bcs_mcq".replace(".", "*"))
          .child(Referral.TAG).child(uid).child(key)
          .setValue(referral).addOnCompleteListener(onSuccessListener);
    } else {
      mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
        @Override
        public void onSuccess(AuthResult authResult) {
          writeReferral(uid, referral, onSuccessListener);
        }
      });
    }
  }

  /**
   * Same path as writeReferral but with a caller-supplied key, so setValue replaces the whole
   * existing entry at that key.
   */
  public void updateReferral(final String uid, final Referral referral, String key,
      final com.google.android.gms.tasks.OnCompleteListener onSuccessListener) {
    if (mFirebaseAuth.getCurrentUser() != null) {
      mDatabaseReference.child("com.dreamhouseapps.bcs_mcq".replace(".", "*"))
          .child(Referral.TAG).child(uid).child(key)
          .setValue(referral).addOnCompleteListener(onSuccessListener);
    } else {
      mFirebaseAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
        @Override
        public void onSuccess(AuthResult authResult) {
          updateReferral(uid, referral, key, onSuccessListener);
        }
      });
    }
  }

  /**
   * Points at the same users subtree that writeUser writes to, so queries here see those records.
   */
  public DatabaseReference getUserDatabaseReference() {
    return mDatabaseReference.child("com.dreamhouseapps.bcs_mcq".replace(".", "*"))
        .child("users");
  }

  /**
   * Children are referrer uids, each holding the referral entries written by writeReferral.
   */
  public DatabaseReference getReferralDatabaseReference() {
    return mDatabaseReference.child("com.dreamhouseapps.bcs_mcq".replace(".", "*"))
        .child(Referral.TAG);
  }

  public FirebaseAuth getFirebaseAuth() {
    return mFirebaseAuth;
  }
}
