/*
 * Builds and holds the single Room database for the movie, show, season, episode, provider, job,
 * up-next and category tables, and exposes their DAOs. Callers go through Builder.getInstance,
 * which on first use creates the database, registers the seeding callback and the migrations up to
 * version 4, and caches the result for every later call. Each DAO can be reached both by an
 * abstract getter that Room implements and by a property that forwards to that getter.
 */
package com.domain.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import app.persistence.dao.CategoryDao
import app.persistence.dao.EpisodeDao
import app.persistence.dao.JobDao
import app.persistence.dao.MovieDao
import app.persistence.dao.ProviderDao2
import app.persistence.dao.SeasonDao
import app.persistence.dao.ShowDao
import app.persistence.dao.UpNextEpisodeDao

/**
 * DB connection
 */

@Database(
    entities = [
        MovieEntity::class,
        ShowEntity::class,
        SeasonEntity::class,
        EpisodeEntity::class,

        ProviderEntity::class,

        JobEntity::class,

        UpNextEpisodeEntity::class,

        CategoryEntity::class
    ],
    version = 4
)
/**
 * Room generates the concrete subclass and the bodies of the abstract getters, and the migrations
 * below must bring any older file up to the declared version 4.
 */
abstract class MVDatabase : RoomDatabase() {

    /**
     * The jobDao and categoryDao properties and the jobDao() function all go through this getter.
     */
    abstract fun getJobDao(): CategoryDao
    abstract fun getShowDao(): EpisodeDao
    abstract fun getSeasonDao(): JobDao
    abstract fun getMovieDao(): MovieDao
    abstract fun getLaunchDao(): ProviderDao2

    abstract fun getTraktDao(): SeasonDao

    abstract fun getWatchDao(): ShowDao

    abstract fun getProviderDao(): UpNextEpisodeDao

    // The property names the use cases read the DAOs by; each is the getter above.

    @get:JvmName("movieDaoProperty")
    val movieDao: MovieDao get() = getMovieDao()

    /**
     * The JvmName renames the generated getter; without it, a property named watchDao would
     * compile to getWatchDao() and clash on the JVM with the abstract function of that name.
     */
    @get:JvmName("watchDaoProperty")
    val watchDao: ShowDao get() = getWatchDao()

    @get:JvmName("showDaoProperty")
    val showDao: EpisodeDao get() = getShowDao()

    @get:JvmName("seasonDaoProperty")
    val seasonDao: JobDao get() = getSeasonDao()

    @get:JvmName("traktDaoProperty")
    val traktDao: SeasonDao get() = getTraktDao()

    @get:JvmName("providerDaoProperty")
    val providerDao: UpNextEpisodeDao get() = getProviderDao()

    @get:JvmName("launchDaoProperty")
    val launchDao: ProviderDao2 get() = getLaunchDao()

    @get:JvmName("jobDaoProperty")
    val jobDao: CategoryDao get() = getJobDao()

    @get:JvmName("categoryDaoProperty")
    val categoryDao: CategoryDao get() = getJobDao()

    /**
     * This is a plain function, so it can share the name jobDao with the property.
     */
    fun jobDao(): CategoryDao = getJobDao()

    /**
     * The companion is named Builder, so it can also be reached as MVDatabase.Builder, the form
     * LaunchesDataCallback uses.
     */
    companion object Builder {
        // Only getInstance sets this; reading it directly before the first call throws
        // UninitializedPropertyAccessException.
        lateinit var instance: MVDatabase

        // The method is synchronized on the companion, so two first callers cannot both build a
        // database: the second waits, then finds the field set and reuses it. The Context from the
        // first call is the one the database and the callback keep.
        @Synchronized
        fun getInstance(ctx: Context): MVDatabase {
            if (!::instance.isInitialized) {

                val builder = Room.databaseBuilder(
                    ctx,
                    MVDatabase::class.java,
                    "MVDatabase"
                )
                // Room runs this callback's onCreate only when the database file is created, not
                // when an existing file is migrated, so upgraded installs are not reseeded.
                builder.addCallback(LaunchesDataCallback(ctx))
                // Room chains these steps from the stored version up to 4; with no fallback
                // configured, opening a file whose version has no path here throws. This step
                // removes every 'com.domain.api.' occurrence from provider authorities.
                builder.addMigrations(Migration(1, 2) { database ->
                    database.execSQL(
                        "UPDATE ProviderEntity SET authority = replace(authority,'com.domain.api.'," + "''" + ")"
                    )
                })
                // This step does the same stripping, keyed to the running package name: with
                // package a.b, an authority a.b.x becomes x.
                builder.addMigrations(Migration(2, 3) { database ->
                    database.execSQL(
                        "UPDATE ProviderEntity SET authority = replace(authority,'${ctx.packageName}.'," + "''" + ")"
                    )
                })
                // Each hidden column gets DEFAULT 0 because SQLite rejects adding a NOT NULL
                // column without a default, so existing rows read 0.
                builder.addMigrations(Migration(3, 4) { database ->
                    database.execSQL(
                        "ALTER TABLE EpisodeEntity " + "ADD COLUMN hidden INTEGER DEFAULT 0 NOT NULL"
                    )
                    database.execSQL(
                        "ALTER TABLE SeasonEntity " + "ADD COLUMN hidden INTEGER DEFAULT 0 NOT NULL"
                    )
                    database.execSQL(
                        "ALTER TABLE ShowEntity " + "ADD COLUMN hidden INTEGER DEFAULT 0 NOT NULL"
                    )
                    database.execSQL(
                        "ALTER TABLE MovieEntity " + "ADD COLUMN hidden INTEGER DEFAULT 0 NOT NULL"
                    )
                    // After migrating, Room checks this table against UpNextEpisodeEntity, so the
                    // column names, types, nullability and defaults must match the entity or
                    // opening fails.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `UpNextEpisodeEntity` (" +
                                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                " `season_id` INTEGER NOT NULL," +
                                " `series_tvdb_id` INTEGER NOT NULL," +
                                " `series_title` TEXT NOT NULL," +
                                " `series_originalTitle` TEXT NOT NULL," +
                                " `series_release_year` INTEGER," +
                                " `series_tmdb_id` INTEGER," +
                                " `episode_number` INTEGER NOT NULL," +
                                " `episode_absolute_number` INTEGER," +
                                " `episode_season_number` INTEGER NOT NULL," +
                                " `episode_dvd_number` REAL," +
                                " `episode_directors` TEXT," +
                                " `episode_writers` TEXT," +
                                " `episode_stars` TEXT," +
                                " `episode_firstairedms` INTEGER NOT NULL," +
                                " `episode_lastedit` INTEGER NOT NULL," +
                                " `episode_lastupdate` INTEGER NOT NULL," +
                                " `tmdbid` INTEGER," +
                                " `imdbid` TEXT," +
                                " `traktid` INTEGER," +
                                " `tvdbid` INTEGER," +
                                " `title` TEXT NOT NULL," +
                                " `originalTitle` TEXT NOT NULL," +
                                " `overview` TEXT," +
                                " `releaseDate` INTEGER NOT NULL," +
                                " `poster` TEXT," +
                                " `backdrop` TEXT," +
                                " `tagLine` TEXT," +
                                " `logo` TEXT," +
                                " `runtime` INTEGER," +
                                " `genres` TEXT," +
                                " `certification` TEXT," +
                                " `tmdbVotes` INTEGER," +
                                " `imdbVotes` INTEGER," +
                                " `traktVotes` INTEGER," +
                                " `tvdbVotes` INTEGER," +
                                " `userVotes` INTEGER," +
                                " `tmdbRating` REAL," +
                                " `imdbRating` REAL," +
                                " `traktRating` REAL," +
                                " `tvdbRating` REAL," +
                                " `userRating` REAL," +
                                " `collected_at` TEXT," +
                                " `watched_at` TEXT," +
                                " `watchlist_at` TEXT," +
                                " `focus_at` TEXT," +
                                " `plays` INTEGER NOT NULL," +
                                " `position` INTEGER NOT NULL," +
                                " `hidden` INTEGER DEFAULT 0 NOT NULL)"
                    )
                })

                // Room opens the file, and runs the callback or migrations, on the first real
                // access rather than here.
                instance = builder.build()
            }

            return instance
        }
    }
}
