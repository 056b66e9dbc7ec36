/*
 * Builds new model tests for one topic from an Intent made by generateMCQTest, running on the
 * calling thread with database work included. It reads the topic and count from the Intent and
 * parses the settings from preferences, then asks DailyModelTestDesign for quiz entities. Each
 * entity becomes a ModelTestEntity with its options reordered; that entity is inserted, and its
 * list tuple is numbered and delivered to listeners through the supplied Handler. A preference
 * counter goes up once per call that gets quiz entities.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.ApplicationSettings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ModelTestGeneratorHandler extends ObservableBaseModelHandler<ModelTestGeneratorHandler.Listener> {
    private Context mContext;
    /**
     * Supplied by the caller; posted listener callbacks run on its looper and are dropped if it is
     * null.
     */
    private Handler mHandler;

    public interface Listener {
        void onModelTestListLoaded(List<ModelTestTuple> modelTestEntities);

        void onModelTestListLoadFailed();
    }

    public ModelTestGeneratorHandler(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void generateModelTest(Intent intent) {
        onHandleWork(intent);
    }

    private void onHandleWork(final Intent intent) {
        if (intent == null) {
            // A null intent reports failure straight to listeners, on the calling thread rather
            // than through the Handler.
            for (final Listener listener : getListeners()) {
                listener.onModelTestListLoadFailed();
            }
            return;
        }

        // These keys match the ones written by generateMCQTest.
        Bundle bundle = intent.getBundleExtra("bundle");

        final MTopics mTopics = bundle.getParcelable("_ie_mtopics_");
        int howmany = intent.getIntExtra("howmany", 1);

        if (mTopics == null) {
            // A missing topic ends the call without notifying listeners.
            return;
        }

        ApplicationSettings applicationSettings = null;

        try {
            // Only fields marked with @Expose are read; a parse error leaves the settings null,
            // and the design receives null.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String settingsText = PrefsHelper.getInstance(mContext).getString("_key_settings_format_");
            applicationSettings = gson.fromJson(settingsText, ApplicationSettings.class);
        } catch (Exception e) {
        }

        DailyModelTestDesign dailyModelTestDesign = new DailyModelTestDesign(mContext, mTopics.getCategoryEntity(), AppDatabase.getInstance(mContext), applicationSettings);
        List<QuizEntity> modelTestEntities = dailyModelTestDesign.getModelTestList(howmany);

        if (modelTestEntities == null || modelTestEntities.size() == 0) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onModelTestListLoadFailed();
                    }
                });
            }
            return;
        }

        PrefsHelper prefsHelper = PrefsHelper.getInstance(mContext);
        // The counter of generation runs goes up once per call that gets at least one quiz entity.
        int gen = prefsHelper.getInt("model_test_gen", 0);
        gen++;
        prefsHelper.putInt("model_test_gen", gen);

        ExamCategory examCategory = mTopics.getExamCategory();
        final List<ModelTestTuple> tuples = new ArrayList<>();

        for (QuizEntity entity : modelTestEntities) {
            if (entity == null) continue;

            // Each quiz gets a fresh test dated now, with total time equal to its initial time
            // left.
            ModelTestEntity modelTest = new ModelTestEntity(new Date(System.currentTimeMillis()));
            modelTest.setPrimaryId(entity.getPrimaryId());
            modelTest.setLocked(entity.isLocked());
            modelTest.setSubmitted(false);
            modelTest.setExamCategory(examCategory);
            modelTest.setCategoryEntityId(entity.getCategoryId());
            modelTest.setAnsQuestionEntities(getAnsQuestionEntities(entity.getQuizQuesIds(), AppDatabase.getInstance(mContext), entity.getPrimaryId()));
            modelTest.setTimeLeft(entity.getLeftTime());
            modelTest.setTotalTime(modelTest.getTimeLeft());
            modelTest.setCreatedTimeInSImp(modelTest.getCreatedTime());

            long primaryKey = AppDatabase.getInstance(mContext).modelTestEntityDao().insert(modelTest);

            List<ModelTestTuple> modelTestEntityList = AppDatabase.getInstance(mContext).modelTestEntityDao().getAllModelTest(examCategory, mTopics.getCategoryEntity().getId());
            // The name number is the count of stored tests for this category after the insert.
            // With two stored tests, the new one is "Test #3", and further quizzes in the same
            // call go on to #4 and beyond.
            int number = modelTestEntityList.size();

            ModelTestTuple tuple = AppDatabase.getInstance(mContext).modelTestEntityDao().getTuple(examCategory, mTopics.getCategoryEntity().getId(), primaryKey);
            tuple.setQuesSize(modelTest.getAnsQuestionEntities().size());
            tuple.setName(String.format("Test #%d", number));
            if (tuple != null)
                tuples.add(tuple);
        }

        for (final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onModelTestListLoaded(tuples);
                }
            });
        }
    }

    /**
     * Builds one answerable question for each quiz question id. optionIndexes maps original option
     * i to its shown position and must hold each position 0 to n-1 once. Answers [A,B,C] with
     * indexes [2,0,1] give [B,C,A].
     */
    private List<AnsQuestionEntity> getAnsQuestionEntities(List<Long> quesIds, AppDatabase appDatabase, long quizId) {
        List<AnsQuestionEntity> ansQuestionEntities = new ArrayList<>();
        for (long id : quesIds) {

            QuizQuestionEntity quizQuestionEntity = appDatabase.quizEntityDAO().getQuizQuestionById(id);
            QuestionEntity questionEntity = appDatabase.questionEntityDAO().getQuestion(quizQuestionEntity.getQuestionId());

            List<Integer> optionIndexes = quizQuestionEntity.getOptionIndexes();

            AnswerEntity[] answers = new AnswerEntity[questionEntity.getAnswers().size()];

            // Place each answer at the shuffled position stored for this quiz question
            for (int i = 0; i < questionEntity.getAnswers().size(); i++) {
                answers[optionIndexes.get(i)] = questionEntity.getAnswers().get(i);
            }

            questionEntity.setAnswers(Arrays.asList(answers));

            AnsQuestionEntity ansQuestionEntity = new AnsQuestionEntity();
            ansQuestionEntity.setQuestionEntity(questionEntity);
            // Answers already chosen are carried over, and the id is the quiz question row id,
            // which updateModelTestDB uses to write answers back.
            ansQuestionEntity.setAnswers(quizQuestionEntity.getAnswers());
            ansQuestionEntity.setId(quizQuestionEntity.getPrimaryId());
            ansQuestionEntities.add(ansQuestionEntity);
        }

        return ansQuestionEntities;
    }

    public static Intent generateMCQTest(Context context, MTopics mTopics, int howmany) {
        // Puts the topic in a nested bundle and the count under the keys onHandleWork reads.
        Intent intent = new Intent(context, ModelTestGeneratorHandler.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("_ie_mtopics_", mTopics);
        intent.putExtra("bundle", bundle);
        intent.putExtra("howmany", howmany);

        return intent;
    }

    private void post(Runnable r) {
        // Queues the runnable on the supplied Handler.
        if (mHandler != null) mHandler.post(r);
    }
}
