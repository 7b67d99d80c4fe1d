package com.domain.persistence

import android.content.Context

import androidx.room.i_2
import androidx.room.s
import androidx.sqlite.db.framework.c_2

import com.vungle.warren.utility.e_2

import app.persistence.dao.CategoryDao
import app.persistence.dao.CategoryDaoImpl
import app.persistence.dao.EmptyDao
import app.persistence.dao.EpisodeDao
import app.persistence.dao.EpisodeDaoImpl
import app.persistence.dao.JobDao
import app.persistence.dao.JobDaoImpl
import app.persistence.dao.MovieDao
import app.persistence.dao.MovieDaoImpl
import app.persistence.dao.ProviderDao
import app.persistence.dao.ProviderDao2
import app.persistence.dao.ProviderDaoImpl
import app.persistence.dao.SeasonDao
import app.persistence.dao.SeasonDao2
import app.persistence.dao.ShowDao
import app.persistence.dao.ShowDaoImpl
import app.persistence.dao.UpNextEpisodeDao
import app.persistence.dao.UpNextEpisodeDaoImpl

import e2.a_2

import java.util.Arrays
import java.util.Collections

class MVDatabase_Impl : MVDatabase() {
    @Volatile
    @JvmField
    var _movieDao: MovieDaoImpl? = null

    @Volatile
    @JvmField
    var _showDao: ShowDaoImpl? = null

    @Volatile
    @JvmField
    var _episodeDao: EpisodeDaoImpl? = null

    @Volatile
    @JvmField
    var _categoryDao: CategoryDaoImpl? = null

    @Volatile
    @JvmField
    var _jobDao: JobDaoImpl? = null

    /**
     * This field holds a SeasonDao2 and is filled only by getTraktDao.
     */
    @Volatile
    @JvmField
    var _seasonDao: SeasonDao2? = null

    /**
     * Despite its name, this field holds a ProviderDaoImpl and is filled only by getLaunchDao.
     */
    @Volatile
    @JvmField
    var _streamDao: ProviderDaoImpl? = null

    /**
     * This field is filled and read only by getProviderDao, which hands it out as a ProviderDao.
     */
    @Volatile
    @JvmField
    var _upNextEpisodeDao: UpNextEpisodeDaoImpl? = null

    /**
     * Builds the open callback, which holds the schema: table creation, table drops, lifecycle
     * hooks and a validation pass. The schema text in a and the expected column maps in g must
     * describe the same tables, column for column, or g reports a mismatch.
     */
    override fun createOpenHelper(config: androidx.room.c_2): g2.c_2 {
        // The string passed after this object must equal the identity value written into
        // room_master_table in a. Change one without the other and the stored and expected
        // identities differ.
        val _openCallback = s(config, object : s.a_2(4) {
            // Creates all ten tables, the one index on StreamEntity, and room_master_table. IF NOT
            // EXISTS makes a repeat run on a database that already has these tables a no-op rather
            // than an error.
            override fun a(db: c_2) {
                // The four-column primary key defines row identity. A row whose source, type, id
                // and source type all match an existing row conflicts with it.
                db.D("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`category_source` TEXT NOT NULL, `category_type` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_source_type` TEXT NOT NULL, `category_name` TEXT NOT NULL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`category_source`, `category_type`, `category_id`, `category_source_type`))")
                // MovieEntity, ShowEntity, EpisodeEntity and UpNextEpisodeEntity end with the same
                // run of columns, from tmdbid through hidden. A change to one of those shared
                // columns has to be repeated in each table that carries it, both here and in g.
                db.D("CREATE TABLE IF NOT EXISTS `MovieEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                db.D("CREATE TABLE IF NOT EXISTS `ShowEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `releaseTimeZone` TEXT, `firstRelease` INTEGER, `releaseCountry` TEXT, `network` TEXT, `releaseWeekDay` INTEGER, `lastWatchedEpisodeId` INTEGER, `lastWatchedMs` INTEGER, `unwatchedCount` INTEGER, `notify` INTEGER NOT NULL, `status` TEXT NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                // EpisodeEntity and UpNextEpisodeEntity have identical column lists. Keep them in
                // step here and in both column maps in g.
                db.D("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `season_id` INTEGER NOT NULL, `series_tvdb_id` INTEGER NOT NULL, `series_title` TEXT NOT NULL, `series_originalTitle` TEXT NOT NULL, `series_release_year` INTEGER, `series_tmdb_id` INTEGER, `episode_number` INTEGER NOT NULL, `episode_absolute_number` INTEGER, `episode_season_number` INTEGER NOT NULL, `episode_dvd_number` REAL, `episode_directors` TEXT, `episode_writers` TEXT, `episode_stars` TEXT, `episode_firstairedms` INTEGER NOT NULL, `episode_lastedit` INTEGER NOT NULL, `episode_lastupdate` INTEGER NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                // job_created_at is not part of the key. Two jobs that differ only in creation
                // time therefore collide on the primary key.
                db.D("CREATE TABLE IF NOT EXISTS `JobEntity` (`job_action_id` TEXT NOT NULL, `job_source` TEXT NOT NULL, `job_created_at` INTEGER NOT NULL, `job_entity_id` INTEGER NOT NULL, `job_entity_type` TEXT NOT NULL, PRIMARY KEY(`job_action_id`, `job_source`, `job_entity_id`, `job_entity_type`))")
                db.D("CREATE TABLE IF NOT EXISTS `SeasonEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `season_id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `is_aired` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT)")
                // authority alone is the key, so each authority string can appear in at most one
                // row.
                db.D("CREATE TABLE IF NOT EXISTS `ProviderEntity` (`authority` TEXT NOT NULL, `packageName` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `selected` INTEGER NOT NULL, `type` TEXT NOT NULL, `showType` TEXT NOT NULL, PRIMARY KEY(`authority`))")
                // originalUrl is declared first but is not the key. _id is, and originalUrl gets a
                // separate, non-unique index on the next line.
                db.D("CREATE TABLE IF NOT EXISTS `StreamEntity` (`originalUrl` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resolvedUrl` TEXT, `resolverName` TEXT, `providerName` TEXT, `premiumType` INTEGER NOT NULL, `quality` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `headers` TEXT, `specificContryName` TEXT)")
                // This index must also appear in StreamEntity's expected index set in g, with the
                // same name, column and order.
                db.D("CREATE INDEX IF NOT EXISTS `index_StreamEntity_originalUrl` ON `StreamEntity` (`originalUrl`)")
                db.D("CREATE TABLE IF NOT EXISTS `PlayerEntity` (`type` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installed` INTEGER NOT NULL)")
                db.D("CREATE TABLE IF NOT EXISTS `UpNextEpisodeEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `season_id` INTEGER NOT NULL, `series_tvdb_id` INTEGER NOT NULL, `series_title` TEXT NOT NULL, `series_originalTitle` TEXT NOT NULL, `series_release_year` INTEGER, `series_tmdb_id` INTEGER, `episode_number` INTEGER NOT NULL, `episode_absolute_number` INTEGER, `episode_season_number` INTEGER NOT NULL, `episode_dvd_number` REAL, `episode_directors` TEXT, `episode_writers` TEXT, `episode_stars` TEXT, `episode_firstairedms` INTEGER NOT NULL, `episode_lastedit` INTEGER NOT NULL, `episode_lastupdate` INTEGER NOT NULL, `tmdbid` INTEGER, `imdbid` TEXT, `traktid` INTEGER, `tvdbid` INTEGER, `title` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `overview` TEXT, `releaseDate` INTEGER NOT NULL, `poster` TEXT, `backdrop` TEXT, `tagLine` TEXT, `logo` TEXT, `runtime` INTEGER, `genres` TEXT, `certification` TEXT, `tmdbVotes` INTEGER, `imdbVotes` INTEGER, `traktVotes` INTEGER, `tvdbVotes` INTEGER, `userVotes` INTEGER, `tmdbRating` REAL, `imdbRating` REAL, `traktRating` REAL, `tvdbRating` REAL, `userRating` REAL, `collected_at` TEXT, `watched_at` TEXT, `watchlist_at` TEXT, `focus_at` TEXT, `plays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)")
                db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps room_master_table at a single row for id 42, even if a
                // runs more than once. The quoted value must stay identical to the first string
                // passed alongside this callback.
                db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b9d5c46ba8e3604fca22841f8459026')")
            }

            // Drops all ten tables. IF EXISTS tolerates a table that is already gone. Dropping
            // StreamEntity also removes its index, since SQLite drops a table's indices with it.
            // room_master_table is not dropped here.
            override fun b(db: c_2) {
                db.D("DROP TABLE IF EXISTS `CategoryEntity`")
                db.D("DROP TABLE IF EXISTS `MovieEntity`")
                db.D("DROP TABLE IF EXISTS `ShowEntity`")
                db.D("DROP TABLE IF EXISTS `EpisodeEntity`")
                db.D("DROP TABLE IF EXISTS `JobEntity`")
                db.D("DROP TABLE IF EXISTS `SeasonEntity`")
                db.D("DROP TABLE IF EXISTS `ProviderEntity`")
                db.D("DROP TABLE IF EXISTS `StreamEntity`")
                db.D("DROP TABLE IF EXISTS `PlayerEntity`")
                db.D("DROP TABLE IF EXISTS `UpNextEpisodeEntity`")
                // g may be null, meaning no callbacks are registered, so every loop over it is
                // guarded.
                val _callbacks = this@MVDatabase_Impl.g
                if (_callbacks != null) {
                    val _size = _callbacks.size
                    for (_i in 0..<_size) {
                        _callbacks.get(_i).javaClass
                    }
                }
            }

            // Runs only the registered callbacks' a, in list order. It does no schema work itself.
            override fun c(db: c_2) {
                val _callbacks = this@MVDatabase_Impl.g
                if (_callbacks != null) {
                    val _size = _callbacks.size
                    for (_i in 0..<_size) {
                        _callbacks.get(_i).a(db)
                    }
                }
            }

            // a_5 is assigned before m runs and before any callback's b runs, so all of them
            // already see this handle stored on the database object.
            override fun d(db: c_2) {
                this@MVDatabase_Impl.a_5 = db
                this@MVDatabase_Impl.m(db)
                val _callbacks = this@MVDatabase_Impl.g
                if (_callbacks != null) {
                    val _size = _callbacks.size
                    for (_i in 0..<_size) {
                        _callbacks.get(_i).b(db)
                    }
                }
            }

            override fun e() {
            }

            override fun f(db: c_2) {
                e_2.P0(db)
            }

            // Compares every table in the database with the schema this build expects
            override fun g(db: c_2): s.b_2 {
                // The first number in each column entry is the column's position within the
                // primary key, with 0 for non-key columns. Here the key is (category_source,
                // category_type, category_id, category_source_type), so those columns get 1, 2, 3
                // and 4, matching the PRIMARY KEY clause in a. The boolean mirrors NOT NULL. The
                // map capacity equals the column count, 6.
                val _columnsCategoryEntity = HashMap<String, a_2.a_3>(6)
                _columnsCategoryEntity.put("category_source", a_2.a_3(1, "category_source", "TEXT", null, true, 1))
                _columnsCategoryEntity.put("category_type", a_2.a_3(2, "category_type", "TEXT", null, true, 1))
                _columnsCategoryEntity.put("category_id", a_2.a_3(3, "category_id", "INTEGER", null, true, 1))
                _columnsCategoryEntity.put("category_source_type", a_2.a_3(4, "category_source_type", "TEXT", null, true, 1))
                // category_name and update_at are outside the key, hence 0, but both are NOT NULL
                // in the CREATE statement, hence true.
                _columnsCategoryEntity.put("category_name", a_2.a_3(0, "category_name", "TEXT", null, true, 1))
                _columnsCategoryEntity.put("update_at", a_2.a_3(0, "update_at", "INTEGER", null, true, 1))
                // No table declares foreign keys, so every expected foreign-key set is empty. A
                // found table with any foreign key would fail the comparison.
                val _foreignKeysCategoryEntity = HashSet<Nothing>(0)
                val _indicesCategoryEntity = HashSet<a_2.d_2>(0)
                val _infoCategoryEntity = a_2("CategoryEntity", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity)
                // Reads the table's actual columns, keys and indices from the open database, for
                // comparison with the expected description built above.
                val _existingCategoryEntity = a_2.a(db, "CategoryEntity")
                if (!_infoCategoryEntity.equals(_existingCategoryEntity)) {
                    return s.b_2(false, "CategoryEntity(com.domain.persistence.entities.CategoryEntity).\n Expected:\n" + _infoCategoryEntity + "\n Found:\n" + _existingCategoryEntity)
                }
                // 33 columns. _id is the only key column (position 1). Each nullable column in the
                // CREATE statement carries false here, and each NOT NULL one carries true.
                val _columnsMovieEntity = HashMap<String, a_2.a_3>(33)
                _columnsMovieEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                _columnsMovieEntity.put("tmdbid", a_2.a_3(0, "tmdbid", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("imdbid", a_2.a_3(0, "imdbid", "TEXT", null, false, 1))
                _columnsMovieEntity.put("traktid", a_2.a_3(0, "traktid", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("tvdbid", a_2.a_3(0, "tvdbid", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("title", a_2.a_3(0, "title", "TEXT", null, true, 1))
                _columnsMovieEntity.put("originalTitle", a_2.a_3(0, "originalTitle", "TEXT", null, true, 1))
                _columnsMovieEntity.put("overview", a_2.a_3(0, "overview", "TEXT", null, false, 1))
                // releaseDate is NOT NULL in all five tables that have it. A row cannot be stored
                // without a value for it.
                _columnsMovieEntity.put("releaseDate", a_2.a_3(0, "releaseDate", "INTEGER", null, true, 1))
                _columnsMovieEntity.put("poster", a_2.a_3(0, "poster", "TEXT", null, false, 1))
                _columnsMovieEntity.put("backdrop", a_2.a_3(0, "backdrop", "TEXT", null, false, 1))
                _columnsMovieEntity.put("tagLine", a_2.a_3(0, "tagLine", "TEXT", null, false, 1))
                _columnsMovieEntity.put("logo", a_2.a_3(0, "logo", "TEXT", null, false, 1))
                _columnsMovieEntity.put("runtime", a_2.a_3(0, "runtime", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("genres", a_2.a_3(0, "genres", "TEXT", null, false, 1))
                _columnsMovieEntity.put("certification", a_2.a_3(0, "certification", "TEXT", null, false, 1))
                _columnsMovieEntity.put("tmdbVotes", a_2.a_3(0, "tmdbVotes", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("imdbVotes", a_2.a_3(0, "imdbVotes", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("traktVotes", a_2.a_3(0, "traktVotes", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("tvdbVotes", a_2.a_3(0, "tvdbVotes", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("userVotes", a_2.a_3(0, "userVotes", "INTEGER", null, false, 1))
                _columnsMovieEntity.put("tmdbRating", a_2.a_3(0, "tmdbRating", "REAL", null, false, 1))
                _columnsMovieEntity.put("imdbRating", a_2.a_3(0, "imdbRating", "REAL", null, false, 1))
                _columnsMovieEntity.put("traktRating", a_2.a_3(0, "traktRating", "REAL", null, false, 1))
                _columnsMovieEntity.put("tvdbRating", a_2.a_3(0, "tvdbRating", "REAL", null, false, 1))
                _columnsMovieEntity.put("userRating", a_2.a_3(0, "userRating", "REAL", null, false, 1))
                _columnsMovieEntity.put("collected_at", a_2.a_3(0, "collected_at", "TEXT", null, false, 1))
                _columnsMovieEntity.put("watched_at", a_2.a_3(0, "watched_at", "TEXT", null, false, 1))
                _columnsMovieEntity.put("watchlist_at", a_2.a_3(0, "watchlist_at", "TEXT", null, false, 1))
                _columnsMovieEntity.put("focus_at", a_2.a_3(0, "focus_at", "TEXT", null, false, 1))
                // plays, position and hidden are the only NOT NULL columns in the shared trailing
                // run. Everything from tmdbid to focus_at may be null.
                _columnsMovieEntity.put("plays", a_2.a_3(0, "plays", "INTEGER", null, true, 1))
                _columnsMovieEntity.put("position", a_2.a_3(0, "position", "INTEGER", null, true, 1))
                _columnsMovieEntity.put("hidden", a_2.a_3(0, "hidden", "INTEGER", null, true, 1))
                val _foreignKeysMovieEntity = HashSet<Nothing>(0)
                val _indicesMovieEntity = HashSet<a_2.d_2>(0)
                val _infoMovieEntity = a_2("MovieEntity", _columnsMovieEntity, _foreignKeysMovieEntity, _indicesMovieEntity)
                val _existingMovieEntity = a_2.a(db, "MovieEntity")
                if (!_infoMovieEntity.equals(_existingMovieEntity)) {
                    return s.b_2(false, "MovieEntity(com.domain.persistence.entities.MovieEntity).\n Expected:\n" + _infoMovieEntity + "\n Found:\n" + _existingMovieEntity)
                }
                // 43 columns: ten show-specific ones, then the same run MovieEntity has. notify
                // and status are the show-specific NOT NULL columns.
                val _columnsShowEntity = HashMap<String, a_2.a_3>(43)
                _columnsShowEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                _columnsShowEntity.put("releaseTimeZone", a_2.a_3(0, "releaseTimeZone", "TEXT", null, false, 1))
                _columnsShowEntity.put("firstRelease", a_2.a_3(0, "firstRelease", "INTEGER", null, false, 1))
                _columnsShowEntity.put("releaseCountry", a_2.a_3(0, "releaseCountry", "TEXT", null, false, 1))
                _columnsShowEntity.put("network", a_2.a_3(0, "network", "TEXT", null, false, 1))
                _columnsShowEntity.put("releaseWeekDay", a_2.a_3(0, "releaseWeekDay", "INTEGER", null, false, 1))
                _columnsShowEntity.put("lastWatchedEpisodeId", a_2.a_3(0, "lastWatchedEpisodeId", "INTEGER", null, false, 1))
                _columnsShowEntity.put("lastWatchedMs", a_2.a_3(0, "lastWatchedMs", "INTEGER", null, false, 1))
                _columnsShowEntity.put("unwatchedCount", a_2.a_3(0, "unwatchedCount", "INTEGER", null, false, 1))
                _columnsShowEntity.put("notify", a_2.a_3(0, "notify", "INTEGER", null, true, 1))
                _columnsShowEntity.put("status", a_2.a_3(0, "status", "TEXT", null, true, 1))
                _columnsShowEntity.put("tmdbid", a_2.a_3(0, "tmdbid", "INTEGER", null, false, 1))
                _columnsShowEntity.put("imdbid", a_2.a_3(0, "imdbid", "TEXT", null, false, 1))
                _columnsShowEntity.put("traktid", a_2.a_3(0, "traktid", "INTEGER", null, false, 1))
                _columnsShowEntity.put("tvdbid", a_2.a_3(0, "tvdbid", "INTEGER", null, false, 1))
                _columnsShowEntity.put("title", a_2.a_3(0, "title", "TEXT", null, true, 1))
                _columnsShowEntity.put("originalTitle", a_2.a_3(0, "originalTitle", "TEXT", null, true, 1))
                _columnsShowEntity.put("overview", a_2.a_3(0, "overview", "TEXT", null, false, 1))
                _columnsShowEntity.put("releaseDate", a_2.a_3(0, "releaseDate", "INTEGER", null, true, 1))
                _columnsShowEntity.put("poster", a_2.a_3(0, "poster", "TEXT", null, false, 1))
                _columnsShowEntity.put("backdrop", a_2.a_3(0, "backdrop", "TEXT", null, false, 1))
                _columnsShowEntity.put("tagLine", a_2.a_3(0, "tagLine", "TEXT", null, false, 1))
                _columnsShowEntity.put("logo", a_2.a_3(0, "logo", "TEXT", null, false, 1))
                _columnsShowEntity.put("runtime", a_2.a_3(0, "runtime", "INTEGER", null, false, 1))
                _columnsShowEntity.put("genres", a_2.a_3(0, "genres", "TEXT", null, false, 1))
                _columnsShowEntity.put("certification", a_2.a_3(0, "certification", "TEXT", null, false, 1))
                _columnsShowEntity.put("tmdbVotes", a_2.a_3(0, "tmdbVotes", "INTEGER", null, false, 1))
                _columnsShowEntity.put("imdbVotes", a_2.a_3(0, "imdbVotes", "INTEGER", null, false, 1))
                _columnsShowEntity.put("traktVotes", a_2.a_3(0, "traktVotes", "INTEGER", null, false, 1))
                _columnsShowEntity.put("tvdbVotes", a_2.a_3(0, "tvdbVotes", "INTEGER", null, false, 1))
                _columnsShowEntity.put("userVotes", a_2.a_3(0, "userVotes", "INTEGER", null, false, 1))
                _columnsShowEntity.put("tmdbRating", a_2.a_3(0, "tmdbRating", "REAL", null, false, 1))
                _columnsShowEntity.put("imdbRating", a_2.a_3(0, "imdbRating", "REAL", null, false, 1))
                _columnsShowEntity.put("traktRating", a_2.a_3(0, "traktRating", "REAL", null, false, 1))
                _columnsShowEntity.put("tvdbRating", a_2.a_3(0, "tvdbRating", "REAL", null, false, 1))
                _columnsShowEntity.put("userRating", a_2.a_3(0, "userRating", "REAL", null, false, 1))
                _columnsShowEntity.put("collected_at", a_2.a_3(0, "collected_at", "TEXT", null, false, 1))
                _columnsShowEntity.put("watched_at", a_2.a_3(0, "watched_at", "TEXT", null, false, 1))
                _columnsShowEntity.put("watchlist_at", a_2.a_3(0, "watchlist_at", "TEXT", null, false, 1))
                _columnsShowEntity.put("focus_at", a_2.a_3(0, "focus_at", "TEXT", null, false, 1))
                _columnsShowEntity.put("plays", a_2.a_3(0, "plays", "INTEGER", null, true, 1))
                _columnsShowEntity.put("position", a_2.a_3(0, "position", "INTEGER", null, true, 1))
                _columnsShowEntity.put("hidden", a_2.a_3(0, "hidden", "INTEGER", null, true, 1))
                val _foreignKeysShowEntity = HashSet<Nothing>(0)
                val _indicesShowEntity = HashSet<a_2.d_2>(0)
                val _infoShowEntity = a_2("ShowEntity", _columnsShowEntity, _foreignKeysShowEntity, _indicesShowEntity)
                val _existingShowEntity = a_2.a(db, "ShowEntity")
                if (!_infoShowEntity.equals(_existingShowEntity)) {
                    return s.b_2(false, "ShowEntity(com.domain.persistence.entities.ShowEntity).\n Expected:\n" + _infoShowEntity + "\n Found:\n" + _existingShowEntity)
                }
                // 49 columns. This map must stay identical to UpNextEpisodeEntity's below, because
                // both tables are created with the same column list.
                val _columnsEpisodeEntity = HashMap<String, a_2.a_3>(49)
                _columnsEpisodeEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                // season_id and series_tvdb_id are required, but nothing declares them as foreign
                // keys, so they are not checked against SeasonEntity or ShowEntity.
                _columnsEpisodeEntity.put("season_id", a_2.a_3(0, "season_id", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("series_tvdb_id", a_2.a_3(0, "series_tvdb_id", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("series_title", a_2.a_3(0, "series_title", "TEXT", null, true, 1))
                _columnsEpisodeEntity.put("series_originalTitle", a_2.a_3(0, "series_originalTitle", "TEXT", null, true, 1))
                _columnsEpisodeEntity.put("series_release_year", a_2.a_3(0, "series_release_year", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("series_tmdb_id", a_2.a_3(0, "series_tmdb_id", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("episode_number", a_2.a_3(0, "episode_number", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("episode_absolute_number", a_2.a_3(0, "episode_absolute_number", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("episode_season_number", a_2.a_3(0, "episode_season_number", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("episode_dvd_number", a_2.a_3(0, "episode_dvd_number", "REAL", null, false, 1))
                _columnsEpisodeEntity.put("episode_directors", a_2.a_3(0, "episode_directors", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("episode_writers", a_2.a_3(0, "episode_writers", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("episode_stars", a_2.a_3(0, "episode_stars", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("episode_firstairedms", a_2.a_3(0, "episode_firstairedms", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("episode_lastedit", a_2.a_3(0, "episode_lastedit", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("episode_lastupdate", a_2.a_3(0, "episode_lastupdate", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("tmdbid", a_2.a_3(0, "tmdbid", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("imdbid", a_2.a_3(0, "imdbid", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("traktid", a_2.a_3(0, "traktid", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("tvdbid", a_2.a_3(0, "tvdbid", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("title", a_2.a_3(0, "title", "TEXT", null, true, 1))
                _columnsEpisodeEntity.put("originalTitle", a_2.a_3(0, "originalTitle", "TEXT", null, true, 1))
                _columnsEpisodeEntity.put("overview", a_2.a_3(0, "overview", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("releaseDate", a_2.a_3(0, "releaseDate", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("poster", a_2.a_3(0, "poster", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("backdrop", a_2.a_3(0, "backdrop", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("tagLine", a_2.a_3(0, "tagLine", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("logo", a_2.a_3(0, "logo", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("runtime", a_2.a_3(0, "runtime", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("genres", a_2.a_3(0, "genres", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("certification", a_2.a_3(0, "certification", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("tmdbVotes", a_2.a_3(0, "tmdbVotes", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("imdbVotes", a_2.a_3(0, "imdbVotes", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("traktVotes", a_2.a_3(0, "traktVotes", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("tvdbVotes", a_2.a_3(0, "tvdbVotes", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("userVotes", a_2.a_3(0, "userVotes", "INTEGER", null, false, 1))
                _columnsEpisodeEntity.put("tmdbRating", a_2.a_3(0, "tmdbRating", "REAL", null, false, 1))
                _columnsEpisodeEntity.put("imdbRating", a_2.a_3(0, "imdbRating", "REAL", null, false, 1))
                _columnsEpisodeEntity.put("traktRating", a_2.a_3(0, "traktRating", "REAL", null, false, 1))
                _columnsEpisodeEntity.put("tvdbRating", a_2.a_3(0, "tvdbRating", "REAL", null, false, 1))
                _columnsEpisodeEntity.put("userRating", a_2.a_3(0, "userRating", "REAL", null, false, 1))
                _columnsEpisodeEntity.put("collected_at", a_2.a_3(0, "collected_at", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("watched_at", a_2.a_3(0, "watched_at", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("watchlist_at", a_2.a_3(0, "watchlist_at", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("focus_at", a_2.a_3(0, "focus_at", "TEXT", null, false, 1))
                _columnsEpisodeEntity.put("plays", a_2.a_3(0, "plays", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("position", a_2.a_3(0, "position", "INTEGER", null, true, 1))
                _columnsEpisodeEntity.put("hidden", a_2.a_3(0, "hidden", "INTEGER", null, true, 1))
                val _foreignKeysEpisodeEntity = HashSet<Nothing>(0)
                val _indicesEpisodeEntity = HashSet<a_2.d_2>(0)
                val _infoEpisodeEntity = a_2("EpisodeEntity", _columnsEpisodeEntity, _foreignKeysEpisodeEntity, _indicesEpisodeEntity)
                val _existingEpisodeEntity = a_2.a(db, "EpisodeEntity")
                if (!_infoEpisodeEntity.equals(_existingEpisodeEntity)) {
                    return s.b_2(false, "EpisodeEntity(com.domain.persistence.entities.EpisodeEntity).\n Expected:\n" + _infoEpisodeEntity + "\n Found:\n" + _existingEpisodeEntity)
                }
                // Key positions follow the PRIMARY KEY clause, not table order: job_action_id 1,
                // job_source 2, job_entity_id 3, job_entity_type 4. That holds even though
                // job_entity_id comes after job_created_at in the table.
                val _columnsJobEntity = HashMap<String, a_2.a_3>(5)
                _columnsJobEntity.put("job_action_id", a_2.a_3(1, "job_action_id", "TEXT", null, true, 1))
                _columnsJobEntity.put("job_source", a_2.a_3(2, "job_source", "TEXT", null, true, 1))
                // job_created_at sits third in the table but is outside the key, so its position
                // is 0.
                _columnsJobEntity.put("job_created_at", a_2.a_3(0, "job_created_at", "INTEGER", null, true, 1))
                _columnsJobEntity.put("job_entity_id", a_2.a_3(3, "job_entity_id", "INTEGER", null, true, 1))
                _columnsJobEntity.put("job_entity_type", a_2.a_3(4, "job_entity_type", "TEXT", null, true, 1))
                val _foreignKeysJobEntity = HashSet<Nothing>(0)
                val _indicesJobEntity = HashSet<a_2.d_2>(0)
                val _infoJobEntity = a_2("JobEntity", _columnsJobEntity, _foreignKeysJobEntity, _indicesJobEntity)
                val _existingJobEntity = a_2.a(db, "JobEntity")
                if (!_infoJobEntity.equals(_existingJobEntity)) {
                    return s.b_2(false, "JobEntity(com.domain.persistence.entities.JobEntity).\n Expected:\n" + _infoJobEntity + "\n Found:\n" + _existingJobEntity)
                }
                // 18 columns. Unlike the episode tables, this one has no rating, vote or
                // watch-state columns. The hidden column here is its own, not part of the shared
                // trailing run.
                val _columnsSeasonEntity = HashMap<String, a_2.a_3>(18)
                _columnsSeasonEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("season_id", a_2.a_3(0, "season_id", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("series_id", a_2.a_3(0, "series_id", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("season_number", a_2.a_3(0, "season_number", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("is_completed", a_2.a_3(0, "is_completed", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("is_aired", a_2.a_3(0, "is_aired", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("hidden", a_2.a_3(0, "hidden", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("title", a_2.a_3(0, "title", "TEXT", null, true, 1))
                _columnsSeasonEntity.put("originalTitle", a_2.a_3(0, "originalTitle", "TEXT", null, true, 1))
                _columnsSeasonEntity.put("overview", a_2.a_3(0, "overview", "TEXT", null, false, 1))
                _columnsSeasonEntity.put("releaseDate", a_2.a_3(0, "releaseDate", "INTEGER", null, true, 1))
                _columnsSeasonEntity.put("poster", a_2.a_3(0, "poster", "TEXT", null, false, 1))
                _columnsSeasonEntity.put("backdrop", a_2.a_3(0, "backdrop", "TEXT", null, false, 1))
                _columnsSeasonEntity.put("tagLine", a_2.a_3(0, "tagLine", "TEXT", null, false, 1))
                _columnsSeasonEntity.put("logo", a_2.a_3(0, "logo", "TEXT", null, false, 1))
                _columnsSeasonEntity.put("runtime", a_2.a_3(0, "runtime", "INTEGER", null, false, 1))
                _columnsSeasonEntity.put("genres", a_2.a_3(0, "genres", "TEXT", null, false, 1))
                _columnsSeasonEntity.put("certification", a_2.a_3(0, "certification", "TEXT", null, false, 1))
                val _foreignKeysSeasonEntity = HashSet<Nothing>(0)
                val _indicesSeasonEntity = HashSet<a_2.d_2>(0)
                val _infoSeasonEntity = a_2("SeasonEntity", _columnsSeasonEntity, _foreignKeysSeasonEntity, _indicesSeasonEntity)
                val _existingSeasonEntity = a_2.a(db, "SeasonEntity")
                if (!_infoSeasonEntity.equals(_existingSeasonEntity)) {
                    return s.b_2(false, "SeasonEntity(com.domain.persistence.entities.SeasonEntity).\n Expected:\n" + _infoSeasonEntity + "\n Found:\n" + _existingSeasonEntity)
                }
                // authority is the single key column (position 1). The remaining six columns are
                // not keys, and only description may be null.
                val _columnsProviderEntity = HashMap<String, a_2.a_3>(7)
                _columnsProviderEntity.put("authority", a_2.a_3(1, "authority", "TEXT", null, true, 1))
                _columnsProviderEntity.put("packageName", a_2.a_3(0, "packageName", "TEXT", null, true, 1))
                _columnsProviderEntity.put("title", a_2.a_3(0, "title", "TEXT", null, true, 1))
                _columnsProviderEntity.put("description", a_2.a_3(0, "description", "TEXT", null, false, 1))
                _columnsProviderEntity.put("selected", a_2.a_3(0, "selected", "INTEGER", null, true, 1))
                _columnsProviderEntity.put("type", a_2.a_3(0, "type", "TEXT", null, true, 1))
                _columnsProviderEntity.put("showType", a_2.a_3(0, "showType", "TEXT", null, true, 1))
                val _foreignKeysProviderEntity = HashSet<Nothing>(0)
                val _indicesProviderEntity = HashSet<a_2.d_2>(0)
                val _infoProviderEntity = a_2("ProviderEntity", _columnsProviderEntity, _foreignKeysProviderEntity, _indicesProviderEntity)
                val _existingProviderEntity = a_2.a(db, "ProviderEntity")
                if (!_infoProviderEntity.equals(_existingProviderEntity)) {
                    return s.b_2(false, "ProviderEntity(com.domain.persistence.entities.ProviderEntity).\n Expected:\n" + _infoProviderEntity + "\n Found:\n" + _existingProviderEntity)
                }
                // 11 columns, one index. _id is the key even though originalUrl is listed first.
                val _columnsStreamEntity = HashMap<String, a_2.a_3>(11)
                // originalUrl is indexed but not a key, so its key position is 0.
                _columnsStreamEntity.put("originalUrl", a_2.a_3(0, "originalUrl", "TEXT", null, true, 1))
                _columnsStreamEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                _columnsStreamEntity.put("resolvedUrl", a_2.a_3(0, "resolvedUrl", "TEXT", null, false, 1))
                _columnsStreamEntity.put("resolverName", a_2.a_3(0, "resolverName", "TEXT", null, false, 1))
                _columnsStreamEntity.put("providerName", a_2.a_3(0, "providerName", "TEXT", null, false, 1))
                _columnsStreamEntity.put("premiumType", a_2.a_3(0, "premiumType", "INTEGER", null, true, 1))
                _columnsStreamEntity.put("quality", a_2.a_3(0, "quality", "TEXT", null, true, 1))
                _columnsStreamEntity.put("fileSize", a_2.a_3(0, "fileSize", "INTEGER", null, true, 1))
                _columnsStreamEntity.put("fileName", a_2.a_3(0, "fileName", "TEXT", null, true, 1))
                _columnsStreamEntity.put("headers", a_2.a_3(0, "headers", "TEXT", null, false, 1))
                _columnsStreamEntity.put("specificContryName", a_2.a_3(0, "specificContryName", "TEXT", null, false, 1))
                val _foreignKeysStreamEntity = HashSet<Nothing>(0)
                // Unlike every other table, StreamEntity expects exactly one index.
                val _indicesStreamEntity = HashSet<a_2.d_2>(1)
                // Mirrors the CREATE INDEX in a: same name, the single column originalUrl in
                // ascending order, and not UNIQUE. Renaming the index or adding a column to it in
                // one place only makes this comparison fail.
                _indicesStreamEntity.add(a_2.d_2("index_StreamEntity_originalUrl", false, Arrays.asList<String>("originalUrl"), Arrays.asList<String>("ASC")))
                val _infoStreamEntity = a_2("StreamEntity", _columnsStreamEntity, _foreignKeysStreamEntity, _indicesStreamEntity)
                val _existingStreamEntity = a_2.a(db, "StreamEntity")
                if (!_infoStreamEntity.equals(_existingStreamEntity)) {
                    return s.b_2(false, "StreamEntity(com.domain.persistence.entities.StreamEntity).\n Expected:\n" + _infoStreamEntity + "\n Found:\n" + _existingStreamEntity)
                }
                // Three columns. _id is the key despite being declared second.
                val _columnsPlayerEntity = HashMap<String, a_2.a_3>(3)
                _columnsPlayerEntity.put("type", a_2.a_3(0, "type", "TEXT", null, true, 1))
                _columnsPlayerEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                _columnsPlayerEntity.put("installed", a_2.a_3(0, "installed", "INTEGER", null, true, 1))
                val _foreignKeysPlayerEntity = HashSet<Nothing>(0)
                val _indicesPlayerEntity = HashSet<a_2.d_2>(0)
                val _infoPlayerEntity = a_2("PlayerEntity", _columnsPlayerEntity, _foreignKeysPlayerEntity, _indicesPlayerEntity)
                val _existingPlayerEntity = a_2.a(db, "PlayerEntity")
                if (!_infoPlayerEntity.equals(_existingPlayerEntity)) {
                    return s.b_2(false, "PlayerEntity(com.domain.persistence.entities.PlayerEntity).\n Expected:\n" + _infoPlayerEntity + "\n Found:\n" + _existingPlayerEntity)
                }
                // Must match EpisodeEntity's map above entry for entry, since both tables share
                // one column list.
                val _columnsUpNextEpisodeEntity = HashMap<String, a_2.a_3>(49)
                _columnsUpNextEpisodeEntity.put("_id", a_2.a_3(1, "_id", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("season_id", a_2.a_3(0, "season_id", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("series_tvdb_id", a_2.a_3(0, "series_tvdb_id", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("series_title", a_2.a_3(0, "series_title", "TEXT", null, true, 1))
                _columnsUpNextEpisodeEntity.put("series_originalTitle", a_2.a_3(0, "series_originalTitle", "TEXT", null, true, 1))
                _columnsUpNextEpisodeEntity.put("series_release_year", a_2.a_3(0, "series_release_year", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("series_tmdb_id", a_2.a_3(0, "series_tmdb_id", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("episode_number", a_2.a_3(0, "episode_number", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("episode_absolute_number", a_2.a_3(0, "episode_absolute_number", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("episode_season_number", a_2.a_3(0, "episode_season_number", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("episode_dvd_number", a_2.a_3(0, "episode_dvd_number", "REAL", null, false, 1))
                _columnsUpNextEpisodeEntity.put("episode_directors", a_2.a_3(0, "episode_directors", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("episode_writers", a_2.a_3(0, "episode_writers", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("episode_stars", a_2.a_3(0, "episode_stars", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("episode_firstairedms", a_2.a_3(0, "episode_firstairedms", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("episode_lastedit", a_2.a_3(0, "episode_lastedit", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("episode_lastupdate", a_2.a_3(0, "episode_lastupdate", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("tmdbid", a_2.a_3(0, "tmdbid", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("imdbid", a_2.a_3(0, "imdbid", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("traktid", a_2.a_3(0, "traktid", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("tvdbid", a_2.a_3(0, "tvdbid", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("title", a_2.a_3(0, "title", "TEXT", null, true, 1))
                _columnsUpNextEpisodeEntity.put("originalTitle", a_2.a_3(0, "originalTitle", "TEXT", null, true, 1))
                _columnsUpNextEpisodeEntity.put("overview", a_2.a_3(0, "overview", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("releaseDate", a_2.a_3(0, "releaseDate", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("poster", a_2.a_3(0, "poster", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("backdrop", a_2.a_3(0, "backdrop", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("tagLine", a_2.a_3(0, "tagLine", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("logo", a_2.a_3(0, "logo", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("runtime", a_2.a_3(0, "runtime", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("genres", a_2.a_3(0, "genres", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("certification", a_2.a_3(0, "certification", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("tmdbVotes", a_2.a_3(0, "tmdbVotes", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("imdbVotes", a_2.a_3(0, "imdbVotes", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("traktVotes", a_2.a_3(0, "traktVotes", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("tvdbVotes", a_2.a_3(0, "tvdbVotes", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("userVotes", a_2.a_3(0, "userVotes", "INTEGER", null, false, 1))
                _columnsUpNextEpisodeEntity.put("tmdbRating", a_2.a_3(0, "tmdbRating", "REAL", null, false, 1))
                _columnsUpNextEpisodeEntity.put("imdbRating", a_2.a_3(0, "imdbRating", "REAL", null, false, 1))
                _columnsUpNextEpisodeEntity.put("traktRating", a_2.a_3(0, "traktRating", "REAL", null, false, 1))
                _columnsUpNextEpisodeEntity.put("tvdbRating", a_2.a_3(0, "tvdbRating", "REAL", null, false, 1))
                _columnsUpNextEpisodeEntity.put("userRating", a_2.a_3(0, "userRating", "REAL", null, false, 1))
                _columnsUpNextEpisodeEntity.put("collected_at", a_2.a_3(0, "collected_at", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("watched_at", a_2.a_3(0, "watched_at", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("watchlist_at", a_2.a_3(0, "watchlist_at", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("focus_at", a_2.a_3(0, "focus_at", "TEXT", null, false, 1))
                _columnsUpNextEpisodeEntity.put("plays", a_2.a_3(0, "plays", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("position", a_2.a_3(0, "position", "INTEGER", null, true, 1))
                _columnsUpNextEpisodeEntity.put("hidden", a_2.a_3(0, "hidden", "INTEGER", null, true, 1))
                val _foreignKeysUpNextEpisodeEntity = HashSet<Nothing>(0)
                val _indicesUpNextEpisodeEntity = HashSet<a_2.d_2>(0)
                val _infoUpNextEpisodeEntity = a_2("UpNextEpisodeEntity", _columnsUpNextEpisodeEntity, _foreignKeysUpNextEpisodeEntity, _indicesUpNextEpisodeEntity)
                val _existingUpNextEpisodeEntity = a_2.a(db, "UpNextEpisodeEntity")
                if (!_infoUpNextEpisodeEntity.equals(_existingUpNextEpisodeEntity)) {
                    return s.b_2(false, "UpNextEpisodeEntity(com.domain.persistence.entities.UpNextEpisodeEntity).\n Expected:\n" + _infoUpNextEpisodeEntity + "\n Found:\n" + _existingUpNextEpisodeEntity)
                }
                // Reached only when all ten tables matched their expected descriptions.
                return s.b_2(true, null)
            }
        }, "4b9d5c46ba8e3604fca22841f8459026", "b1f00b809cfe9e2ed81d0621d860eb10")
        // The helper is built from the config's own context and its b field, plus the callback
        // above. The last step goes through config.c, so how the helper is produced is decided by
        // whoever built config.
        val _context: Context = config.a
        val _sqliteConfig = g2.c_2.b_2(_context, config.b, _openCallback, false)
        return config.c.k0(_sqliteConfig)
    }

    /**
     * No shadow tables and no views are declared, so both maps are empty. The ten names passed
     * must be the same ten tables created in a.
     */
    override fun createInvalidationTracker(): i_2 {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, MutableSet<String>>(0)
        return i_2(this,_shadowTablesMap, _viewTables, "CategoryEntity",
            "MovieEntity",
            "ShowEntity",
            "EpisodeEntity", "JobEntity", "SeasonEntity", "ProviderEntity", "StreamEntity", "PlayerEntity", "UpNextEpisodeEntity")
    }

    /**
     * No automatic migrations are declared, so the list is always empty and the given spec map is
     * not read.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: LinkedHashMap<*, *>): List<d2.a_2> {
        return Arrays.asList<d2.a_2>()
    }

    /**
     * Always empty, since there are no automatic migrations that could need specs.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
        return HashSet()
    }

    /**
     * Maps each DAO interface to an empty list: none of the ten requires a type converter.
     * EmptyDao is listed even though none of the getters below returns it.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>?, List<Class<*>?>?> {
        val _typeConvertersMap = HashMap<Class<*>?, List<Class<*>?>?>()
        _typeConvertersMap.put(MovieDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(ShowDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(EpisodeDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(CategoryDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(JobDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(SeasonDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(EmptyDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(ProviderDao2::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(UpNextEpisodeDao::class.java, Collections.emptyList<Class<*>>())
        _typeConvertersMap.put(ProviderDao::class.java, Collections.emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * Despite its name, this returns the CategoryDaoImpl instance. The first check skips the lock
     * once the field is set. The second check, inside the lock, ensures that two threads arriving
     * together still create only one instance.
     */
    override fun getJobDao(): CategoryDao {
        if (_categoryDao != null) {
            return _categoryDao!!
        } else {
            synchronized(this) {
                if(_categoryDao == null) {
                    _categoryDao = CategoryDaoImpl(this)
                }
                return _categoryDao!!
            }
        }
    }

    /**
     * Despite its name, this returns the EpisodeDaoImpl instance, created once under the same
     * double-checked lock.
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
     * Despite its name, this returns the JobDaoImpl instance, created once under the same
     * double-checked lock.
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
     * Returns the single MovieDaoImpl instance. Every getter locks on this database object, so
     * creating one DAO briefly blocks first-time creation of the others.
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
     * Returns the ProviderDaoImpl held in _streamDao, typed as ProviderDao2 and created once under
     * the double-checked lock.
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
     * Despite its name, this returns the SeasonDao2 instance as a SeasonDao, created once under
     * the double-checked lock.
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
     * Despite its name, this returns the ShowDaoImpl instance, created once under the
     * double-checked lock.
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
     * Returns the UpNextEpisodeDaoImpl held in _upNextEpisodeDao, typed as ProviderDao. It is
     * created once under the same double-checked lock as the other getters.
     */
    override fun getProviderDao(): ProviderDao {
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
