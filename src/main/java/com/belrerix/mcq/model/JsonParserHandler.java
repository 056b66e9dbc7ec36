/*
 * Loads the question bank from a JSON asset bundled with the app into the Room database and
 * preferences, on a background thread. parseJson starts a thread that runs the synchronized
 * initAll, which skips the import when the stored data version is 4 or the asset's date matches
 * the last import. Otherwise it stores the exam settings and derived values in preferences,
 * replaces categories, tags and questions, records per-leaf question counts, deletes incomplete
 * EXAM and DAILY tests, and only then writes the version and date. Listeners hear the outcome on
 * the main thread through onJsonParsed or onError.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.JsonEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.dreamhouseapps.bcs_mcq.R;
import com.google.gson.Gson;
import com.libwork.libcommon.PrefsHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class JsonParserHandler extends ObservableBaseModelHandler<JsonParserHandler.Listener> {


    private Context mContext;
    private AppDatabase mAppDatabase;
    private Gson mGson;
    private Handler mHandler;
    private PrefsHelper mKPSettings;

    public JsonParserHandler(Context context, AppDatabase appDatabase, Gson gson) {
        mContext = context;
        // Callbacks always go to the main looper, whatever thread calls parseJson.
        mHandler = new Handler(Looper.getMainLooper());
        mAppDatabase = appDatabase;
        mGson = gson;
        mKPSettings = MyApplication.getInstance().getPrefsHelper();
    }

    /**
     * Any exception, from reading the asset to any database step, ends the import and is reported
     * through onError; since version and date are written last, a failed import runs again next
     * time.
     */
    private synchronized void initAll() {
        try {
            int appVersionCode = mKPSettings.getInt("_key_app_version_code");
            // Seeds the points balance only when the key is missing (read as -1), so earned points
            // are kept across imports; this runs even when the import is then skipped.
            if (mKPSettings.getInt("_key_total_points_earned_", -1) == -1) {
                int defaultPoints = mContext.getResources().getInteger(R.integer.default_points);
                mKPSettings.putNumber("_key_total_points_earned_", defaultPoints);
            }
            // Version 4 is the value written after a complete import, so a matching code means the
            // data is already in place and the asset is not read.
            if (appVersionCode == 4) {
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onJsonParsed(false);
                        }
                    });
                }
                return;
            }
            // The asset is named after the package, for example a package a.b gives a.b.json.
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(mContext.getApplicationContext().getPackageName() + ".json")));
            JsonEntity jsonEntity;
            try {
                jsonEntity = mGson.fromJson(reader, JsonEntity.class);
            } finally {
                reader.close();
            }
            String previousDate = mKPSettings.getString("_key_app_data_date_time_", "0");
            String newDate = jsonEntity.getDate();
            // A null date never matches, so such a file is always imported.
            if (newDate != null && previousDate.equalsIgnoreCase(newDate)) {
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onJsonParsed(false);
                        }
                    });
                }
                return;
            }
            if (jsonEntity.getApplicationSettings() != null) {
                // The whole settings object is kept as JSON, which ExamHandler later reads back
                // with @Expose-only Gson.
                mKPSettings.putString("_key_settings_format_", mGson.toJson(jsonEntity.getApplicationSettings()));
                ApplicationSettings applicationSettings = jsonEntity.getApplicationSettings();
                mKPSettings.putNumber("key_mark_per_ques_", applicationSettings.getMarkPerQuestion());
                mKPSettings.putNumber("_key_negative_mark_per_ques_", applicationSettings.getNegativeMarkPerQuestion());
                mKPSettings.putBoolean("_key_negative_mark_enabled_", applicationSettings.getNegativeMarkEnabled());
                mKPSettings.putNumber("_key_ques_per_exam_", applicationSettings.getQuestionPerExam());
                // Seconds per question from the exam duration in minutes: 10 minutes over 35
                // questions gives 600 / 35 = 17.14, which ceil rounds up to 18.
                float rawTimePerQ = applicationSettings.getExamTimeDuration() * 60 /
                        (float) applicationSettings.getQuestionPerExam();
                long perQSec = (long) Math.ceil(rawTimePerQ);
                mKPSettings.putNumber("_key_time_per_ques_", perQSec);

            }
            // Each of these replaces the table's old rows with the new list.
            insertCategories(jsonEntity.getCategories(), mAppDatabase.categoryEntityDAO());
            insertTags(jsonEntity.getTags(), mAppDatabase.tagEntityDAO());
            insertQuestions(jsonEntity.getQuestions(), mAppDatabase.questionEntityDAO());
            // Runs after the inserts because it counts the newly inserted questions per category.
            saveTotalQPerLeafInSharedPref(mKPSettings);
            // Incomplete tests are removed because their saved questions may refer to data that
            // was just replaced.
            deleteIncompletedModelTest(ExamCategory.EXAM);
            deleteIncompletedModelTest(ExamCategory.DAILY);
            if (jsonEntity.getQuestions() != null) {
                mKPSettings.putNumber("_key_total_questions_set_", jsonEntity.getQuestions().size());
            }
            // Written only after every earlier step succeeds, marking the import as complete.
            mKPSettings.putNumber("_key_app_version_code", 4);
            mKPSettings.putString("_key_app_data_date_time_", newDate);
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJsonParsed(true);
                    }
                });
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ex);
                    }
                });
            }
        }
    }

    /**
     * Returns at once; the result arrives through the listener.
     */
    public void parseJson() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAll();
            }
        }).start();
    }

    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    private void insertCategories(List<CategoryEntity> categoryEntities, CategoryEntityDAO dao) {
        dao.clearAndinsertAll(categoryEntities);
    }

    private void insertTags(List<TagEntity> entities, TagEntityDAO dao) {
        dao.clearAndinsertAll(entities);
    }

    private void insertQuestions(List<QuestionEntity> list, QuestionEntityDAO dao) {
        dao.clearAndinsertAll(list);
    }

    private void deleteIncompletedModelTest(ExamCategory examCategory) {
        mAppDatabase.modelTestEntityDao().deleteIncompleteModelTest(examCategory);
    }

    /**
     * For each category with no subcategories, stores its question count under the key
     * id_parentId, for example category 12 with parent 3 gives key 12_3.
     */
    private void saveTotalQPerLeafInSharedPref(PrefsHelper prefsHelper) {
        List<CategoryEntity> categoryEntities = mAppDatabase.categoryEntityDAO().getAllCategories();
        for (CategoryEntity categoryEntity : categoryEntities) {
            if (mAppDatabase.categoryEntityDAO().getTotalSubCategory(categoryEntity.getId()) == 0) {
                int totalQ = mAppDatabase.questionEntityDAO().getTotalQuestionUnderCategory(categoryEntity.getId());
                prefsHelper.putNumber(categoryEntity.getId() + "_" + categoryEntity.getParentId(), totalQ);
            }
        }
    }

    /**
     * Callbacks run on the main thread; onJsonParsed(false) means nothing was imported because the
     * data was current.
     */
    public interface Listener {
        void onJsonParsed(boolean dataInserted);

        void onError(Exception ex);
    }
}
