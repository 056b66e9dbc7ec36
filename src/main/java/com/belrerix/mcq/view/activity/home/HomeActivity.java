/*
 * Runs the app's home screen. onCreate builds the dialogs, the HomeScreen view, the banner and
 * rewarded-ad hooks and a local broadcast receiver, and onStart and onStop attach and detach the
 * screen, the TodayModelTestTupleHandler listener and the referral query listener as a pair. User
 * actions arrive through HomeScreenListener and the dialog listeners and become intents for other
 * activities, store pages, Facebook links or share sheets. Data loaded by the handler returns
 * through its Listener callbacks, which push it into the screen. Points are kept in UserPointPref
 * and added by the rewarded-ad callback and by the referral listener, each refreshing the screen
 * and showing an EarnedPointsDialog.
 */
package com.belrerix.mcq.view.activity.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.DefaultModelTestTupleHandler;
import com.belrerix.mcq.model.TodayModelTestTupleHandler;
import com.belrerix.mcq.model.UserPointPref;
import com.belrerix.mcq.model.firebasedb.FirebaseDBHandler;
import com.belrerix.mcq.model.firebasedb.pojo.Referral;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.utils.AdUtils;
import com.belrerix.mcq.utils.FileHelper;
import com.belrerix.mcq.utils.PermissionHelper;
import com.belrerix.mcq.view.activity.categorylist.CategoryListActivity;
import com.belrerix.mcq.view.activity.exam.ExamCategoryListActivity;
import com.belrerix.mcq.view.activity.favquestionlist.FavQListActivity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity2;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestListActivity;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultActivity;
import com.belrerix.mcq.view.common.NetworkAwareActivity;
import com.belrerix.mcq.view.common.ViewCallback;
import com.belrerix.mcq.view.customview.dialog.ClearHistoryDialog;
import com.belrerix.mcq.view.customview.dialog.EarnedPointsDialog;
import com.belrerix.mcq.view.customview.dialog.ExitDialog;
import com.belrerix.mcq.view.customview.dialog.FacebookDialog;
import com.belrerix.mcq.view.customview.dialog.ShareAppDialog;
import com.dreamhouseapps.bcs_mcq.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.libwork.libcommon.AdManager;
import com.libwork.libcommon.PrefsHelper;
import com.libwork.libcommon.PrivacyPolicyHelper;
import com.libwork.libcommon.PromoLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeActivity extends NetworkAwareActivity implements TodayModelTestTupleHandler.Listener,
        HomeScreen.HomeScreenListener, ClearHistoryDialog.ClearHistoryListener, ExitDialog.ExitDialogListener {
    /**
     * Point store that onCreate initializes with the default_points resource and the rewarded-ad
     * callback adds to; the referral listener writes points through its own UserPointPref instance
     * instead.
     */
    UserPointPref pointPrefs;
    private TodayModelTestTupleHandler todayHandler;
    private HomeScreen screen;
    private DatabaseReference referralRef;
    /**
     * Set true only by onRewarded and read then cleared by onAdClosed, so the earned-points dialog
     * appears only when a reward arrived before the ad closed; onAdFailed also clears it.
     */
    private boolean adRewarded = false;


    /**
     * Each is built once in onCreate and shown with attachView(null): share for SHAREAPP, clear
     * history for onClearHistoryRequested, exit for the back key, Facebook for JOIN_FB.
     */
    private ViewCallback shareDialog, clearHistoryDialog, exitDialog, facebookDialog;

    /**
     * Sizes, places and loads the banner inside the given container; any exception is swallowed so
     * a banner problem cannot stop onCreate, which calls this after setContentView.
     */
    public void onLoadBannerAd(View container) {
        try {
            getBannerAd().setAdSize("SMART_BANNER");
            getBannerAd().setAdContainer(container);
            getBannerAd().loadAd();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        new DefaultModelTestTupleHandler(this, null).loadDefaultTests();
        adRewarded = false;
        pointPrefs = new UserPointPref(PrefsHelper.getInstance(getContext()));
        pointPrefs.init(getResources().getInteger(R.integer.default_points));

        exitDialog = new ExitDialog(this, this);
        clearHistoryDialog = new ClearHistoryDialog(this, this);
        // The two callbacks open the page and group whose ids come from the fb_page_id and
        // fb_group_id string resources.
        facebookDialog = new FacebookDialog(this, new FacebookDialog.FacebookDialogListener() {
            @Override
            public void onLikePage() {
                openFacebookPage(getContext().getResources().getString(R.string.fb_page_id));
            }

            @Override
            public void onJoinGroup() {
                openFacebookGroup(getContext().getResources().getString(R.string.fb_group_id));
            }
        });
        shareDialog = new ShareAppDialog(this, new ShareAppDialog.ShareListener() {
            @Override
            public void onShareLink() {
                shareApp();
            }

            // Shares the installed package file itself: its path comes from
            // applicationInfo.sourceDir, and it is copied to a file named after the package plus
            // .apk before being offered through a content URI.
            @Override
            public void onShareApk() {
                try {
                    PackageManager pManager = getContext().getApplicationContext().getPackageManager();
                    PackageInfo pInfo = null;
                    try {
                        pInfo = pManager.getPackageInfo(getContext().getApplicationContext()
                                .getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Other apps may only read it through the app's FileProvider, from a copy
                    // in the cache folder.
                    File apk = FileHelper.createFile(getContext(), getPackageName() + ".apk");
                    // If getPackageInfo failed, pInfo is still null and this dereference throws,
                    // which the outer catch swallows, so nothing is shared.
                    FileHelper.copy(new FileInputStream(pInfo.applicationInfo.sourceDir), new FileOutputStream(apk));
                    Uri uri = FileProvider.getUriForFile(getContext(), "com.dreamhouseapps.bcs_mcq.fileprovider", apk);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Without this flag the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.putExtra(Intent.EXTRA_SUBJECT, ""+getContext().getString(R.string.app_name));
                    // The wildcard MIME type lets any share target accept the file.
                    intent.setType("*/*");
                    startActivity(Intent.createChooser(intent, "Share Apk To"));
                }catch (Exception e){
                    // error on sharing apk
                }
            }
        });
        // One handler serves today's test, practice history, survey scores, result summaries and
        // history clearing; this activity is its listener from onStart to onStop.
        todayHandler = new TodayModelTestTupleHandler(AppDatabase.getInstance
                (this));

        screen = getViewFactory().createHomeScreen(null);
        // The previous-year entry is shown only when the previous_year_q_menu preference is true;
        // a missing key counts as false.
        screen.setPreviousYearVisibility(
                PrefsHelper.getInstance(this).getBoolean("previous_year_q_menu", false) ? View.VISIBLE : View.GONE);
        setContentView(screen.getView());

        onLoadBannerAd(screen.getBannerContainer());

        // Registered here and unregistered in onDestroy, so it stays registered for the whole life
        // of the activity, not only while it is started.
        statusReceiver = new StatusReceiver();
        IntentFilter statusFilter = new IntentFilter("com.libwork.libcommon.BROADCAST");
        statusFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, statusFilter);

        fetchPushToken();

        // Installs a listener tied to this activity for rewarded ads; each failure or close starts
        // loading another ad, so the next request can find one ready.
        MyApplication.getInstance().setRewardedAdListener(new MyApplication.AdListener() {
            @Override
            public void onAdFailed() {
                // Rewarded Video Ad Failed
                adRewarded = false;
                try {
                    MyApplication.getInstance().loadRewardedAd(HomeActivity.this);
                }catch (Exception e){
                }

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onRewarded() {
                // Points are credited here, as soon as the reward is granted; onAdClosed only
                // shows the dialog that reports them.
                pointPrefs.addPoint(getContext().getResources()
                        .getInteger(R.integer.points_for_watching_ad));
                screen.refreshPoints();
                adRewarded = true;
            }

            @Override
            public void onAdClosed() {
                // Rewarded Video Ad Dismissed
                // If User was not rewarded or closed the video before reward, he will not be rewarded
                if(adRewarded){
                    new EarnedPointsDialog(getContext(),
                            getContext().getResources().getInteger(R.integer.points_for_watching_ad)
                            , "by watching ad").attachView(null);
                }
                // Cleared before reloading, so the reward from this ad cannot make a later close
                // show the dialog again.
                adRewarded = false;
                try {
                    MyApplication.getInstance().loadRewardedAd(HomeActivity.this);
                }catch (Exception e){
                }


            }
        });

        // An ad that is already loaded is attached rather than fetched again; otherwise loading
        // starts now so it may be ready when the user asks for a reward.
        try {
            if (AdManager.getInstance().isRewardedAdLoaded()) {
                MyApplication.getInstance().attachLoadedRewardedAd();
            }
            else {
                MyApplication.getInstance().loadRewardedAd(this);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Only request code 101 is handled: a grant enables the screen's storage actions, a denial
     * goes to PermissionHelper for WRITE_EXTERNAL_STORAGE, and an empty grantResults array, which
     * Android delivers for an interrupted request, matches neither branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if(requestCode == 101){
                screen.enableStorageActions();
            }
        }
        else if(grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if(requestCode == 101){
               PermissionHelper.handlePermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Pairs with onStop: listeners are attached and data is reloaded on every start, so returning
     * from another activity shows fresh points, history and survey scores.
     */
    @Override
    protected void onStart() {
        super.onStart();
        screen.addListener(this);
        screen.refreshPoints();
        screen.initialize();
        // The listener is registered before the three loads so their results reach onLoaded,
        // onPracticeHistoryLoaded and onQASurvey.
        todayHandler.registerListener(this);
        todayHandler.loadTodayModelTestTuple();
        todayHandler.loadPracticeHistory();
        todayHandler.loadSurvey(this);
        // The referral listener is attached here and detached in onStop.
        checkReferralClaims();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resumeAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screen.pauseAds();
    }

    /**
     * Undoes onStart before the superclass stops the activity; the referral listener attached by
     * checkReferralClaims is detached here.
     */
    @Override
    protected void onStop() {
        screen.removeListener(this);
        screen.release();
        todayHandler.unregisterListener(this);
        detachReferralListener();
        super.onStop();
    }

    /**
     * statusReceiver is set to null after it is unregistered, so a repeated call skips
     * unregistering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(statusReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }

        screen.destroyAds();
        AppDatabase.destroyInstance();
    }

    /**
     * super is not called, so the back key never closes the activity directly; it shows the exit
     * dialog, and onExit finishes the activity.
     */
    @Override
    public void onBackPressed() {
        exitDialog.attachView(null);
    }

    /**
     * 12345 is the request code rateApp uses for the store page; any result, whatever its
     * resultCode, sets _key_rated_ to true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // rating done, marking the rated key as true
        if(requestCode == 12345){
            PrefsHelper.getInstance(this).putBoolean("_key_rated_", true);
        }
    }

    private void openFacebookPage(String fbPageId) {
        String uri = "https://www.facebook.com/" + fbPageId;
        try {
            long fb_version = PackageInfoCompat.getLongVersionCode(getContext().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0));
            if (fb_version >= 3002850) {
                //newer versions of fb app
                uri = "fb://facewebmodal/f?href=" + uri;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } else {
                //older versions of fb app
                startActivity(AdUtils.getFacebookPageIntent(getContext()));
            }
        } catch (Exception e) {
            //fb app is not installed
            startActivity(AdUtils.getFacebookPageIntent(getContext()));
        }
    }

    private void openFacebookGroup(String fbGroupId) {
        String webUrl = "https://www.facebook.com/groups/" + fbGroupId;
        String appUrl = "fb://groups/" + fbGroupId;

        try {
            long fb_version = PackageInfoCompat.getLongVersionCode(getContext().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0));
            if (fb_version >= 3002850) {
                //newer versions of fb app
                appUrl = "fb://facewebmodal/f?href=" + webUrl;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                } catch (Exception e) {
                }
            } else {
                //older versions of fb app
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                } catch (Exception e) {
                }
            }
        } catch (PackageManager.NameNotFoundException e1) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (ActivityNotFoundException ee) {
            }
        }

    }


    /**
     * The subject joins app_name and share_app_link_message with no separator, and the text is the
     * store URL for this package, sent through a chooser titled share_app_link_via.
     */
    private void shareApp() {
        String shareLink = "https://play.google.com/store/apps/details?id=" +
                getContext().getApplicationContext().getPackageName();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)
                +getResources().getString(R.string.share_app_link_message));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app_link_via)));
    }

    /**
     * Tries the market: scheme first and falls back to the same listing as a web URL when no
     * installed app handles it; both use request code 12345 so onActivityResult records the
     * rating.
     */
    private void rateApp() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getApplicationContext().getPackageName())),
                    12345);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())),
                    12345);
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy after it is unregistered.
     */
    StatusReceiver statusReceiver = null;

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Reached after loadTodayModelTestTuple in onStart; the today-test section is hidden whatever
     * tuple arrives.
     */
    @Override
    public void onLoaded(ModelTestTuple testTuple) {

        // hide the option to show the model test layout
        screen.setTodayTestVisibility(View.GONE);
    }

    @Override
    public void onPracticeHistoryLoaded(List<ModelTestTuple> testTuples) {
        // show the history model tests here
        screen.showPracticeHistory(testTuples);
    }

    /**
     * Second half of onTestSelected: the loading indicator it showed is hidden, and the test id
     * and the loaded summary go to TestResultActivity as the primaryId and summary extras.
     */
    @Override
    public void onResultTestSummary(long testId, ResultSummaryEntity summary) {
        // after the result is loaded from the database, starting the activity
        screen.hideResultLoading();
        Intent intent = new Intent(this, TestResultActivity.class);
        intent.putExtra("primaryId", testId);
        intent.putExtra("summary", summary);
        startActivity(intent);
    }

    /**
     * Scores come from loadSurvey in onStart and are shown as correct answers out of the total.
     */
    @Override
    public void onQASurvey(int total_correct, int total) {
        screen.showSurveyScores(total_correct, total);
    }

    @Override
    public void onPracticeHistoryCleared() {
        // passing null clears the shown practice history
        screen.showPracticeHistory(null);
    }

    @Override
    public void onExit() {
        finish();
    }

    /**
     * Confirmation from ClearHistoryDialog; onPracticeHistoryCleared empties the list on screen
     * when the handler reports back.
     */
    @Override
    public void onClearHistory() {
        todayHandler.clearPracticeHistory();
    }

    /**
     * Requests the instance id asynchronously; a failed task simply returns.
     */
    private void fetchPushToken(){
        // fetches the Firebase instance id token
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                task.getResult().getToken();
            }
        });
    }

    /**
     * Each of the 14 HomeMenuItem values has its own case; some open other activities, and the
     * rest go to store pages, dialogs or share sheets.
     */
    @Override
    public void onMenuItemSelected(HomeScreen.HomeMenuItem homeMenuItem) {
        switch (homeMenuItem){

            case JOIN_NOW_TEST:
                // The tuple is the one todayHandler holds after loadTodayModelTestTuple in
                // onStart.
                ModelTestTuple testTuple = todayHandler.getTuple();
                Intent intent = new Intent(this, ModelTestActivity2.class);
                intent.putExtra("primaryId", testTuple.getPrimaryId());
                intent.putExtra("isPractice", false);
                startActivity(intent);
                break;

            case FAV_Q_LIST:
                FavQListActivity.start(this);
                break;

            // QUES_BANK, LAST_YEAR_Q and PRACTICE differ only in the two booleans passed to
            // CategoryListActivity.start: false and false, false and true, true and false.
            case QUES_BANK:
                // start the ques bank activity
                CategoryListActivity.start(HomeActivity.this, false, false);
                break;
            case LAST_YEAR_Q:

                CategoryListActivity.start(HomeActivity.this, false, true);
                break;
            case DAILY_EXAM:
                // start the model test list activity here
                ModelTestListActivity.launch(this);
                break;

            case PRACTICE:
                // start the ques bank activity as practice mode
                CategoryListActivity.start(HomeActivity.this, true, false);

                break;

            case RATE_US:
                rateApp();
                break;
            // SHAREAPP opens the dialog that offers the link or the APK file, while SHARE_APP_LINK
            // shares the link directly.
            case SHAREAPP:
                shareDialog.attachView(null);
                break;
            case SHARE_APP_LINK:
                shareApp();
                break;
            case MOREAPPS:
                // Any exception from PromoLoader is swallowed.
                try {
                    PromoLoader.openLink(getContext(),
                            PromoLoader.getPublisherLink(this, getContext().getString(R.string.store_name)));
                }catch (Exception e){
                }
                break;
            case OTHER_APPS:
                // Searches the store for the publisher named by store_name, through market: first
                // and through the web URL when no app handles market:.
                String devAccount = getResources().getString(R.string.store_name);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:"+devAccount)));
                }catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:"+devAccount)));
                }

                break;

            case JOIN_FB:
                facebookDialog.attachView(null);
                break;
            case PRIVACY:
                PrivacyPolicyHelper.open(this);
                break;

            case EXAM:
                // start the exam category list activity
                ExamCategoryListActivity.start(getContext());
                break;
        }
    }

    /**
     * Shows a loading indicator and asks the handler for the tuple's result summary;
     * onResultTestSummary hides it and opens the result screen.
     */
    @Override
    public void onTestSelected(ModelTestTuple tuple) {
        //Loading the model test result summary
        screen.showResultLoading();
        todayHandler.loadResultSummaryEntity(tuple.getPrimaryId());
    }

    @Override
    public void onClearHistoryRequested() {
        // show dialog here
        clearHistoryDialog.attachView(null);
    }

    /**
     * Only shows an ad that is already loaded, and a missing ad gets a toast instead; points are
     * credited by the listener installed in onCreate.
     */
    @Override
    public void onVideoRewardRequested() {
        // request video reward ad
        try {
            if (AdManager.getInstance().isRewardedAdLoaded()) {
                MyApplication.getInstance().showRewardedAd(this);
            }
            else{
                Toast.makeText(getContext(),
                        getResources().getString(R.string.video_ad_nor_loaded), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rejects the dynamic_link_domain_uri resource when it is shorter than 10 characters, contains
     * example.page.link, or equals no_dynamiclink ignoring case; for example NO_DYNAMICLINK has 14
     * characters and is caught only by the last test.
     */
    @Override
    public void onInviteRequested() {
        // request dynamic link share
        // Check dynamic link uri
        String uri = getContext().getResources().getString(R.string.dynamic_link_domain_uri);
        if(uri.length() < 10 || uri.contains("example.page.link") || uri.equalsIgnoreCase("no_dynamiclink")){
            AdUtils.showMessageDialog(this, "Invalid Link", "Invalid dynamic link. Please try again or contact with the developer.");
        }
        else {
            shareDynamicLink(uri);
        }

    }

    @Override
    public void onDismissed() {
        // dialog dismissed
    }

    /**
     * Builds the invitation in three steps: a per-install code, a long dynamic link that carries
     * it, and an asynchronous shortening request whose result is shared.
     */
    private void shareDynamicLink(String uri){
        String referCode = PrefsHelper.getInstance(this).getString("USER_UNIQUE_ID");
        // An empty stored value means no code yet; once generated, the code is stored under
        // USER_UNIQUE_ID and later invites reuse it.
        if(referCode.length() <= 0){
            // was not created, creating a new one and saving
            referCode = PromoLoader.generateUniqueId();
            PrefsHelper.getInstance(this).putString("USER_UNIQUE_ID", referCode);
        }

        String packageName = getContext().getApplicationContext().getPackageName();

        String link = String.format("https://%s/?inviteby=", packageName) + referCode;

        // create the dynamic link

        Uri deepLink = Uri.parse(link);
        // The long link is assembled locally: the Android parameters send users without the app to
        // its store listing, and the social tags give the title and description shown in link
        // previews.
        Uri dynamicLink = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDomainUriPrefix(uri) // URL prefix of the Dynamic Links domain
                .setAndroidParameters(new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder(packageName)
                        // Set the play store link if the user is not having the app
                        .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                        .build())
                .setSocialMetaTagParameters(new com.google.firebase.dynamiclinks.DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(getResources().getString(R.string.dynamic_link_title))
                        .setDescription(getResources().getString(R.string.dynamic_link_desc))
                        .build())

                .buildDynamicLink()
                .getUri();

        // The listener is scoped to this activity, so it is dropped when the activity stops; a
        // failed shortening shows nothing, and on success the short link is sent as plain text
        // without a chooser.
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink)
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<com.google.firebase.dynamiclinks.ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<com.google.firebase.dynamiclinks.ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        }
                    }
                });
    }

    /**
     * Runs only for a signed-in user: it listens to the children under this user's referral node
     * whose claimed field is false, and referralListener runs now and again on each change to that
     * set.
     */
    private void checkReferralClaims(){
        if(FirebaseDBHandler.getInstance().getFirebaseAuth().getCurrentUser() != null) {
            referralRef = FirebaseDBHandler.getInstance().getReferralDatabaseReference();
            try {
                referralRef.child(getUniqueUserId())
                        .orderByChild("claimed").equalTo(false)
                        .addValueEventListener(referralListener);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds the same claimed-equals-false query on the user's node and removes referralListener
     * from it; like checkReferralClaims, it does nothing when no user is signed in.
     */
    private void detachReferralListener(){
        if(FirebaseDBHandler.getInstance().getFirebaseAuth().getCurrentUser() != null) {
            referralRef = FirebaseDBHandler.getInstance().getReferralDatabaseReference()
                    .child(getUniqueUserId());
            try {
                referralRef.orderByChild("claimed").equalTo(false)
                        .removeEventListener(referralListener);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private com.google.firebase.database.ChildEventListener emptyListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /** Marks every unclaimed referral as claimed and adds the invitation points
     once the update callbacks of all of them have arrived. */
    private ValueEventListener referralListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            final List<Integer> pointsList = new ArrayList<>();

            // count is the number of unclaimed referrals in this snapshot, and each of them adds
            // an entry to pointsList, from its update callback or from the catch below. With no
            // children count is 0, the loop does nothing and no points are granted.
            final int count = dataSnapshot.getChildren() == null ? 0 : countItems(dataSnapshot.getChildren());

            final List processed = new ArrayList();

            for(DataSnapshot referralSnapshot: dataSnapshot.getChildren()) {
                try {
                    // A null value from getValue fails at setClaimed and goes to the catch, as
                    // does any other error before the update is sent.
                    Referral referral = referralSnapshot.getValue(Referral.class);
                    referral.setClaimed(true);

                    processed.add('c');
                    FirebaseDBHandler.getInstance()
                            .updateReferral(getUniqueUserId(), referral, referralSnapshot.getKey(), new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                    // A failed update leaves the referral unclaimed, so it earns
                                    // nothing now and is claimed on a later start.
                                    pointsList.add(task.isSuccessful() ? getContext().getResources().getInteger(R.integer.points_for_invitation) : 0);

                                    // Only the last completion (one per referral) sums the
                                    // points_for_invitation of all of them and grants it once.
                                    if (pointsList.size() == count) {
                                        // Example: three referrals, points_for_invitation at 10,
                                        // one update failing: pointsList fills to [10, 0, 10] in
                                        // completion order, the third completion sees size 3, sums
                                        // 20, credits it and shows a single dialog.
                                        int earnedPoints = 0;
                                        for(int n: pointsList)
                                            earnedPoints += n;
                                        // When every update failed the sum is 0, and neither
                                        // points nor a dialog appear.
                                        if(earnedPoints != 0) {
                                            new UserPointPref(PrefsHelper.getInstance(getContext()))
                                                    .addPoint(earnedPoints);
                                            screen.refreshPoints();
                                            new EarnedPointsDialog(getContext(), earnedPoints, "by inviting friends")
                                                    .attachView(null);
                                        }
                                    }
                                }
                            });
                }
                catch (Exception e){
                    e.printStackTrace();
                    // the failed referral is not counted as processed, and counts as done with no
                    // points so the last completion still reaches count
                    if(processed.size() != 0){
                        processed.remove(processed.size()-1);
                    }
                    pointsList.add(0);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Uses size() for a Collection and iterates otherwise; an empty iterable gives 0.
     */
    public static int countItems(Iterable<?> iterable) {
        if (iterable instanceof Collection<?>) {
            return ((Collection<?>) iterable).size();
        }
        int count = 0;
        for (Object obj: iterable) {
            count++;
        }
        return count;
    }

    /**
     * Receives the broadcasts it is registered for in onCreate: action
     * com.libwork.libcommon.BROADCAST with the default category, through LocalBroadcastManager.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the reported status is read but not acted upon
            intent.getIntExtra("com.libwork.libcommon.STATUS", 4);
        }
    }
}
