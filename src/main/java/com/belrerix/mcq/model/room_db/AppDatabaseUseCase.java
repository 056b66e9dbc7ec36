package com.belrerix.mcq.model.room_db;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs favourite-question database work on new background threads and reports results to listeners
 * on those same threads.
 */
public class AppDatabaseUseCase extends ObservableBaseModelHandler<AppDatabaseUseCase.Listener> {


    private AppDatabase mAppDatabase;

    // ids of questions with an insert or delete in progress
    private Set<Integer> entityIds = new HashSet<>();

    public AppDatabaseUseCase(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    /**
     * Loads every favourite, then looks up its full question by id, keeping the favourites' order;
     * an empty table gives an empty list.
     */
    public void loadAllData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<FavQuestionEntity> favQues = mAppDatabase.favQuestionEntityDAO().getAllFavQues();
                List<QuestionEntity> questionEntityList = new ArrayList<>();
                for (FavQuestionEntity favQuestionEntity : favQues) {
                    QuestionEntity q = mAppDatabase.questionEntityDAO().getQuestion(favQuestionEntity.getQuestindId());
                    questionEntityList.add(q);
                }

                for (Listener listener: getListeners()) {
                    listener.dataAllLoadedFromDb(questionEntityList);
                }
            }
        });

        thread.start();
    }

    /**
     * Skips the request when this question already has an insert or delete in progress. The id is
     * only marked once the thread starts, so two calls made close together can both pass this
     * check.
     */
    public void insertData(final QuestionEntity entity, final int positionInListView) {
        if(entityIds.contains(entity.getId())) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                entityIds.add(entity.getId());

                FavQuestionEntity favQuesEntity = new FavQuestionEntity();
                favQuesEntity.setQuestindId(entity.getId());
                favQuesEntity.setCategoryId(entity.getCategoryId());
                favQuesEntity.setTags(entity.getTags());
                // A returned row id of 0 is treated as failure; then the busy mark is cleared and
                // listeners are not told.
                long id = mAppDatabase.favQuestionEntityDAO().insert(favQuesEntity);
                if(id == 0) {
                    entityIds.remove(entity.getId());
                    return;
                }
                // Listeners are notified before the id is unmarked, so a repeat request made
                // during the callbacks is ignored.
                for (Listener listener: getListeners()) {
                    listener.dataInsertedIntoDb(entity, positionInListView);
                }

                entityIds.remove(entity.getId());
            }
        });
        thread.start();
    }

    /**
     * Uses the same busy check as insertData; the delete is keyed on the question id.
     */
    public void deleteData(final QuestionEntity entity, final int positionInListView) {
        if(entityIds.contains(entity.getId())) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                entityIds.add(entity.getId());

                int i = mAppDatabase.favQuestionEntityDAO().delete(entity.getId());
                // A count of zero means no favourite row matched; the id is unmarked and no
                // callback is made.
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

    /**
     * Clears all favourites and always notifies listeners, without checking or changing the
     * in-progress id set.
     */
    public void deleteAllData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                mAppDatabase.favQuestionEntityDAO().deleteAll();
                for (Listener listener : getListeners()) {
                    listener.dataAllDeletedFromDb();
                }
            }
        });
        thread.start();
    }

    /**
     * Like loadAllData, but filtered by category, and it reports through dataLoadedFromDb.
     */
    public void loadDataByCategory(final int categroyId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<FavQuestionEntity> favQues = mAppDatabase.favQuestionEntityDAO().getFavQuesByCategory(categroyId);
                List<QuestionEntity> questionEntityList = new ArrayList<>();
                for (FavQuestionEntity favQuestionEntity : favQues) {
                    QuestionEntity q = mAppDatabase.questionEntityDAO().getQuestion(favQuestionEntity.getQuestindId());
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
     * Like loadDataByCategory, but filtered by the given tag.
     */
    public void loadDataByTag(final int tag) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<FavQuestionEntity> favQues = mAppDatabase.favQuestionEntityDAO().getFavQuesByTag(tag);
                List<QuestionEntity> questionEntityList = new ArrayList<>();
                for (FavQuestionEntity favQuestionEntity : favQues) {
                    QuestionEntity q = mAppDatabase.questionEntityDAO().getQuestion(favQuestionEntity.getQuestindId());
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
     * After this call, any background thread that runs next will find no database.
     */
    public void onDestroy() {
        // release reference
        mAppDatabase = null;
    }

    // interface for listener callback
    public interface Listener {
        void dataAllLoadedFromDb(List<QuestionEntity> questionEntityList); // called after all fetching data from db
        void dataLoadedFromDb(List<QuestionEntity> questionEntityList);
        void dataAllDeletedFromDb();
        void dataInsertedIntoDb(QuestionEntity questionEntity, int positionInListView);
        void dataDeletedFromDb(QuestionEntity questionEntity, int positionInListView);
    }
}
