/*
 * Supplies one lazily built Room database for the app, exposes a DAO accessor per table group, and
 * upgrades schema version 1 to 2 by adding columns. Callers get it through getInstance;
 * destroyInstance drops the cached reference so the next call builds a new one.
 */
package com.belrerix.mcq.model.room_db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.FavQuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao;
import com.belrerix.mcq.model.room_db.dao.QAEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuizEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract QuestionEntityDAO questionEntityDAO();
    public abstract CategoryEntityDAO categoryEntityDAO();
    public abstract TagEntityDAO tagEntityDAO();
    public abstract QAEntityDAO qaEntityDAO();
    public abstract FavQuestionEntityDAO favQuestionEntityDAO();
    public abstract QuizEntityDAO quizEntityDAO();
    public abstract ModelTestEntityDao modelTestEntityDao();


    public static AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            // The application context is used so the cached database does not keep an Activity or
            // other short-lived context alive.
            INSTANCE = buildDatabase(context.getApplicationContext());
        }
        return INSTANCE;
    }


    public static void destroyInstance() {
        INSTANCE = null;
    }


    private static AppDatabase buildDatabase(final Context appContext) {
        // The database file is named after the app's package name; MIGRATION_1_2 lets an existing
        // version 1 file be upgraded in place instead of Room refusing to open it.
        return Room.databaseBuilder(appContext, AppDatabase.class, appContext.getApplicationContext().getPackageName())
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE question_set  ADD COLUMN settings TEXT");
            // Existing rows need a value for a NOT NULL column, so the default 0 is supplied; Room
            // checks after migrating that these column definitions match the entities.
            db.execSQL("ALTER TABLE question_set  ADD COLUMN is_html INTEGER DEFAULT 0 NOT NULL");
            db.execSQL("ALTER TABLE category_set  ADD COLUMN settings TEXT");
            db.execSQL("ALTER TABLE model_tests ADD COLUMN mSettings TEXT");
            db.execSQL("ALTER TABLE quizis ADD COLUMN mSettings TEXT");

        }
    };
}
