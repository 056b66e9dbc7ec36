/*
 * Defines the concrete Room database that holds nine SQLite tables, from question_set through
 * qaentity_list. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates these tables, then hands the delegate to the SQLite helper factory from the Room
 * configuration. createInvalidationTracker registers the same nine table names so that changes to
 * them can be observed. clearAllTables empties every table in one transaction and then compacts
 * the file. Seven DAO accessors each build their implementation lazily, at most once per database
 * instance, and all of them use this object as the lock.
 */
package com.belrerix.mcq.model.room_db;

import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.FavQuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.FavQuestionEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao_Impl;
import com.belrerix.mcq.model.room_db.dao.QAEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QAEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.QuizEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuizEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once by its accessor below. Because the field is
  // volatile, a DAO written inside the synchronized block is visible to threads that read the
  // field on the unsynchronized fast path. They therefore never see a partly constructed instance.
  private volatile CategoryEntityDAO _categoryEntityDAO;

  private volatile FavQuestionEntityDAO _favQuestionEntityDAO;

  private volatile ModelTestEntityDao _modelTestEntityDao;

  private volatile QAEntityDAO _qAEntityDAO;

  private volatile QuestionEntityDAO _questionEntityDAO;

  private volatile QuizEntityDAO _quizEntityDAO;

  private volatile TagEntityDAO _tagEntityDAO;

  // Builds the SQLite open helper that Room uses for this database while it is being initialised.
  // The returned helper drives the delegate callbacks below whenever the file is created, upgraded
  // or opened.
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The delegate is built with schema version 2. The two hash strings passed at the end of this
    // call are compared by RoomOpenHelper against the hash stored in room_master_table when the
    // database opens. A file whose stored hash matches neither is rejected with an exception
    // instead of being read with the wrong schema.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(2) {
      // Runs on a new, empty database file, and again after dropAllTables when a destructive
      // fallback rebuilds the schema. IF NOT EXISTS means that running these statements over
      // tables that already exist leaves those tables and their rows untouched.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // This column list must match the question_set TableInfo in validateMigration in type and
        // NOT NULL. primaryId is the AUTOINCREMENT row key. id and categoryId are plain NOT NULL
        // integers with no uniqueness or foreign-key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_set` (`question` TEXT, `answers` TEXT, `primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `status` TEXT, `is_html` INTEGER NOT NULL, `tags` TEXT, `settings` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_set` (`mPrimId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `settings` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag_set` (`mPrimId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `tag` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favques_set` (`mPrimId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questindId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `tags` TEXT)");
        // model_tests declares its key with a table-level PRIMARY KEY clause and no AUTOINCREMENT,
        // unlike the other tables. SQLite may therefore reuse the value of a deleted highest key
        // when it assigns a new one. test_category is the only nullable INTEGER column in this
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `model_tests` (`primaryId` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `createdTime` TEXT, `updateTime` TEXT, `mCreatedTimeInSImp` TEXT, `time_left` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `test_category` INTEGER, `mCategoryEntityId` INTEGER NOT NULL, `mAnsQuestionEntities` TEXT, `mSettings` TEXT, PRIMARY KEY(`primaryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quizis` (`mt_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cat_id` INTEGER NOT NULL, `mExamCategory` INTEGER, `quiz_q_ids` TEXT, `totalTime` INTEGER NOT NULL, `leftTime` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `created_at` TEXT, `mSettings` TEXT)");
        // mt_id ties these rows to quizis by value only. No foreign key is declared, so deleting a
        // quizis row leaves its quizis_ques and score rows in place unless the caller removes them
        // too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quizis_ques` (`qq_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `q_id` INTEGER NOT NULL, `mt_id` INTEGER NOT NULL, `optionIndexes` TEXT, `answers` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `score` (`s_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mt_id` INTEGER NOT NULL, `ra` INTEGER NOT NULL, `wa` INTEGER NOT NULL, `skip` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qaentity_list` (`quesId` INTEGER NOT NULL, `primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `solved` INTEGER NOT NULL)");
        // room_master_table is created together with the data tables, so the identity hash exists
        // before the open-time check reads it. It is left out of dropAllTables, clearAllTables and
        // the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under this fixed id. Whenever the schema is
        // created, it overwrites whatever hash was stored there before.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9ac549f28552f685481c4ffe2ef30861\")");
      }

      // Drops every data table but keeps room_master_table. RoomOpenHelper calls this when no
      // migration path exists and destructive fallback is allowed. All rows are lost before
      // createAllTables rebuilds the tables and rewrites the hash.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `question_set`");
        _db.execSQL("DROP TABLE IF EXISTS `category_set`");
        _db.execSQL("DROP TABLE IF EXISTS `tag_set`");
        _db.execSQL("DROP TABLE IF EXISTS `favques_set`");
        _db.execSQL("DROP TABLE IF EXISTS `model_tests`");
        _db.execSQL("DROP TABLE IF EXISTS `quizis`");
        _db.execSQL("DROP TABLE IF EXISTS `quizis_ques`");
        _db.execSQL("DROP TABLE IF EXISTS `score`");
        _db.execSQL("DROP TABLE IF EXISTS `qaentity_list`");
      }

      // Called after createAllTables, only when the file is brand new. It forwards the event to
      // each registered callback in registration order. mCallbacks is null when no callback was
      // added, which is why it is checked first.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade step has finished.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker setup and the callbacks run. Code reached from
        // either of them therefore sees the open database rather than null.
        mDatabase = _db;
        // Prepares the invalidation tracker's bookkeeping on this connection, so that later writes
        // to the nine tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations run on an upgrade. It rebuilds the expected shape of each table
      // and compares it with what SQLite reports, in the same table order as createAllTables. The
      // first mismatch throws IllegalStateException showing the expected and found shapes, and
      // that aborts opening the database.
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column takes a name, a SQL type, a NOT NULL flag and a primary-key position, where
        // 0 means the column is not part of the key. The map's initial capacity equals the column
        // count, which is 9 here.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQuestionEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
        _columnsQuestionEntity.put("question", new androidx.room.util.TableInfo.Column("question", "TEXT", false, 0));
        _columnsQuestionEntity.put("answers", new androidx.room.util.TableInfo.Column("answers", "TEXT", false, 0));
        // primaryId has key position 1 and is the only key column. The AUTOINCREMENT keyword is
        // not among the column properties passed to TableInfo.Column.
        _columnsQuestionEntity.put("primaryId", new androidx.room.util.TableInfo.Column("primaryId", "INTEGER", true, 1));
        _columnsQuestionEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0));
        _columnsQuestionEntity.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsQuestionEntity.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", false, 0));
        _columnsQuestionEntity.put("is_html", new androidx.room.util.TableInfo.Column("is_html", "INTEGER", true, 0));
        _columnsQuestionEntity.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", false, 0));
        _columnsQuestionEntity.put("settings", new androidx.room.util.TableInfo.Column("settings", "TEXT", false, 0));
        // Both sets are empty. A migration that adds a foreign key or an index to question_set
        // therefore no longer equals the expected shape, just as a wrong column would not.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQuestionEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesQuestionEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoQuestionEntity = new androidx.room.util.TableInfo("question_set", _columnsQuestionEntity, _foreignKeysQuestionEntity, _indicesQuestionEntity);
        // TableInfo.read asks SQLite for the live table's columns, keys and indices. If the table
        // is missing, it reads back with no columns, so the comparison below fails for it too.
        final androidx.room.util.TableInfo _existingQuestionEntity = androidx.room.util.TableInfo.read(_db, "question_set");
        // Equality is checked by column name, so the order in which entries were put into the map
        // does not matter. One extra, missing or retyped column is enough to throw.
        if (! _infoQuestionEntity.equals(_existingQuestionEntity)) {
          throw new IllegalStateException("Migration didn't properly handle question_set(com.belrerix.mcq.model.room_db.entity.QuestionEntity).\n"
                  + " Expected:\n" + _infoQuestionEntity + "\n"
                  + " Found:\n" + _existingQuestionEntity);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCategoryEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsCategoryEntity.put("mPrimId", new androidx.room.util.TableInfo.Column("mPrimId", "INTEGER", true, 1));
        _columnsCategoryEntity.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategoryEntity.put("icon", new androidx.room.util.TableInfo.Column("icon", "TEXT", false, 0));
        _columnsCategoryEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCategoryEntity.put("position", new androidx.room.util.TableInfo.Column("position", "INTEGER", true, 0));
        _columnsCategoryEntity.put("parentId", new androidx.room.util.TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsCategoryEntity.put("settings", new androidx.room.util.TableInfo.Column("settings", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCategoryEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCategoryEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCategoryEntity = new androidx.room.util.TableInfo("category_set", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity);
        final androidx.room.util.TableInfo _existingCategoryEntity = androidx.room.util.TableInfo.read(_db, "category_set");
        if (! _infoCategoryEntity.equals(_existingCategoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle category_set(com.belrerix.mcq.model.room_db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryEntity + "\n"
                  + " Found:\n" + _existingCategoryEntity);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTagEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsTagEntity.put("mPrimId", new androidx.room.util.TableInfo.Column("mPrimId", "INTEGER", true, 1));
        _columnsTagEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0));
        _columnsTagEntity.put("tag", new androidx.room.util.TableInfo.Column("tag", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTagEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTagEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTagEntity = new androidx.room.util.TableInfo("tag_set", _columnsTagEntity, _foreignKeysTagEntity, _indicesTagEntity);
        final androidx.room.util.TableInfo _existingTagEntity = androidx.room.util.TableInfo.read(_db, "tag_set");
        if (! _infoTagEntity.equals(_existingTagEntity)) {
          throw new IllegalStateException("Migration didn't properly handle tag_set(com.belrerix.mcq.model.room_db.entity.TagEntity).\n"
                  + " Expected:\n" + _infoTagEntity + "\n"
                  + " Found:\n" + _existingTagEntity);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFavQuestionEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsFavQuestionEntity.put("mPrimId", new androidx.room.util.TableInfo.Column("mPrimId", "INTEGER", true, 1));
        _columnsFavQuestionEntity.put("questindId", new androidx.room.util.TableInfo.Column("questindId", "INTEGER", true, 0));
        _columnsFavQuestionEntity.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsFavQuestionEntity.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFavQuestionEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFavQuestionEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFavQuestionEntity = new androidx.room.util.TableInfo("favques_set", _columnsFavQuestionEntity, _foreignKeysFavQuestionEntity, _indicesFavQuestionEntity);
        final androidx.room.util.TableInfo _existingFavQuestionEntity = androidx.room.util.TableInfo.read(_db, "favques_set");
        if (! _infoFavQuestionEntity.equals(_existingFavQuestionEntity)) {
          throw new IllegalStateException("Migration didn't properly handle favques_set(com.belrerix.mcq.model.room_db.entity.FavQuestionEntity).\n"
                  + " Expected:\n" + _infoFavQuestionEntity + "\n"
                  + " Found:\n" + _existingFavQuestionEntity);
        }
        // model_tests has 12 columns. Its key passes the check the same way as the AUTOINCREMENT
        // keys of the other tables, because only the key position is compared.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsModelTestEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsModelTestEntity.put("primaryId", new androidx.room.util.TableInfo.Column("primaryId", "INTEGER", true, 1));
        _columnsModelTestEntity.put("locked", new androidx.room.util.TableInfo.Column("locked", "INTEGER", true, 0));
        _columnsModelTestEntity.put("submitted", new androidx.room.util.TableInfo.Column("submitted", "INTEGER", true, 0));
        _columnsModelTestEntity.put("createdTime", new androidx.room.util.TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsModelTestEntity.put("updateTime", new androidx.room.util.TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsModelTestEntity.put("mCreatedTimeInSImp", new androidx.room.util.TableInfo.Column("mCreatedTimeInSImp", "TEXT", false, 0));
        _columnsModelTestEntity.put("time_left", new androidx.room.util.TableInfo.Column("time_left", "INTEGER", true, 0));
        _columnsModelTestEntity.put("total_time", new androidx.room.util.TableInfo.Column("total_time", "INTEGER", true, 0));
        _columnsModelTestEntity.put("test_category", new androidx.room.util.TableInfo.Column("test_category", "INTEGER", false, 0));
        _columnsModelTestEntity.put("mCategoryEntityId", new androidx.room.util.TableInfo.Column("mCategoryEntityId", "INTEGER", true, 0));
        _columnsModelTestEntity.put("mAnsQuestionEntities", new androidx.room.util.TableInfo.Column("mAnsQuestionEntities", "TEXT", false, 0));
        _columnsModelTestEntity.put("mSettings", new androidx.room.util.TableInfo.Column("mSettings", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysModelTestEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesModelTestEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoModelTestEntity = new androidx.room.util.TableInfo("model_tests", _columnsModelTestEntity, _foreignKeysModelTestEntity, _indicesModelTestEntity);
        final androidx.room.util.TableInfo _existingModelTestEntity = androidx.room.util.TableInfo.read(_db, "model_tests");
        if (! _infoModelTestEntity.equals(_existingModelTestEntity)) {
          throw new IllegalStateException("Migration didn't properly handle model_tests(com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity).\n"
                  + " Expected:\n" + _infoModelTestEntity + "\n"
                  + " Found:\n" + _existingModelTestEntity);
        }
        // quizis uses mt_id as its AUTOINCREMENT key. mExamCategory is its only nullable INTEGER
        // column.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQuizEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsQuizEntity.put("mt_id", new androidx.room.util.TableInfo.Column("mt_id", "INTEGER", true, 1));
        _columnsQuizEntity.put("cat_id", new androidx.room.util.TableInfo.Column("cat_id", "INTEGER", true, 0));
        _columnsQuizEntity.put("mExamCategory", new androidx.room.util.TableInfo.Column("mExamCategory", "INTEGER", false, 0));
        _columnsQuizEntity.put("quiz_q_ids", new androidx.room.util.TableInfo.Column("quiz_q_ids", "TEXT", false, 0));
        _columnsQuizEntity.put("totalTime", new androidx.room.util.TableInfo.Column("totalTime", "INTEGER", true, 0));
        _columnsQuizEntity.put("leftTime", new androidx.room.util.TableInfo.Column("leftTime", "INTEGER", true, 0));
        _columnsQuizEntity.put("locked", new androidx.room.util.TableInfo.Column("locked", "INTEGER", true, 0));
        _columnsQuizEntity.put("submitted", new androidx.room.util.TableInfo.Column("submitted", "INTEGER", true, 0));
        _columnsQuizEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsQuizEntity.put("mSettings", new androidx.room.util.TableInfo.Column("mSettings", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQuizEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesQuizEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoQuizEntity = new androidx.room.util.TableInfo("quizis", _columnsQuizEntity, _foreignKeysQuizEntity, _indicesQuizEntity);
        final androidx.room.util.TableInfo _existingQuizEntity = androidx.room.util.TableInfo.read(_db, "quizis");
        if (! _infoQuizEntity.equals(_existingQuizEntity)) {
          throw new IllegalStateException("Migration didn't properly handle quizis(com.belrerix.mcq.model.room_db.entity.QuizEntity).\n"
                  + " Expected:\n" + _infoQuizEntity + "\n"
                  + " Found:\n" + _existingQuizEntity);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQuizQuestionEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsQuizQuestionEntity.put("qq_id", new androidx.room.util.TableInfo.Column("qq_id", "INTEGER", true, 1));
        _columnsQuizQuestionEntity.put("q_id", new androidx.room.util.TableInfo.Column("q_id", "INTEGER", true, 0));
        _columnsQuizQuestionEntity.put("mt_id", new androidx.room.util.TableInfo.Column("mt_id", "INTEGER", true, 0));
        _columnsQuizQuestionEntity.put("optionIndexes", new androidx.room.util.TableInfo.Column("optionIndexes", "TEXT", false, 0));
        _columnsQuizQuestionEntity.put("answers", new androidx.room.util.TableInfo.Column("answers", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQuizQuestionEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesQuizQuestionEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoQuizQuestionEntity = new androidx.room.util.TableInfo("quizis_ques", _columnsQuizQuestionEntity, _foreignKeysQuizQuestionEntity, _indicesQuizQuestionEntity);
        final androidx.room.util.TableInfo _existingQuizQuestionEntity = androidx.room.util.TableInfo.read(_db, "quizis_ques");
        if (! _infoQuizQuestionEntity.equals(_existingQuizQuestionEntity)) {
          throw new IllegalStateException("Migration didn't properly handle quizis_ques(com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity).\n"
                  + " Expected:\n" + _infoQuizQuestionEntity + "\n"
                  + " Found:\n" + _existingQuizQuestionEntity);
        }
        // The four non-key score columns are all NOT NULL integers, so a migration must give
        // existing rows a value for each of them.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsScoreEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsScoreEntity.put("s_id", new androidx.room.util.TableInfo.Column("s_id", "INTEGER", true, 1));
        _columnsScoreEntity.put("mt_id", new androidx.room.util.TableInfo.Column("mt_id", "INTEGER", true, 0));
        _columnsScoreEntity.put("ra", new androidx.room.util.TableInfo.Column("ra", "INTEGER", true, 0));
        _columnsScoreEntity.put("wa", new androidx.room.util.TableInfo.Column("wa", "INTEGER", true, 0));
        _columnsScoreEntity.put("skip", new androidx.room.util.TableInfo.Column("skip", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysScoreEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesScoreEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoScoreEntity = new androidx.room.util.TableInfo("score", _columnsScoreEntity, _foreignKeysScoreEntity, _indicesScoreEntity);
        final androidx.room.util.TableInfo _existingScoreEntity = androidx.room.util.TableInfo.read(_db, "score");
        if (! _infoScoreEntity.equals(_existingScoreEntity)) {
          throw new IllegalStateException("Migration didn't properly handle score(com.belrerix.mcq.model.room_db.entity.ScoreEntity).\n"
                  + " Expected:\n" + _infoScoreEntity + "\n"
                  + " Found:\n" + _existingScoreEntity);
        }
        // primaryId is listed second but still has key position 1. The comparison goes by column
        // name, so a table that puts quesId first, as createAllTables does, still matches.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsQAEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsQAEntity.put("quesId", new androidx.room.util.TableInfo.Column("quesId", "INTEGER", true, 0));
        _columnsQAEntity.put("primaryId", new androidx.room.util.TableInfo.Column("primaryId", "INTEGER", true, 1));
        _columnsQAEntity.put("solved", new androidx.room.util.TableInfo.Column("solved", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysQAEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesQAEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoQAEntity = new androidx.room.util.TableInfo("qaentity_list", _columnsQAEntity, _foreignKeysQAEntity, _indicesQAEntity);
        final androidx.room.util.TableInfo _existingQAEntity = androidx.room.util.TableInfo.read(_db, "qaentity_list");
        if (! _infoQAEntity.equals(_existingQAEntity)) {
          throw new IllegalStateException("Migration didn't properly handle qaentity_list(com.belrerix.mcq.model.room_db.entity.QAEntity).\n"
                  + " Expected:\n" + _infoQAEntity + "\n"
                  + " Found:\n" + _existingQAEntity);
        }
      }
    }, "9ac549f28552f685481c4ffe2ef30861", "baca76039c896431b66ab509b080ac79");
    // The helper is configured with the database name from the Room configuration and with the
    // callback built above. The SQLite layer then routes create, upgrade and open events into the
    // delegate.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the factory set on the Room configuration, so the SQLite
    // implementation beneath can change without any change to this class.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly these nine table names, and each must match a table created in
  // createAllTables. A table left out of this list cannot have its changes observed.
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    return new androidx.room.InvalidationTracker(this, "question_set","category_set","tag_set","favques_set","model_tests","quizis","quizis_ques","score","qaentity_list");
  }

  // Deletes every row from all nine tables in one transaction, then reclaims disk space. The
  // tables themselves and the room_master_table row are kept, so the schema stays valid.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder. The deletes and VACUUM below can block for a long time.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes run inside one transaction. If any of them fails, all are rolled back, so
      // either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `question_set`");
      _db.execSQL("DELETE FROM `category_set`");
      _db.execSQL("DELETE FROM `tag_set`");
      _db.execSQL("DELETE FROM `favques_set`");
      _db.execSQL("DELETE FROM `model_tests`");
      _db.execSQL("DELETE FROM `quizis`");
      _db.execSQL("DELETE FROM `quizis_ques`");
      _db.execSQL("DELETE FROM `score`");
      _db.execSQL("DELETE FROM `qaentity_list`");
      // The transaction is marked successful only after the last delete. An exception before this
      // point leaves the flag unset, and endTransaction then rolls the work back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is always closed, whether it is
      // committed or rolled back.
      super.endTransaction();
      // A full WAL checkpoint first copies committed pages back into the main file, so the
      // following VACUUM can shrink it. The cursor from query is closed at once because only the
      // side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller is still inside an outer
      // transaction, compaction is skipped, and the deletes wait on that outer transaction's
      // commit.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Uses double-checked lazy creation. The unsynchronized read returns an existing DAO cheaply,
  // and only callers that find it null take the lock.
  @Override
  public FavQuestionEntityDAO favQuestionEntityDAO() {
    if (_favQuestionEntityDAO != null) {
      return _favQuestionEntityDAO;
    } else {
      // All seven accessors lock on this same instance. Creating one DAO for the first time
      // briefly blocks the first creation of the others.
      synchronized(this) {
        // This second null check inside the lock stops two threads that both saw null from each
        // building a DAO. The later thread returns the instance the earlier one stored.
        if(_favQuestionEntityDAO == null) {
          _favQuestionEntityDAO = new FavQuestionEntityDAO_Impl(this);
        }
        return _favQuestionEntityDAO;
      }
    }
  }

  // Follows the same pattern as favQuestionEntityDAO. The DAO receives this database instance when
  // it is constructed.
  @Override
  public ModelTestEntityDao modelTestEntityDao() {
    if (_modelTestEntityDao != null) {
      return _modelTestEntityDao;
    } else {
      synchronized(this) {
        if(_modelTestEntityDao == null) {
          _modelTestEntityDao = new ModelTestEntityDao_Impl(this);
        }
        return _modelTestEntityDao;
      }
    }
  }

  // Repeated calls return the same QuestionEntityDAO_Impl for the life of this database object.
  @Override
  public QuestionEntityDAO questionEntityDAO() {
    if (_questionEntityDAO != null) {
      return _questionEntityDAO;
    } else {
      synchronized(this) {
        if(_questionEntityDAO == null) {
          _questionEntityDAO = new QuestionEntityDAO_Impl(this);
        }
        return _questionEntityDAO;
      }
    }
  }

  // A category DAO is built only on the first call, so opening the database does not create it.
  @Override
  public CategoryEntityDAO categoryEntityDAO() {
    if (_categoryEntityDAO != null) {
      return _categoryEntityDAO;
    } else {
      synchronized(this) {
        if(_categoryEntityDAO == null) {
          _categoryEntityDAO = new CategoryEntityDAO_Impl(this);
        }
        return _categoryEntityDAO;
      }
    }
  }

  // Same lazy, single-instance rule; the lock and field are checked in the same order as the other
  // accessors.
  @Override
  public TagEntityDAO tagEntityDAO() {
    if (_tagEntityDAO != null) {
      return _tagEntityDAO;
    } else {
      synchronized(this) {
        if(_tagEntityDAO == null) {
          _tagEntityDAO = new TagEntityDAO_Impl(this);
        }
        return _tagEntityDAO;
      }
    }
  }

  // Returns the one QuizEntityDAO_Impl for this database object, building it on the first call.
  @Override
  public QuizEntityDAO quizEntityDAO() {
    if (_quizEntityDAO != null) {
      return _quizEntityDAO;
    } else {
      synchronized(this) {
        if(_quizEntityDAO == null) {
          _quizEntityDAO = new QuizEntityDAO_Impl(this);
        }
        return _quizEntityDAO;
      }
    }
  }

  // The field is named _qAEntityDAO while the accessor is qaEntityDAO. Both checks and the
  // assignment must use the field, or a second instance could be created.
  @Override
  public QAEntityDAO qaEntityDAO() {
    if (_qAEntityDAO != null) {
      return _qAEntityDAO;
    } else {
      synchronized(this) {
        if(_qAEntityDAO == null) {
          _qAEntityDAO = new QAEntityDAO_Impl(this);
        }
        return _qAEntityDAO;
      }
    }
  }
}
