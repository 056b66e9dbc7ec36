/*
 * Runs favourite-question reads and writes on new background threads and reports each result to
 * the registered listeners. Load methods fetch favourite records, then look up each linked
 * question one query at a time and pass the list on in the same order. Insert and delete share the
 * entityIds set so only one change per question id runs at a time, and listeners are called on the
 * worker thread, not the UI thread.
 */
package com.belrerix.mcq.model.room_db;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppDatabaseUseCase extends ObservableBaseModelHandler<AppDatabaseUseCase.Listener> {


    /**
     * Set to null by onDestroy; each method copies it into a local before starting its thread.
     */
    private AppDatabase mAppDatabase;

    // ids of questions with an insert or delete in progress
    private Set<Integer> entityIds = Collections.synchronizedSet(new HashSet<Integer>());

    public AppDatabaseUseCase(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    public void loadAllData() {
        final AppDatabase appDatabase = mAppDatabase;
        // Each call starts its own thread, so results from several calls can reach listeners in
        // any order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<FavQuestionEntity> favQues = appDatabase.favQuestionEntityDAO().getAllFavQues();
                List<QuestionEntity> questionEntityList = new ArrayList<>();
                for (FavQuestionEntity favQuestionEntity : favQues) {
                    QuestionEntity q = appDatabase.questionEntityDAO().getQuestion(favQuestionEntity.getQuestindId());
                    questionEntityList.add(q);
                }

                // Listener callbacks run on this worker thread; a listener that updates views must
                // hand that work to the main thread.
                for (Listener listener: getListeners()) {
                    listener.dataAllLoadedFromDb(questionEntityList);
                }
            }
        });

        thread.start();
    }

    /**
     * Skips the request when this question already has an insert or delete in progress. The id is
     * marked by the check itself, so of two calls made close together only the first passes.
     */
    public void insertData(final QuestionEntity entity, final int positionInListView) {
        if(!entityIds.add(entity.getId())) {
            return;
        }
        final AppDatabase appDatabase = mAppDatabase;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                FavQuestionEntity favQuesEntity = new FavQuestionEntity();
                favQuesEntity.setQuestindId(entity.getId());
                favQuesEntity.setCategoryId(entity.getCategoryId());
                favQuesEntity.setTags(entity.getTags());
                long id = appDatabase.favQuestionEntityDAO().insert(favQuesEntity);
                // A returned row id of 0 is taken as a failed insert: the id is released so the
                // user can retry, and no listener is told.
                if(id == 0) {
                    entityIds.remove(entity.getId());
                    return;
                }
                for (Listener listener: getListeners()) {
                    listener.dataInsertedIntoDb(entity, positionInListView);
                }

                // The id is released only after every listener has run, so for example a second
                // insert or a delete of question 7 made during the callbacks is still skipped.
                entityIds.remove(entity.getId());
            }
        });
        thread.start();
    }

    public void deleteData(final QuestionEntity entity, final int positionInListView) {
        // Shares the in-progress set with insertData, so a delete of a question whose insert has
        // not finished is dropped, not queued.
        if(!entityIds.add(entity.getId())) {
            return;
        }
        final AppDatabase appDatabase = mAppDatabase;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // delete returns the number of rows removed; 0 means the question was not a
                // favourite, so listeners are not told.
                int i = appDatabase.favQuestionEntityDAO().delete(entity.getId());
                if(i == 0) {
                    entityIds.remove(entity.getId());
                    return;
                }

                for (Listener listener: getListeners()) {
                    listener.dataDeletedFromDb(entity, positionInListView);
                }

                entityIds.remove(entity.getId());
            }
        });
        thread.start();
    }

    public void deleteAllData() {
        final AppDatabase appDatabase = mAppDatabase;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Does not touch entityIds, so it can run while a single insert or delete is still
                // in progress.
                appDatabase.favQuestionEntityDAO().deleteAll();
                for (Listener listener : getListeners()) {
                    listener.dataAllDeletedFromDb();
                }
            }
        });
        thread.start();
    }

    /**
     * Same lookup as loadAllData but over one category's favourites, and reported through
     * dataLoadedFromDb rather than dataAllLoadedFromDb.
     */
    public void loadDataByCategory(final int categroyId) {
        final AppDatabase appDatabase = mAppDatabase;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<FavQuestionEntity> favQues = appDatabase.favQuestionEntityDAO().getFavQuesByCategory(categroyId);
                List<QuestionEntity> questionEntityList = new ArrayList<>();
                for (FavQuestionEntity favQuestionEntity : favQues) {
                    QuestionEntity q = appDatabase.questionEntityDAO().getQuestion(favQuestionEntity.getQuestindId());
                    questionEntityList.add(q);
                }

                for (Listener listener: getListeners()) {
                    listener.dataLoadedFromDb(questionEntityList);
                }
            }
        });

        thread.start();
    }

    /**
     * Filters favourites by the given tag value, then resolves and reports them like
     * loadDataByCategory.
     */
    public void loadDataByTag(final int tag) {
        final AppDatabase appDatabase = mAppDatabase;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<FavQuestionEntity> favQues = appDatabase.favQuestionEntityDAO().getFavQuesByTag(tag);
                List<QuestionEntity> questionEntityList = new ArrayList<>();
                for (FavQuestionEntity favQuestionEntity : favQues) {
                    QuestionEntity q = appDatabase.questionEntityDAO().getQuestion(favQuestionEntity.getQuestindId());
                    questionEntityList.add(q);
                }

                for (Listener listener: getListeners()) {
                    listener.dataLoadedFromDb(questionEntityList);
                }
            }
        });

        thread.start();
    }

    /**
     * Threads already started keep the database they were given; calls made after this find none.
     */
    public void onDestroy() {
        // release reference
        mAppDatabase = null;
    }

    // interface for listener callback
    public interface Listener {
        void dataAllLoadedFromDb(List<QuestionEntity> questionEntityList); // called after all fetching data from db
        /**
         * Called with the results of loadDataByCategory and loadDataByTag.
         */
        void dataLoadedFromDb(List<QuestionEntity> questionEntityList);
        void dataAllDeletedFromDb();
        /**
         * positionInListView is passed back unchanged from the insert or delete call so the caller
         * can update that row.
         */
        void dataInsertedIntoDb(QuestionEntity questionEntity, int positionInListView);
        void dataDeletedFromDb(QuestionEntity questionEntity, int positionInListView);
    }
}
