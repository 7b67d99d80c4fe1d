/*
 * Builds and opens the SQLite database behind MVDatabase with Room. createOpenHelper hands
 * RoomOpenHelper a delegate that creates ten tables at schema version 4, drops them on destructive
 * migration, checks each live table against a hard-coded description, and passes create, open and
 * destructive-migration events on to the registered callbacks. The same ten table names recur in
 * createAllTables, dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker,
 * so a schema change has to be made in all five places together. DAO objects are built lazily by
 * the getters, each cached in a volatile field under a lock on the database object. clearAllTables
 * wipes rows but keeps the schema and the identity row.
 */
package com.domain.persistence

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.persistence.dao.CategoryDao
import app.persistence.dao.CategoryDaoImpl
import app.persistence.dao.EmptyDao
import app.persistence.dao.EpisodeDao
import app.persistence.dao.EpisodeDaoImpl
import app.persistence.dao.JobDao
import app.persistence.dao.JobDaoImpl
import app.persistence.dao.MovieDao
import app.persistence.dao.MovieDaoImpl
import app.persistence.dao.ProviderDao2
import app.persistence.dao.ProviderDaoImpl
import app.persistence.dao.SeasonDao
import app.persistence.dao.SeasonDao2
import app.persistence.dao.ShowDao
import app.persistence.dao.ShowDaoImpl
import app.persistence.dao.UpNextEpisodeDao
import app.persistence.dao.UpNextEpisodeDaoImpl


import java.util.Arrays
import java.util.Collections

/**
 * Holds nothing beyond eight lazily created DAO instances; the open helper, the callback list and
 * the current database handle that it reads and writes come from MVDatabase's RoomDatabase base.
 */
class MVDatabase_Impl : MVDatabase() {
    @Volatile
    @JvmField
    var _movieDao: MovieDaoImpl? = null

    /**
     * Filled by getWatchDao, which returns it as ShowDao.
     */
    @Volatile
    @JvmField
    var _showDao: ShowDaoImpl? = null

    /**
     * Filled by getShowDao, which returns it as EpisodeDao.
     */
    @Volatile
    @JvmField
    var _episodeDao: EpisodeDaoImpl? = null

    /**
     * Filled by getJobDao, which returns it as CategoryDao.
     */
    @Volatile
    @JvmField
    var _categoryDao: CategoryDaoImpl? = null

    /**
     * Filled by getSeasonDao, which returns it as JobDao.
     */
    @Volatile
    @JvmField
    var _jobDao: JobDaoImpl? = null

    /**
     * Filled by getTraktDao with a SeasonDao2 built from this database, which it returns as
     * SeasonDao.
     */
    @Volatile
    @JvmField
    var _seasonDao: SeasonDao2? = null

    /**
     * Filled by getLaunchDao with a ProviderDaoImpl, which it returns as ProviderDao2.
     */
    @Volatile
    @JvmField
    var _streamDao: ProviderDaoImpl? = null

    /**
     * Filled by getProviderDao, which returns it as UpNextEpisodeDao.
     */
    @Volatile
    @JvmField
    var _upNextEpisodeDao: UpNextEpisodeDaoImpl? = null

    /**
     * Called by the base class during setup. It wires the schema delegate into a RoomOpenHelper
     * and asks the configured factory for the SupportSQLiteOpenHelper that owns the file. Nothing
     * is opened here: the delegate methods run later, on the first call that needs a readable or
     * writable database.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 4 is compared with the file's stored version. When the file is older,
        // RoomOpenHelper looks for Migration objects in config; if there are none, it either calls
        // dropAllTables and then createAllTables (when destructive fallback is allowed) or throws.
        // Of the two hashes passed at the end of this call, the first must equal the value that
        // createAllTables writes into room_master_table, because RoomOpenHelper compares the
        // stored value with it on every open.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
            // Runs on a brand-new file and after a destructive drop. Every statement uses IF NOT
            // EXISTS, so tables already present in a prepackaged file are left as they are, and
            // onValidateSchema decides whether they fit.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Rows are keyed by the four columns in the PRIMARY KEY clause, so inserting the
                // same source, type, id and source type twice collides even when category_name or
                // update_at differ. The key order here must match positions 1 to 4 in
                // onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`category_source` TEXT NOT NULL, `category_type` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_source_type` TEXT NOT NULL, `category_name` TEXT NOT NULL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`category_source`, `category_type`, `category_id`, `category_source_type`))")
                // _id is AUTOINCREMENT, so SQLite records the highest id used and never hands out
                // a lower one again. The 32 columns after _id, from tmdbid to hidden, recur in the
                // same order in ShowEntity, EpisodeEntity and UpNextEpisodeEntity. In that block
                // only title, originalTitle, releaseDate, plays, position and hidden are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MovieEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                // The MovieEntity block comes after ten show-only columns that sit between _id and
                // tmdbid; of those ten, only notify and status are NOT NULL. 1 + 10 + 32 gives the
                // 43 columns checked in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ShowEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `releaseTimeZone` TEXT, `firstRelease` INTEGER, `releaseCountry` TEXT, `network` TEXT, `releaseWeekDay` INTEGER, `lastWatchedEpisodeId` INTEGER, `lastWatchedMs` INTEGER, `unwatchedCount` INTEGER, `notify` INTEGER NOT NULL, `status` TEXT NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                // Sixteen episode columns sit between _id and the shared block (1 + 16 + 32 = 49).
                // season_id and series_tvdb_id are NOT NULL plain integers with no foreign key, so
                // SQLite accepts an episode row whose season or series has no row of its own.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `season_id` INTEGER NOT NULL, `series_tvdb_id` INTEGER NOT NULL, `series_title` TEXT NOT NULL, `series_originalTitle` TEXT NOT NULL, `series_release_year` INTEGER, `series_tmdb_id` INTEGER, `episode_number` INTEGER NOT NULL, `episode_absolute_number` INTEGER, `episode_season_number` INTEGER NOT NULL, `episode_dvd_number` REAL, `episode_directors` TEXT, `episode_writers` TEXT, `episode_stars` TEXT, `episode_firstairedms` INTEGER NOT NULL, `episode_lastedit` INTEGER NOT NULL, `episode_lastupdate` INTEGER NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                // job_created_at is the only column outside the four-part key. A second job with
                // the same action, source, entity id and entity type therefore collides whatever
                // its timestamp is. The table has no AUTOINCREMENT id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `JobEntity` (`job_action_id` TEXT NOT NULL, `job_source` TEXT NOT NULL, `job_created_at` INTEGER NOT NULL, `job_entity_id` INTEGER NOT NULL, `job_entity_type` TEXT NOT NULL, PRIMARY KEY(`job_action_id`, `job_source`, `job_entity_id`, `job_entity_type`))")
                // Keyed by its own _id, not by season_id. season_id, series_id and season_number
                // are NOT NULL but neither unique nor indexed, so SQLite accepts two rows for the
                // same season. The last eleven columns repeat the title-to-certification run of
                // the shared block.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SeasonEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `season_id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `is_aired` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT)")
                // Single-column TEXT key on authority, so the table holds one row per authority.
                // SQLite's default binary collation applies, so authorities that differ only in
                // case are separate rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ProviderEntity` (`authority` TEXT NOT NULL, `packageName` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `selected` INTEGER NOT NULL, `type` TEXT NOT NULL, `showType` TEXT NOT NULL, PRIMARY KEY(`authority`))")
                // originalUrl comes first in the column list although _id is the key. Column order
                // in the CREATE statement doesn't affect validation, which matches columns by name
                // through a HashMap.
                db.execSQL("CREATE TABLE IF NOT EXISTS `StreamEntity` (`originalUrl` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resolvedUrl` TEXT, `resolverName` TEXT, `providerName` TEXT, `premiumType` INTEGER NOT NULL, `quality` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `headers` TEXT, `specificContryName` TEXT)")
                // Non-unique index for lookups by originalUrl. It also appears in
                // _indicesStreamEntity, and validation fails whenever this statement and that set
                // disagree.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_StreamEntity_originalUrl` ON `StreamEntity` (`originalUrl`)")
                // Only three columns: type is NOT NULL TEXT, and installed is stored as INTEGER
                // NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerEntity` (`type` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installed` INTEGER NOT NULL)")
                // Column for column the same definition as EpisodeEntity under another table name.
                // The two tables hold their rows independently, and changing one table's columns
                // does not change the other's.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UpNextEpisodeEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `season_id` INTEGER NOT NULL, `series_tvdb_id` INTEGER NOT NULL, `series_title` TEXT NOT NULL, `series_originalTitle` TEXT NOT NULL, `series_release_year` INTEGER, `series_tmdb_id` INTEGER, `episode_number` INTEGER NOT NULL, `episode_absolute_number` INTEGER, `episode_season_number` INTEGER NOT NULL, `episode_dvd_number` REAL, `episode_directors` TEXT, `episode_writers` TEXT, `episode_stars` TEXT, `episode_firstairedms` INTEGER NOT NULL, `episode_lastedit` INTEGER NOT NULL, `episode_lastupdate` INTEGER NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                // Room's bookkeeping table. It is not in the drop, clear or tracker lists, so the
                // identity row survives clearAllTables and dropAllTables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row,
                // overwriting it each time the tables are recreated.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b9d5c46ba8e3604fca22841f8459026')")
            }

            // RoomOpenHelper calls this for a destructive migration and then calls
            // createAllTables, so every row in the ten tables is lost. room_master_table is kept,
            // and createAllTables rewrites its row afterwards.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `CategoryEntity`")
                db.execSQL("DROP TABLE IF EXISTS `MovieEntity`")
                db.execSQL("DROP TABLE IF EXISTS `ShowEntity`")
                db.execSQL("DROP TABLE IF EXISTS `EpisodeEntity`")
                db.execSQL("DROP TABLE IF EXISTS `JobEntity`")
                db.execSQL("DROP TABLE IF EXISTS `SeasonEntity`")
                db.execSQL("DROP TABLE IF EXISTS `ProviderEntity`")
                db.execSQL("DROP TABLE IF EXISTS `StreamEntity`")
                db.execSQL("DROP TABLE IF EXISTS `PlayerEntity`")
                db.execSQL("DROP TABLE IF EXISTS `UpNextEpisodeEntity`")
                // mCallbacks can be null when the builder got no callbacks, hence the check. Each
                // callback hears of the destructive migration after the tables are gone but before
                // they are recreated.
                val _callbacks = this@MVDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    val _size = _callbacks.size
                    // 0..<_size runs _i from 0 to _size - 1. With three callbacks it calls 0, 1
                    // and 2 in registration order; with an empty list it calls none.
                    for (_i in 0..<_size) {
                        _callbacks.get(_i).onDestructiveMigration(db)
                    }
                }
            }

            // For a new file this runs right after createAllTables and the identity row write, so
            // callbacks can seed rows into tables that already exist.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = this@MVDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    val _size = _callbacks.size
                    for (_i in 0..<_size) {
                        _callbacks.get(_i).onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase has to be set first, because the invalidation tracker and any callback
                // that queries through this database object need the live handle.
                this@MVDatabase_Impl.mDatabase = db
                // Prepares the tracker on this connection so that writes to the tables listed in
                // createInvalidationTracker can be reported to observers.
                this@MVDatabase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = this@MVDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    val _size = _callbacks.size
                    for (_i in 0..<_size) {
                        _callbacks.get(_i).onOpen(db)
                    }
                }
            }

            // Nothing extra after migrations; RoomOpenHelper itself validates the schema and
            // rewrites the identity row.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Runs before any Migration and drops the triggers Room keeps for FTS tables, so a
            // migration can alter tables without those triggers firing. None of the ten tables
            // created here is an FTS table.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            // Compares every table in the database with the schema this build expects
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each block builds the expected TableInfo, reads the live one and returns at the
                // first mismatch, so a file with two broken tables reports only the first in this
                // order. The HashMap capacity is the column count, 6 here. The fourth Column
                // argument is the column's place in the primary key, 0 for columns outside it:
                // category_source is 1 and category_source_type is 4, matching the PRIMARY KEY
                // clause.
                val _columnsCategoryEntity = HashMap<String, TableInfo.Column>(6)
                _columnsCategoryEntity.put("category_source", TableInfo.Column("category_source", "TEXT", true, 1, null, 1))
                _columnsCategoryEntity.put("category_type", TableInfo.Column("category_type", "TEXT", true, 2, null, 1))
                _columnsCategoryEntity.put("category_id", TableInfo.Column("category_id", "INTEGER", true, 3, null, 1))
                _columnsCategoryEntity.put("category_source_type", TableInfo.Column("category_source_type", "TEXT", true, 4, null, 1))
                _columnsCategoryEntity.put("category_name", TableInfo.Column("category_name", "TEXT", true, 0, null, 1))
                _columnsCategoryEntity.put("update_at", TableInfo.Column("update_at", "INTEGER", true, 0, null, 1))
                // Empty because no table here declares foreign keys. The comparison would fail if
                // the live table had any.
                val _foreignKeysCategoryEntity = HashSet<Nothing>(0)
                // No indices on CategoryEntity. Index sets are compared too, as the StreamEntity
                // block shows.
                val _indicesCategoryEntity = HashSet<TableInfo.Index>(0)
                val _infoCategoryEntity = TableInfo("CategoryEntity", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity)
                // Reads the column, foreign key and index definitions from the open file. A
                // missing table yields a TableInfo with no columns, which cannot equal the
                // expected one.
                val _existingCategoryEntity = TableInfo.read(db, "CategoryEntity")
                if (!_infoCategoryEntity.equals(_existingCategoryEntity)) {
                    // The message carries both descriptions. RoomOpenHelper turns a false result
                    // into an IllegalStateException, so the database fails to open instead of
                    // running against the wrong shape.
                    return RoomOpenHelper.ValidationResult(false, "CategoryEntity(com.domain.persistence.entities.CategoryEntity).\n Expected:\n" + _infoCategoryEntity + "\n Found:\n" + _existingCategoryEntity)
                }
                // 33 entries: _id plus the 32 shared columns. The third argument mirrors NOT NULL;
                // it is true only for _id, title, originalTitle, releaseDate, plays, position and
                // hidden. Removing NOT NULL from the CREATE statement without flipping the flag
                // here breaks validation.
                val _columnsMovieEntity = HashMap<String, TableInfo.Column>(33)
                _columnsMovieEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsMovieEntity.put("tmdbid", TableInfo.Column("tmdbid", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("imdbid", TableInfo.Column("imdbid", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("traktid", TableInfo.Column("traktid", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("tvdbid", TableInfo.Column("tvdbid", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsMovieEntity.put("originalTitle", TableInfo.Column("originalTitle", "TEXT", true, 0, null, 1))
                _columnsMovieEntity.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("releaseDate", TableInfo.Column("releaseDate", "INTEGER", true, 0, null, 1))
                _columnsMovieEntity.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("backdrop", TableInfo.Column("backdrop", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("tagLine", TableInfo.Column("tagLine", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("runtime", TableInfo.Column("runtime", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("genres", TableInfo.Column("genres", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("certification", TableInfo.Column("certification", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("tmdbVotes", TableInfo.Column("tmdbVotes", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("imdbVotes", TableInfo.Column("imdbVotes", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("traktVotes", TableInfo.Column("traktVotes", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("tvdbVotes", TableInfo.Column("tvdbVotes", "INTEGER", false, 0, null, 1))
                _columnsMovieEntity.put("userVotes", TableInfo.Column("userVotes", "INTEGER", false, 0, null, 1))
                // The five ratings are REAL and the vote counts are INTEGER. Columns are compared
                // by type affinity, so declaring a rating INTEGER in the CREATE statement alone
                // would be a mismatch.
                _columnsMovieEntity.put("tmdbRating", TableInfo.Column("tmdbRating", "REAL", false, 0, null, 1))
                _columnsMovieEntity.put("imdbRating", TableInfo.Column("imdbRating", "REAL", false, 0, null, 1))
                _columnsMovieEntity.put("traktRating", TableInfo.Column("traktRating", "REAL", false, 0, null, 1))
                _columnsMovieEntity.put("tvdbRating", TableInfo.Column("tvdbRating", "REAL", false, 0, null, 1))
                _columnsMovieEntity.put("userRating", TableInfo.Column("userRating", "REAL", false, 0, null, 1))
                // The four *_at columns are nullable TEXT, unlike releaseDate, which is INTEGER
                // NOT NULL.
                _columnsMovieEntity.put("collected_at", TableInfo.Column("collected_at", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("watched_at", TableInfo.Column("watched_at", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("watchlist_at", TableInfo.Column("watchlist_at", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("focus_at", TableInfo.Column("focus_at", "TEXT", false, 0, null, 1))
                _columnsMovieEntity.put("plays", TableInfo.Column("plays", "INTEGER", true, 0, null, 1))
                _columnsMovieEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsMovieEntity.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, 1))
                val _foreignKeysMovieEntity = HashSet<Nothing>(0)
                val _indicesMovieEntity = HashSet<TableInfo.Index>(0)
                val _infoMovieEntity = TableInfo("MovieEntity", _columnsMovieEntity, _foreignKeysMovieEntity, _indicesMovieEntity)
                val _existingMovieEntity = TableInfo.read(db, "MovieEntity")
                if (!_infoMovieEntity.equals(_existingMovieEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "MovieEntity(com.domain.persistence.entities.MovieEntity).\n Expected:\n" + _infoMovieEntity + "\n Found:\n" + _existingMovieEntity)
                }
                // 43 entries: the ten show-only columns come first, then the shared block exactly
                // as in MovieEntity.
                val _columnsShowEntity = HashMap<String, TableInfo.Column>(43)
                _columnsShowEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsShowEntity.put("releaseTimeZone", TableInfo.Column("releaseTimeZone", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("firstRelease", TableInfo.Column("firstRelease", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("releaseCountry", TableInfo.Column("releaseCountry", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("network", TableInfo.Column("network", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("releaseWeekDay", TableInfo.Column("releaseWeekDay", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("lastWatchedEpisodeId", TableInfo.Column("lastWatchedEpisodeId", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("lastWatchedMs", TableInfo.Column("lastWatchedMs", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("unwatchedCount", TableInfo.Column("unwatchedCount", "INTEGER", false, 0, null, 1))
                // notify and status are the only NOT NULL columns among the show-only ones. status
                // is TEXT, and the rest of that group are nullable.
                _columnsShowEntity.put("notify", TableInfo.Column("notify", "INTEGER", true, 0, null, 1))
                _columnsShowEntity.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
                _columnsShowEntity.put("tmdbid", TableInfo.Column("tmdbid", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("imdbid", TableInfo.Column("imdbid", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("traktid", TableInfo.Column("traktid", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("tvdbid", TableInfo.Column("tvdbid", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsShowEntity.put("originalTitle", TableInfo.Column("originalTitle", "TEXT", true, 0, null, 1))
                _columnsShowEntity.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("releaseDate", TableInfo.Column("releaseDate", "INTEGER", true, 0, null, 1))
                _columnsShowEntity.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("backdrop", TableInfo.Column("backdrop", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("tagLine", TableInfo.Column("tagLine", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("runtime", TableInfo.Column("runtime", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("genres", TableInfo.Column("genres", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("certification", TableInfo.Column("certification", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("tmdbVotes", TableInfo.Column("tmdbVotes", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("imdbVotes", TableInfo.Column("imdbVotes", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("traktVotes", TableInfo.Column("traktVotes", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("tvdbVotes", TableInfo.Column("tvdbVotes", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("userVotes", TableInfo.Column("userVotes", "INTEGER", false, 0, null, 1))
                _columnsShowEntity.put("tmdbRating", TableInfo.Column("tmdbRating", "REAL", false, 0, null, 1))
                _columnsShowEntity.put("imdbRating", TableInfo.Column("imdbRating", "REAL", false, 0, null, 1))
                _columnsShowEntity.put("traktRating", TableInfo.Column("traktRating", "REAL", false, 0, null, 1))
                _columnsShowEntity.put("tvdbRating", TableInfo.Column("tvdbRating", "REAL", false, 0, null, 1))
                _columnsShowEntity.put("userRating", TableInfo.Column("userRating", "REAL", false, 0, null, 1))
                _columnsShowEntity.put("collected_at", TableInfo.Column("collected_at", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("watched_at", TableInfo.Column("watched_at", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("watchlist_at", TableInfo.Column("watchlist_at", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("focus_at", TableInfo.Column("focus_at", "TEXT", false, 0, null, 1))
                _columnsShowEntity.put("plays", TableInfo.Column("plays", "INTEGER", true, 0, null, 1))
                _columnsShowEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsShowEntity.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, 1))
                val _foreignKeysShowEntity = HashSet<Nothing>(0)
                val _indicesShowEntity = HashSet<TableInfo.Index>(0)
                val _infoShowEntity = TableInfo("ShowEntity", _columnsShowEntity, _foreignKeysShowEntity, _indicesShowEntity)
                val _existingShowEntity = TableInfo.read(db, "ShowEntity")
                if (!_infoShowEntity.equals(_existingShowEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "ShowEntity(com.domain.persistence.entities.ShowEntity).\n Expected:\n" + _infoShowEntity + "\n Found:\n" + _existingShowEntity)
                }
                // 49 entries. The first 17 (_id plus sixteen episode columns) are specific to
                // episodes; the shared block follows.
                val _columnsEpisodeEntity = HashMap<String, TableInfo.Column>(49)
                _columnsEpisodeEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsEpisodeEntity.put("season_id", TableInfo.Column("season_id", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("series_tvdb_id", TableInfo.Column("series_tvdb_id", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("series_title", TableInfo.Column("series_title", "TEXT", true, 0, null, 1))
                _columnsEpisodeEntity.put("series_originalTitle", TableInfo.Column("series_originalTitle", "TEXT", true, 0, null, 1))
                _columnsEpisodeEntity.put("series_release_year", TableInfo.Column("series_release_year", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("series_tmdb_id", TableInfo.Column("series_tmdb_id", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("episode_absolute_number", TableInfo.Column("episode_absolute_number", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("episode_season_number", TableInfo.Column("episode_season_number", "INTEGER", true, 0, null, 1))
                // episode_dvd_number is REAL, the only REAL column outside the rating block.
                // episode_number and episode_season_number are INTEGER NOT NULL.
                _columnsEpisodeEntity.put("episode_dvd_number", TableInfo.Column("episode_dvd_number", "REAL", false, 0, null, 1))
                _columnsEpisodeEntity.put("episode_directors", TableInfo.Column("episode_directors", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("episode_writers", TableInfo.Column("episode_writers", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("episode_stars", TableInfo.Column("episode_stars", "TEXT", false, 0, null, 1))
                // The three episode time columns are INTEGER NOT NULL, unlike the shared *_at
                // columns, which are nullable TEXT.
                _columnsEpisodeEntity.put("episode_firstairedms", TableInfo.Column("episode_firstairedms", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("episode_lastedit", TableInfo.Column("episode_lastedit", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("episode_lastupdate", TableInfo.Column("episode_lastupdate", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("tmdbid", TableInfo.Column("tmdbid", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("imdbid", TableInfo.Column("imdbid", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("traktid", TableInfo.Column("traktid", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("tvdbid", TableInfo.Column("tvdbid", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsEpisodeEntity.put("originalTitle", TableInfo.Column("originalTitle", "TEXT", true, 0, null, 1))
                _columnsEpisodeEntity.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("releaseDate", TableInfo.Column("releaseDate", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("backdrop", TableInfo.Column("backdrop", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("tagLine", TableInfo.Column("tagLine", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("runtime", TableInfo.Column("runtime", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("genres", TableInfo.Column("genres", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("certification", TableInfo.Column("certification", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("tmdbVotes", TableInfo.Column("tmdbVotes", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("imdbVotes", TableInfo.Column("imdbVotes", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("traktVotes", TableInfo.Column("traktVotes", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("tvdbVotes", TableInfo.Column("tvdbVotes", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("userVotes", TableInfo.Column("userVotes", "INTEGER", false, 0, null, 1))
                _columnsEpisodeEntity.put("tmdbRating", TableInfo.Column("tmdbRating", "REAL", false, 0, null, 1))
                _columnsEpisodeEntity.put("imdbRating", TableInfo.Column("imdbRating", "REAL", false, 0, null, 1))
                _columnsEpisodeEntity.put("traktRating", TableInfo.Column("traktRating", "REAL", false, 0, null, 1))
                _columnsEpisodeEntity.put("tvdbRating", TableInfo.Column("tvdbRating", "REAL", false, 0, null, 1))
                _columnsEpisodeEntity.put("userRating", TableInfo.Column("userRating", "REAL", false, 0, null, 1))
                _columnsEpisodeEntity.put("collected_at", TableInfo.Column("collected_at", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("watched_at", TableInfo.Column("watched_at", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("watchlist_at", TableInfo.Column("watchlist_at", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("focus_at", TableInfo.Column("focus_at", "TEXT", false, 0, null, 1))
                _columnsEpisodeEntity.put("plays", TableInfo.Column("plays", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsEpisodeEntity.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, 1))
                val _foreignKeysEpisodeEntity = HashSet<Nothing>(0)
                val _indicesEpisodeEntity = HashSet<TableInfo.Index>(0)
                val _infoEpisodeEntity = TableInfo("EpisodeEntity", _columnsEpisodeEntity, _foreignKeysEpisodeEntity, _indicesEpisodeEntity)
                val _existingEpisodeEntity = TableInfo.read(db, "EpisodeEntity")
                if (!_infoEpisodeEntity.equals(_existingEpisodeEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "EpisodeEntity(com.domain.persistence.entities.EpisodeEntity).\n Expected:\n" + _infoEpisodeEntity + "\n Found:\n" + _existingEpisodeEntity)
                }
                // Key positions follow the PRIMARY KEY clause, not column order: job_action_id 1,
                // job_source 2, job_entity_id 3, job_entity_type 4. That is why job_entity_id is 3
                // although it is the fourth column, and why job_created_at, the third column, is
                // 0.
                val _columnsJobEntity = HashMap<String, TableInfo.Column>(5)
                _columnsJobEntity.put("job_action_id", TableInfo.Column("job_action_id", "TEXT", true, 1, null, 1))
                _columnsJobEntity.put("job_source", TableInfo.Column("job_source", "TEXT", true, 2, null, 1))
                _columnsJobEntity.put("job_created_at", TableInfo.Column("job_created_at", "INTEGER", true, 0, null, 1))
                _columnsJobEntity.put("job_entity_id", TableInfo.Column("job_entity_id", "INTEGER", true, 3, null, 1))
                _columnsJobEntity.put("job_entity_type", TableInfo.Column("job_entity_type", "TEXT", true, 4, null, 1))
                val _foreignKeysJobEntity = HashSet<Nothing>(0)
                val _indicesJobEntity = HashSet<TableInfo.Index>(0)
                val _infoJobEntity = TableInfo("JobEntity", _columnsJobEntity, _foreignKeysJobEntity, _indicesJobEntity)
                val _existingJobEntity = TableInfo.read(db, "JobEntity")
                if (!_infoJobEntity.equals(_existingJobEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "JobEntity(com.domain.persistence.entities.JobEntity).\n Expected:\n" + _infoJobEntity + "\n Found:\n" + _existingJobEntity)
                }
                // 18 entries, and only _id has a key position, so validation checks no uniqueness
                // on season_id.
                val _columnsSeasonEntity = HashMap<String, TableInfo.Column>(18)
                _columnsSeasonEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsSeasonEntity.put("season_id", TableInfo.Column("season_id", "INTEGER", true, 0, null, 1))
                _columnsSeasonEntity.put("series_id", TableInfo.Column("series_id", "INTEGER", true, 0, null, 1))
                _columnsSeasonEntity.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0, null, 1))
                // is_completed, is_aired and hidden are INTEGER NOT NULL with no default value
                // (the fifth argument is null), so every insert has to supply them.
                _columnsSeasonEntity.put("is_completed", TableInfo.Column("is_completed", "INTEGER", true, 0, null, 1))
                _columnsSeasonEntity.put("is_aired", TableInfo.Column("is_aired", "INTEGER", true, 0, null, 1))
                _columnsSeasonEntity.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, 1))
                _columnsSeasonEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsSeasonEntity.put("originalTitle", TableInfo.Column("originalTitle", "TEXT", true, 0, null, 1))
                _columnsSeasonEntity.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, 1))
                _columnsSeasonEntity.put("releaseDate", TableInfo.Column("releaseDate", "INTEGER", true, 0, null, 1))
                _columnsSeasonEntity.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null, 1))
                _columnsSeasonEntity.put("backdrop", TableInfo.Column("backdrop", "TEXT", false, 0, null, 1))
                _columnsSeasonEntity.put("tagLine", TableInfo.Column("tagLine", "TEXT", false, 0, null, 1))
                _columnsSeasonEntity.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
                _columnsSeasonEntity.put("runtime", TableInfo.Column("runtime", "INTEGER", false, 0, null, 1))
                _columnsSeasonEntity.put("genres", TableInfo.Column("genres", "TEXT", false, 0, null, 1))
                _columnsSeasonEntity.put("certification", TableInfo.Column("certification", "TEXT", false, 0, null, 1))
                val _foreignKeysSeasonEntity = HashSet<Nothing>(0)
                val _indicesSeasonEntity = HashSet<TableInfo.Index>(0)
                val _infoSeasonEntity = TableInfo("SeasonEntity", _columnsSeasonEntity, _foreignKeysSeasonEntity, _indicesSeasonEntity)
                val _existingSeasonEntity = TableInfo.read(db, "SeasonEntity")
                if (!_infoSeasonEntity.equals(_existingSeasonEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "SeasonEntity(com.domain.persistence.entities.SeasonEntity).\n Expected:\n" + _infoSeasonEntity + "\n Found:\n" + _existingSeasonEntity)
                }
                // authority is the only key column, at position 1. description is the one nullable
                // column.
                val _columnsProviderEntity = HashMap<String, TableInfo.Column>(7)
                _columnsProviderEntity.put("authority", TableInfo.Column("authority", "TEXT", true, 1, null, 1))
                _columnsProviderEntity.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0, null, 1))
                _columnsProviderEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsProviderEntity.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
                _columnsProviderEntity.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null, 1))
                _columnsProviderEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                _columnsProviderEntity.put("showType", TableInfo.Column("showType", "TEXT", true, 0, null, 1))
                val _foreignKeysProviderEntity = HashSet<Nothing>(0)
                val _indicesProviderEntity = HashSet<TableInfo.Index>(0)
                val _infoProviderEntity = TableInfo("ProviderEntity", _columnsProviderEntity, _foreignKeysProviderEntity, _indicesProviderEntity)
                val _existingProviderEntity = TableInfo.read(db, "ProviderEntity")
                if (!_infoProviderEntity.equals(_existingProviderEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "ProviderEntity(com.domain.persistence.entities.ProviderEntity).\n Expected:\n" + _infoProviderEntity + "\n Found:\n" + _existingProviderEntity)
                }
                // Entries are looked up by name, so putting originalUrl before _id, as the CREATE
                // statement does, has no effect on the comparison.
                val _columnsStreamEntity = HashMap<String, TableInfo.Column>(11)
                _columnsStreamEntity.put("originalUrl", TableInfo.Column("originalUrl", "TEXT", true, 0, null, 1))
                _columnsStreamEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsStreamEntity.put("resolvedUrl", TableInfo.Column("resolvedUrl", "TEXT", false, 0, null, 1))
                _columnsStreamEntity.put("resolverName", TableInfo.Column("resolverName", "TEXT", false, 0, null, 1))
                _columnsStreamEntity.put("providerName", TableInfo.Column("providerName", "TEXT", false, 0, null, 1))
                _columnsStreamEntity.put("premiumType", TableInfo.Column("premiumType", "INTEGER", true, 0, null, 1))
                _columnsStreamEntity.put("quality", TableInfo.Column("quality", "TEXT", true, 0, null, 1))
                _columnsStreamEntity.put("fileSize", TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1))
                _columnsStreamEntity.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, 1))
                _columnsStreamEntity.put("headers", TableInfo.Column("headers", "TEXT", false, 0, null, 1))
                _columnsStreamEntity.put("specificContryName", TableInfo.Column("specificContryName", "TEXT", false, 0, null, 1))
                val _foreignKeysStreamEntity = HashSet<Nothing>(0)
                // Capacity 1 for the single index. The Index arguments are its name, unique set to
                // false, the indexed columns and their sort orders; name, uniqueness and columns
                // have to match the CREATE INDEX statement for validation to pass.
                val _indicesStreamEntity = HashSet<TableInfo.Index>(1)
                _indicesStreamEntity.add(TableInfo.Index("index_StreamEntity_originalUrl", false, Arrays.asList<String>("originalUrl"), Arrays.asList<String>("ASC")))
                val _infoStreamEntity = TableInfo("StreamEntity", _columnsStreamEntity, _foreignKeysStreamEntity, _indicesStreamEntity)
                val _existingStreamEntity = TableInfo.read(db, "StreamEntity")
                if (!_infoStreamEntity.equals(_existingStreamEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "StreamEntity(com.domain.persistence.entities.StreamEntity).\n Expected:\n" + _infoStreamEntity + "\n Found:\n" + _existingStreamEntity)
                }
                // Three entries; _id is key position 1 even though type is put first.
                val _columnsPlayerEntity = HashMap<String, TableInfo.Column>(3)
                _columnsPlayerEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                _columnsPlayerEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsPlayerEntity.put("installed", TableInfo.Column("installed", "INTEGER", true, 0, null, 1))
                val _foreignKeysPlayerEntity = HashSet<Nothing>(0)
                val _indicesPlayerEntity = HashSet<TableInfo.Index>(0)
                val _infoPlayerEntity = TableInfo("PlayerEntity", _columnsPlayerEntity, _foreignKeysPlayerEntity, _indicesPlayerEntity)
                val _existingPlayerEntity = TableInfo.read(db, "PlayerEntity")
                if (!_infoPlayerEntity.equals(_existingPlayerEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "PlayerEntity(com.domain.persistence.entities.PlayerEntity).\n Expected:\n" + _infoPlayerEntity + "\n Found:\n" + _existingPlayerEntity)
                }
                // Identical to the EpisodeEntity map apart from the table name. A change to the
                // UpNextEpisodeEntity CREATE statement has to be repeated here, and only here.
                val _columnsUpNextEpisodeEntity = HashMap<String, TableInfo.Column>(49)
                _columnsUpNextEpisodeEntity.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, 1))
                _columnsUpNextEpisodeEntity.put("season_id", TableInfo.Column("season_id", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("series_tvdb_id", TableInfo.Column("series_tvdb_id", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("series_title", TableInfo.Column("series_title", "TEXT", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("series_originalTitle", TableInfo.Column("series_originalTitle", "TEXT", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("series_release_year", TableInfo.Column("series_release_year", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("series_tmdb_id", TableInfo.Column("series_tmdb_id", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_absolute_number", TableInfo.Column("episode_absolute_number", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_season_number", TableInfo.Column("episode_season_number", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_dvd_number", TableInfo.Column("episode_dvd_number", "REAL", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_directors", TableInfo.Column("episode_directors", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_writers", TableInfo.Column("episode_writers", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_stars", TableInfo.Column("episode_stars", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_firstairedms", TableInfo.Column("episode_firstairedms", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_lastedit", TableInfo.Column("episode_lastedit", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("episode_lastupdate", TableInfo.Column("episode_lastupdate", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tmdbid", TableInfo.Column("tmdbid", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("imdbid", TableInfo.Column("imdbid", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("traktid", TableInfo.Column("traktid", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tvdbid", TableInfo.Column("tvdbid", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("originalTitle", TableInfo.Column("originalTitle", "TEXT", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("overview", TableInfo.Column("overview", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("releaseDate", TableInfo.Column("releaseDate", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("poster", TableInfo.Column("poster", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("backdrop", TableInfo.Column("backdrop", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tagLine", TableInfo.Column("tagLine", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("runtime", TableInfo.Column("runtime", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("genres", TableInfo.Column("genres", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("certification", TableInfo.Column("certification", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tmdbVotes", TableInfo.Column("tmdbVotes", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("imdbVotes", TableInfo.Column("imdbVotes", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("traktVotes", TableInfo.Column("traktVotes", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tvdbVotes", TableInfo.Column("tvdbVotes", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("userVotes", TableInfo.Column("userVotes", "INTEGER", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tmdbRating", TableInfo.Column("tmdbRating", "REAL", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("imdbRating", TableInfo.Column("imdbRating", "REAL", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("traktRating", TableInfo.Column("traktRating", "REAL", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("tvdbRating", TableInfo.Column("tvdbRating", "REAL", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("userRating", TableInfo.Column("userRating", "REAL", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("collected_at", TableInfo.Column("collected_at", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("watched_at", TableInfo.Column("watched_at", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("watchlist_at", TableInfo.Column("watchlist_at", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("focus_at", TableInfo.Column("focus_at", "TEXT", false, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("plays", TableInfo.Column("plays", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsUpNextEpisodeEntity.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, 1))
                val _foreignKeysUpNextEpisodeEntity = HashSet<Nothing>(0)
                val _indicesUpNextEpisodeEntity = HashSet<TableInfo.Index>(0)
                val _infoUpNextEpisodeEntity = TableInfo("UpNextEpisodeEntity", _columnsUpNextEpisodeEntity, _foreignKeysUpNextEpisodeEntity, _indicesUpNextEpisodeEntity)
                val _existingUpNextEpisodeEntity = TableInfo.read(db, "UpNextEpisodeEntity")
                if (!_infoUpNextEpisodeEntity.equals(_existingUpNextEpisodeEntity)) {
                    return RoomOpenHelper.ValidationResult(false, "UpNextEpisodeEntity(com.domain.persistence.entities.UpNextEpisodeEntity).\n Expected:\n" + _infoUpNextEpisodeEntity + "\n Found:\n" + _existingUpNextEpisodeEntity)
                }
                // Reached only when all ten tables matched; a null message goes with success.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "4b9d5c46ba8e3604fca22841f8459026", "b1f00b809cfe9e2ed81d0621d860eb10")
        val _context: Context = config.context
        // A null config.name makes the factory open an in-memory database. false keeps the file in
        // the normal database directory rather than the no-backup one. _openCallback receives
        // SQLite's create, upgrade and open events and passes them to the delegate above.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false)
        // The factory comes from the builder's configuration. The helper it returns becomes the
        // base class's openHelper, which clearAllTables uses.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Empties the ten tables in one transaction, then checkpoints the WAL and vacuums the file.
     */
    override fun clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and the vacuum can take a long time on a large file.
        super.assertNotMainThread()
        // Getting the writable database opens the file if needed, which can run the delegate's
        // create or open steps before any row is deleted.
        val _db = super.openHelper.writableDatabase
        try {
            // The base class's beginTransaction keeps invalidation tracking in step with the
            // transaction. The ten deletes commit together or not at all.
            super.beginTransaction()
            // The order of the deletes doesn't matter, because no table declares a foreign key.
            // DELETE leaves AUTOINCREMENT bookkeeping as it was, so new ids continue above the old
            // maximum; for example, after rows up to _id 57 are cleared, the next insert gets 58.
            for (table in arrayOf("CategoryEntity", "MovieEntity", "ShowEntity", "EpisodeEntity", "JobEntity", "SeasonEntity", "ProviderEntity", "StreamEntity", "PlayerEntity", "UpNextEpisodeEntity")) {
                _db.execSQL("DELETE FROM `$table`")
            }
            // Without this mark, endTransaction rolls the deletes back, which is what happens when
            // any DELETE throws.
            super.setTransactionSuccessful()
        } finally {
            // Runs even after an exception, so the transaction is closed before the checkpoint and
            // the vacuum.
            super.endTransaction()
            // A full checkpoint copies the write-ahead log back into the main file. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. If the caller already had a transaction
            // open, endTransaction closed only the inner level, inTransaction is still true, and
            // this call skips the vacuum.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Tells the tracker which tables observers can watch, so the list has to name the same ten
     * tables as createAllTables. Both maps are empty because there are no FTS shadow tables and no
     * views to expand into base tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, MutableSet<String>>(0)
        return InvalidationTracker(this,_shadowTablesMap, _viewTables, "CategoryEntity",
            "MovieEntity",
            "ShowEntity",
            "EpisodeEntity", "JobEntity", "SeasonEntity", "ProviderEntity", "StreamEntity", "PlayerEntity", "UpNextEpisodeEntity")
    }

    /**
     * No auto-migrations, so moving an older file up to version 4 relies on Migration objects
     * given to the builder or on destructive fallback. The specs map is not read.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList<Migration>()
    }

    /**
     * Empty because there are no auto-migrations that would need a spec.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * Maps each DAO interface to the converter classes it needs. Every list is empty, so no
     * converter has to be supplied. ProviderDao2 is put twice; the second put replaces the first
     * with another empty list, leaving nine keys.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(MovieDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(ShowDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(EpisodeDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(CategoryDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(JobDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(SeasonDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(EmptyDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(ProviderDao2::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(UpNextEpisodeDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(ProviderDao2::class.java, Collections.emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * Double-checked lazy creation. After the first call, the unlocked read of the volatile field
     * returns at once. Otherwise the lock on this database object is taken and the field is tested
     * again, so two threads arriving together build one CategoryDaoImpl and both get it. All eight
     * getters share this lock, so first calls to different getters briefly wait for each other.
     */
    override fun getJobDao(): CategoryDao {
        if (_categoryDao != null) {
            // This class only ever changes the field from null to an instance, so a non-null read
            // stays non-null for the !!.
            return _categoryDao!!
        } else {
            synchronized(this) {
                // The second check inside the lock covers another thread having set the field
                // between the unlocked read and entering synchronized.
                if(_categoryDao == null) {
                    _categoryDao = CategoryDaoImpl(this)
                }
                return _categoryDao!!
            }
        }
    }

    /**
     * Builds an EpisodeDaoImpl lazily with the same locking as getJobDao and returns it as
     * EpisodeDao. The instance lives as long as this database object.
     */
    override fun getShowDao(): EpisodeDao {
        if (_episodeDao != null) {
            return _episodeDao!!
        } else {
            synchronized(this) {
                if(_episodeDao == null) {
                    _episodeDao = EpisodeDaoImpl(this)
                }
                return _episodeDao!!
            }
        }
    }

    /**
     * Same pattern: caches a JobDaoImpl in _jobDao and returns it as JobDao.
     */
    override fun getSeasonDao(): JobDao {
        if (_jobDao != null) {
            return _jobDao!!
        } else {
            synchronized(this) {
                if(_jobDao == null) {
                    _jobDao = JobDaoImpl(this)
                }
                return _jobDao!!
            }
        }
    }

    /**
     * Same pattern for MovieDaoImpl, which gets this database object as its constructor argument.
     */
    override fun getMovieDao(): MovieDao {
        if (_movieDao != null) {
            return _movieDao!!
        } else {
            synchronized(this) {
                if(_movieDao == null) {
                    _movieDao = MovieDaoImpl(this)
                }
                return _movieDao!!
            }
        }
    }

    /**
     * Same pattern: caches a ProviderDaoImpl in _streamDao and returns it as ProviderDao2.
     */
    override fun getLaunchDao(): ProviderDao2 {
        if (_streamDao != null) {
            return _streamDao!!
        } else {
            synchronized(this) {
                if(_streamDao == null) {
                    _streamDao = ProviderDaoImpl(this)
                }
                return _streamDao!!
            }
        }
    }

    /**
     * Same pattern: builds SeasonDao2 with this database, caches it in _seasonDao and returns it
     * as SeasonDao.
     */
    override fun getTraktDao(): SeasonDao {
        if (_seasonDao != null) {
            return _seasonDao!!
        } else {
            synchronized(this) {
                if(_seasonDao == null) {
                    _seasonDao = SeasonDao2(this)
                }
                return _seasonDao!!
            }
        }
    }

    /**
     * Same pattern: caches a ShowDaoImpl in _showDao and returns it as ShowDao.
     */
    override fun getWatchDao(): ShowDao {
        if (_showDao != null) {
            return _showDao!!
        } else {
            synchronized(this) {
                if(_showDao == null) {
                    _showDao = ShowDaoImpl(this)
                }
                return _showDao!!
            }
        }
    }

    /**
     * Same pattern: caches an UpNextEpisodeDaoImpl in _upNextEpisodeDao. This class never resets
     * any of the eight fields, so every call on one database object returns the same DAO instance.
     */
    override fun getProviderDao(): UpNextEpisodeDao {
        if (_upNextEpisodeDao != null) {
            return _upNextEpisodeDao!!
        } else {
            synchronized(this) {
                if(_upNextEpisodeDao == null) {
                    _upNextEpisodeDao = UpNextEpisodeDaoImpl(this)
                }
                return _upNextEpisodeDao!!
            }
        }
    }
}
