/*
 * Moves EpisodeEntity objects into and out of the EpisodeEntity SQLite table through Room, using
 * hand-written statement binders and cursor readers. The init block builds an insertion adapter
 * and an update adapter that bind the same 49 columns in a fixed order. They flatten the ids,
 * general, rating and userAction groups, turn lists into text through Converters and turn dates
 * into text through dateConverter. Each query method acquires a pooled RoomSQLiteQuery, binds its
 * placeholders, runs it on iMyDatabase and rebuilds entities column by column, then closes the
 * cursor and releases the statement in a finally block. upsertEpisode ties reads to writes: it
 * looks for a stored row first by episode ids, then by show id plus season and episode number, and
 * either updates that row under its key or inserts a new one. The blocking readers assert that no
 * suspending transaction is open before they run, while getByIdsFlow returns a Flow that queries
 * again whenever the table changes.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.LastWatchedShow
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.flow.Flow
import utils.CursorUtils

/**
 * One instance serves every episode read and write for the database passed in. Its two adapters
 * and its converters are built once during construction and shared by all calls, and every other
 * value a method uses is created locally inside that method. That lets concurrent calls share the
 * instance without passing state between them.
 */
class EpisodeDaoImpl(
    @JvmField val iMyDatabase: RoomDatabase
) : EpisodeDao {

    /**
     * Holds the Converters singleton itself. The list columns (directors, writers, stars and
     * genres) become text through Converters.fromStringList when bound and become lists again
     * through Converters.toStringList when read. Both calls below name Converters directly, which
     * is the same single object this field refers to.
     */
    val iListConverter = Converters
    /**
     * Both adapters write the four user date columns through dateConverter.fromOffsetDateTime, and every reader
     * reads them back through dateConverter.toOffsetDateTime. Stored text written by one has to stay readable by
     * the other.
     */
    @JvmField val dateConverter = DateConverter()
    /**
     * Assigned once in init and reused by every insertEpisode call. Its SQL text and its bind
     * indexes form one contract: 49 named columns, 49 placeholders and 49 bind positions, all in
     * the same order.
     */
    val iInsertionAdapterOfEpisodeEntity: EntityInsertionAdapter<EpisodeEntity>
    /**
     * Assigned once in init and reused by every updateEpisode call. It binds the same 49 columns
     * as the insertion adapter, plus one extra index for the key in the WHERE clause.
     */
    val iUpdateAdapterOfEpisodeEntity: EntityDeletionOrUpdateAdapter<EpisodeEntity>

    /**
     * Both adapter fields are val, so this block must assign each exactly once before the
     * constructor returns. Nothing outside init can set them, and every DAO method relies on them
     * already being in place. The two statement objects constructed along the way need nothing but
     * iMyDatabase.
     */
    init {
        // An anonymous EntityInsertionAdapter: Room prepares the statement from createQuery and
        // then calls bind for each entity handed to it. insertEpisode drives it through
        // insertAndReturnId, inside a transaction it opens itself.
        iInsertionAdapterOfEpisodeEntity = object : EntityInsertionAdapter<EpisodeEntity>(iMyDatabase) {
            override fun createQuery(): String {
                // The column list and the placeholder list run in the same order as the bind
                // indexes 1 to 49 below. nullif(?, 0) sends NULL instead of an _id of 0, so an
                // entity whose key is still 0 is not stored under key 0. OR REPLACE means that a
                // row colliding on a uniqueness constraint is deleted and the new one inserted, so
                // the statement does not fail.
                return "INSERT OR REPLACE INTO `EpisodeEntity` (`_id`,`season_id`,`series_tvdb_id`,`series_title`,`series_originalTitle`,`series_release_year`,`series_tmdb_id`,`episode_number`,`episode_absolute_number`,`episode_season_number`,`episode_dvd_number`,`episode_directors`,`episode_writers`,`episode_stars`,`episode_firstairedms`,`episode_lastedit`,`episode_lastupdate`,`tmdbid`,`imdbid`,`traktid`,`tvdbid`,`title`,`originalTitle`,`overview`,`releaseDate`,`poster`,`backdrop`,`tagLine`,`logo`,`runtime`,`genres`,`certification`,`tmdbVotes`,`imdbVotes`,`traktVotes`,`tvdbVotes`,`userVotes`,`tmdbRating`,`imdbRating`,`traktRating`,`tvdbRating`,`userRating`,`collected_at`,`watched_at`,`watchlist_at`,`focus_at`,`plays`,`position`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Writes one entity into the prepared statement by position. Each nullable value gets
            // either bindNull or a typed bind. When one of the nullable groups (ids, general,
            // rating, userAction) is itself null, all of that group's columns are bound NULL. For
            // example, an entity with rating = null binds NULL at 33 through 42, whatever else it
            // holds.
            override fun bind(statement: SupportSQLiteStatement, entity: EpisodeEntity) {
                // The key is bound first and passes through nullif in the SQL, so a 0 here becomes
                // NULL in the row. Any other value is written as given, and a row already holding
                // that key is replaced under OR REPLACE.
                statement.bindLong(1, entity._id)
                // seasonId and tvdbShowID are non-null Ints, so they are always written as
                // integers. This is why every reader takes season_id and series_tvdb_id with
                // getInt and no isNull check.
                statement.bindLong(2, entity.seasonId.toLong())
                statement.bindLong(3, entity.tvdbShowID.toLong())
                // A null show title is written as NULL here. Every reader below passes
                // series_title through !!, however, so reading such a row later throws
                // NullPointerException in the middle of the cursor loop.
                val tvShowTitle = entity.tvShowTitle
                if (tvShowTitle == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, tvShowTitle)
                }
                // Same rule as for the show title: NULL is accepted on write, yet every reader
                // applies !! to series_originalTitle.
                val tvShowOriginalTitle = entity.tvShowOriginalTitle
                if (tvShowOriginalTitle == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, tvShowOriginalTitle)
                }
                // The nullable release year is widened to a long. It is NULL when unknown, and the
                // readers turn that NULL back into a null Int.
                val tvShowReleaseYear = entity.tvShowReleaseYear
                if (tvShowReleaseYear == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, tvShowReleaseYear.toLong())
                }
                // A NULL series_tmdb_id keeps the row out of getEpisodesByProvider, which filters
                // on IS NOT NULL. It also keeps the row out of findByTmdbShowEpisode and the tmdb
                // side of getEpisodeBySeriesIds, because comparing NULL with = is never true.
                val tmdbShowID = entity.tmdbShowID
                if (tmdbShowID == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, tmdbShowID.toLong())
                }
                // episode_number here and episode_season_number at index 10 are the two numbers
                // that findByTmdbShowEpisode and findByTvdbShowEpisode match on, together with a
                // show id. Both are non-null Ints and are always bound.
                statement.bindLong(8, entity.number.toLong())
                // The absolute number is optional. A null is bound as NULL and read back as null,
                // never as 0.
                val absoluteNumber = entity.absoluteNumber
                if (absoluteNumber == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, absoluteNumber.toLong())
                }
                statement.bindLong(10, entity.season.toLong())
                // dvdNumber is a nullable Double and the only episode-level field bound with
                // bindDouble. The readers take it back with getDouble and keep NULL as null.
                val dvdNumber = entity.dvdNumber
                if (dvdNumber == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindDouble(11, dvdNumber)
                }
                // Converters.fromStringList returns a nullable String, and a null result is stored
                // as NULL. When read back, that NULL reaches Converters.toStringList as null, so
                // the list round-trips through whatever that converter does with null.
                val directors = Converters.fromStringList(entity.directors)
                if (directors == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, directors)
                }
                val writers = Converters.fromStringList(entity.writers)
                if (writers == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, writers)
                }
                val stars = Converters.fromStringList(entity.stars)
                if (stars == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, stars)
                }
                // Written without any unit conversion. Whatever scale firstReleasedMs holds is
                // what the readers get back through getLong.
                statement.bindLong(15, entity.firstReleasedMs)
                // lastEditedSec and lastUpdatedSec are non-null Longs. This adapter always binds
                // them and never writes NULL for them.
                statement.bindLong(16, entity.lastEditedSec)
                statement.bindLong(17, entity.lastUpdatedSec)
                // Columns 18 to 21 are what findByIds and getByIdsFlow search on. A row written
                // with ids = null gets NULL in all four, and none of the id lookups can find it,
                // because every equality against NULL fails. upsertEpisode can still reach such a
                // row through its show-and-number fallback.
                val ids = entity.ids
                if (ids != null) {
                    val tmdbid = ids.tmdbid
                    if (tmdbid == null) {
                        statement.bindNull(18)
                    } else {
                        // tmdbid is an Int? widened to a long. The readers take it back with
                        // getInt.
                        statement.bindLong(18, tmdbid.toLong())
                    }
                    val imdbid = ids.imdbid
                    if (imdbid == null) {
                        statement.bindNull(19)
                    } else {
                        // imdbid is the only id bound as text, so the id lookups bind their imdb
                        // argument with bindString to compare like with like.
                        statement.bindString(19, imdbid)
                    }
                    val traktid = ids.traktid
                    if (traktid == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindLong(20, traktid.toLong())
                    }
                    val tvdbid = ids.tvdbid
                    if (tvdbid == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindLong(21, tvdbid.toLong())
                    }
                } else {
                    // With no ids object, all four id columns become NULL. That is the same row
                    // content a present ids object with four null fields would produce.
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                }
                // general covers indexes 22 to 32. When general is null all eleven are NULL,
                // including releaseDate, which is otherwise always bound.
                val general = entity.general
                if (general != null) {
                    // This is the episode's own title column, separate from series_title at index
                    // 4. The readers turn a NULL title into an empty string, so a null title
                    // written here is read back as "".
                    val title = general.title
                    if (title == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindString(22, title)
                    }
                    val originalTitle = general.originalTitle
                    if (originalTitle == null) {
                        statement.bindNull(23)
                    } else {
                        statement.bindString(23, originalTitle)
                    }
                    val overview = general.overview
                    if (overview == null) {
                        statement.bindNull(24)
                    } else {
                        statement.bindString(24, overview)
                    }
                    // releaseDate is a non-null Long inside general. It can be NULL in the row
                    // only when general itself was null.
                    statement.bindLong(25, general.releaseDate)
                    val poster = general.poster
                    if (poster == null) {
                        statement.bindNull(26)
                    } else {
                        statement.bindString(26, poster)
                    }
                    val backdrop = general.backdrop
                    if (backdrop == null) {
                        statement.bindNull(27)
                    } else {
                        statement.bindString(27, backdrop)
                    }
                    val tagLine = general.tagLine
                    if (tagLine == null) {
                        statement.bindNull(28)
                    } else {
                        statement.bindString(28, tagLine)
                    }
                    val logo = general.logo
                    if (logo == null) {
                        statement.bindNull(29)
                    } else {
                        statement.bindString(29, logo)
                    }
                    // runtime is an Int? widened to a long. The readers rebuild it as null or as
                    // getInt.
                    val runtime = general.runtime
                    if (runtime == null) {
                        statement.bindNull(30)
                    } else {
                        statement.bindLong(30, runtime.toLong())
                    }
                    // genres uses the same Converters list encoding as the three crew columns. Its
                    // NULL case round-trips the same way.
                    val genres = Converters.fromStringList(general.genres)
                    if (genres == null) {
                        statement.bindNull(31)
                    } else {
                        statement.bindString(31, genres)
                    }
                    val certification = general.certification
                    if (certification == null) {
                        statement.bindNull(32)
                    } else {
                        statement.bindString(32, certification)
                    }
                } else {
                    // Eleven NULLs for indexes 22 to 32. The count has to stay in step with the
                    // general branch above, or a column would keep a stale binding from a previous
                    // entity.
                    statement.bindNull(22)
                    statement.bindNull(23)
                    statement.bindNull(24)
                    statement.bindNull(25)
                    statement.bindNull(26)
                    statement.bindNull(27)
                    statement.bindNull(28)
                    statement.bindNull(29)
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                }
                // rating covers indexes 33 to 42: five vote counts bound as longs, then five
                // scores bound as doubles.
                val rating = entity.rating
                if (rating != null) {
                    val tmdbVotes = rating.tmdbVotes
                    if (tmdbVotes == null) {
                        statement.bindNull(33)
                    } else {
                        statement.bindLong(33, tmdbVotes.toLong())
                    }
                    val imdbVotes = rating.imdbVotes
                    if (imdbVotes == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindLong(34, imdbVotes.toLong())
                    }
                    val traktVotes = rating.traktVotes
                    if (traktVotes == null) {
                        statement.bindNull(35)
                    } else {
                        statement.bindLong(35, traktVotes.toLong())
                    }
                    val tvdbVotes = rating.tvdbVotes
                    if (tvdbVotes == null) {
                        statement.bindNull(36)
                    } else {
                        statement.bindLong(36, tvdbVotes.toLong())
                    }
                    val userVotes = rating.userVotes
                    if (userVotes == null) {
                        statement.bindNull(37)
                    } else {
                        statement.bindLong(37, userVotes.toLong())
                    }
                    // From here to 42 the scores are Doubles and use bindDouble. The readers use
                    // getDouble for the same five columns.
                    val tmdbRating = rating.tmdbRating
                    if (tmdbRating == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindDouble(38, tmdbRating)
                    }
                    val imdbRating = rating.imdbRating
                    if (imdbRating == null) {
                        statement.bindNull(39)
                    } else {
                        statement.bindDouble(39, imdbRating)
                    }
                    val traktRating = rating.traktRating
                    if (traktRating == null) {
                        statement.bindNull(40)
                    } else {
                        statement.bindDouble(40, traktRating)
                    }
                    val tvdbRating = rating.tvdbRating
                    if (tvdbRating == null) {
                        statement.bindNull(41)
                    } else {
                        statement.bindDouble(41, tvdbRating)
                    }
                    val userRating = rating.userRating
                    if (userRating == null) {
                        statement.bindNull(42)
                    } else {
                        statement.bindDouble(42, userRating)
                    }
                } else {
                    // Ten NULLs, one for each rating column 33 to 42.
                    statement.bindNull(33)
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                    statement.bindNull(40)
                    statement.bindNull(41)
                    statement.bindNull(42)
                }
                // userAction covers indexes 43 to 49: four dates as text, then plays, position and
                // hidden as integers.
                val userAction = entity.userAction
                if (userAction != null) {
                    // A null result from dateConverter.fromOffsetDateTime binds NULL. NULL is exactly what the IS
                    // NOT NULL filters in the list queries test for.
                    val collectedAt = dateConverter.fromOffsetDateTime(userAction.collected_at)
                    if (collectedAt == null) {
                        statement.bindNull(43)
                    } else {
                        statement.bindString(43, collectedAt)
                    }
                    // Whether watched_at is NULL decides whether the row is in the lists of
                    // getEpisodesByShow and getUnwatchedEpisodes. It also feeds the MAX in
                    // getEpisodesByProvider and the ORDER BY in getEpisodeBySeriesIds.
                    val watchedAt = dateConverter.fromOffsetDateTime(userAction.watched_at)
                    if (watchedAt == null) {
                        statement.bindNull(44)
                    } else {
                        statement.bindString(44, watchedAt)
                    }
                    // watchlist_at is the filter and, in getEpisodesByAirDate, the sort key of the
                    // two watchlist_at readers below.
                    val watchlistAt = dateConverter.fromOffsetDateTime(userAction.watchlist_at)
                    if (watchlistAt == null) {
                        statement.bindNull(45)
                    } else {
                        statement.bindString(45, watchlistAt)
                    }
                    // focus_at is written here and read back by every reader, but no query in this
                    // class filters or sorts on it.
                    val focusAt = dateConverter.fromOffsetDateTime(userAction.focus_at)
                    if (focusAt == null) {
                        statement.bindNull(46)
                    } else {
                        statement.bindString(46, focusAt)
                    }
                    // plays is an Int widened to a long; position is already a Long and is bound
                    // as is.
                    statement.bindLong(47, userAction.plays.toLong())
                    statement.bindLong(48, userAction.position)
                    // The Boolean is stored as 1 or 0. The readers rebuild it with != 0, so any
                    // non-zero integer reads as true.
                    statement.bindLong(49, if (userAction.hidden) 1L else 0L)
                } else {
                    // With no userAction, all seven columns 43 to 49 are NULL, plays, position and
                    // hidden included.
                    statement.bindNull(43)
                    statement.bindNull(44)
                    statement.bindNull(45)
                    statement.bindNull(46)
                    statement.bindNull(47)
                    statement.bindNull(48)
                    statement.bindNull(49)
                }
            }
        }
        // Constructed with the database but not kept.
        EpisodeDeleteStatement(iMyDatabase)
        // Used only by updateEpisode, through handle(), which binds and runs the statement once
        // for the entity and returns how many rows changed.
        iUpdateAdapterOfEpisodeEntity = object : EntityDeletionOrUpdateAdapter<EpisodeEntity>(iMyDatabase) {
            override fun createQuery(): String {
                // Sets every column, _id included, and picks the row by _id. Because the same
                // entity._id is bound at index 1 and index 50, the key is rewritten to its own
                // value. OR REPLACE means that if the new values collide with another row on a
                // uniqueness constraint, that other row is removed so the update can proceed.
                return "UPDATE OR REPLACE `EpisodeEntity` SET `_id` = ?,`season_id` = ?,`series_tvdb_id` = ?,`series_title` = ?,`series_originalTitle` = ?,`series_release_year` = ?,`series_tmdb_id` = ?,`episode_number` = ?,`episode_absolute_number` = ?,`episode_season_number` = ?,`episode_dvd_number` = ?,`episode_directors` = ?,`episode_writers` = ?,`episode_stars` = ?,`episode_firstairedms` = ?,`episode_lastedit` = ?,`episode_lastupdate` = ?,`tmdbid` = ?,`imdbid` = ?,`traktid` = ?,`tvdbid` = ?,`title` = ?,`originalTitle` = ?,`overview` = ?,`releaseDate` = ?,`poster` = ?,`backdrop` = ?,`tagLine` = ?,`logo` = ?,`runtime` = ?,`genres` = ?,`certification` = ?,`tmdbVotes` = ?,`imdbVotes` = ?,`traktVotes` = ?,`tvdbVotes` = ?,`userVotes` = ?,`tmdbRating` = ?,`imdbRating` = ?,`traktRating` = ?,`tvdbRating` = ?,`userRating` = ?,`collected_at` = ?,`watched_at` = ?,`watchlist_at` = ?,`focus_at` = ?,`plays` = ?,`position` = ?,`hidden` = ? WHERE `_id` = ?"
            }

            // Indexes 1 to 49 mirror the insertion adapter's bind one for one. A change to either
            // binder has to be made in the other as well, or inserted and updated rows would store
            // a column differently.
            override fun bind(statement: SupportSQLiteStatement, entity: EpisodeEntity) {
                // Unlike the insert SQL, SET `_id` = ? has no nullif, so the key is written
                // exactly as given and equals the value bound at 50.
                statement.bindLong(1, entity._id)
                statement.bindLong(2, entity.seasonId.toLong())
                statement.bindLong(3, entity.tvdbShowID.toLong())
                val tvShowTitle = entity.tvShowTitle
                if (tvShowTitle == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, tvShowTitle)
                }
                // Same nullable handling as in the insert: a null original show title is stored as
                // NULL, and the readers' !! on it applies to updated rows too.
                val tvShowOriginalTitle = entity.tvShowOriginalTitle
                if (tvShowOriginalTitle == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, tvShowOriginalTitle)
                }
                val tvShowReleaseYear = entity.tvShowReleaseYear
                if (tvShowReleaseYear == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, tvShowReleaseYear.toLong())
                }
                val tmdbShowID = entity.tmdbShowID
                if (tmdbShowID == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, tmdbShowID.toLong())
                }
                statement.bindLong(8, entity.number.toLong())
                val absoluteNumber = entity.absoluteNumber
                if (absoluteNumber == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, absoluteNumber.toLong())
                }
                statement.bindLong(10, entity.season.toLong())
                val dvdNumber = entity.dvdNumber
                if (dvdNumber == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindDouble(11, dvdNumber)
                }
                // The list columns go through Converters.fromStringList here as well, so an
                // updated row stores lists in the same text form as an inserted one.
                val directors = Converters.fromStringList(entity.directors)
                if (directors == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, directors)
                }
                val writers = Converters.fromStringList(entity.writers)
                if (writers == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, writers)
                }
                val stars = Converters.fromStringList(entity.stars)
                if (stars == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, stars)
                }
                statement.bindLong(15, entity.firstReleasedMs)
                statement.bindLong(16, entity.lastEditedSec)
                statement.bindLong(17, entity.lastUpdatedSec)
                // ids again fill 18 to 21. Updating an entity whose ids are null clears all four
                // columns, and findByIds cannot find the row after that.
                val ids = entity.ids
                if (ids != null) {
                    val tmdbid = ids.tmdbid
                    if (tmdbid == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindLong(18, tmdbid.toLong())
                    }
                    val imdbid = ids.imdbid
                    if (imdbid == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindString(19, imdbid)
                    }
                    val traktid = ids.traktid
                    if (traktid == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindLong(20, traktid.toLong())
                    }
                    val tvdbid = ids.tvdbid
                    if (tvdbid == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindLong(21, tvdbid.toLong())
                    }
                } else {
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                }
                // The general block is bound exactly as on insert, indexes 22 to 32, with eleven
                // NULLs when general is null.
                val general = entity.general
                if (general != null) {
                    val title = general.title
                    if (title == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindString(22, title)
                    }
                    val originalTitle = general.originalTitle
                    if (originalTitle == null) {
                        statement.bindNull(23)
                    } else {
                        statement.bindString(23, originalTitle)
                    }
                    val overview = general.overview
                    if (overview == null) {
                        statement.bindNull(24)
                    } else {
                        statement.bindString(24, overview)
                    }
                    statement.bindLong(25, general.releaseDate)
                    val poster = general.poster
                    if (poster == null) {
                        statement.bindNull(26)
                    } else {
                        statement.bindString(26, poster)
                    }
                    val backdrop = general.backdrop
                    if (backdrop == null) {
                        statement.bindNull(27)
                    } else {
                        statement.bindString(27, backdrop)
                    }
                    val tagLine = general.tagLine
                    if (tagLine == null) {
                        statement.bindNull(28)
                    } else {
                        statement.bindString(28, tagLine)
                    }
                    val logo = general.logo
                    if (logo == null) {
                        statement.bindNull(29)
                    } else {
                        statement.bindString(29, logo)
                    }
                    val runtime = general.runtime
                    if (runtime == null) {
                        statement.bindNull(30)
                    } else {
                        statement.bindLong(30, runtime.toLong())
                    }
                    val genres = Converters.fromStringList(general.genres)
                    if (genres == null) {
                        statement.bindNull(31)
                    } else {
                        statement.bindString(31, genres)
                    }
                    val certification = general.certification
                    if (certification == null) {
                        statement.bindNull(32)
                    } else {
                        statement.bindString(32, certification)
                    }
                } else {
                    statement.bindNull(22)
                    statement.bindNull(23)
                    statement.bindNull(24)
                    statement.bindNull(25)
                    statement.bindNull(26)
                    statement.bindNull(27)
                    statement.bindNull(28)
                    statement.bindNull(29)
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                }
                // The rating block, indexes 33 to 42, with counts as longs and scores as doubles.
                val rating = entity.rating
                if (rating != null) {
                    val tmdbVotes = rating.tmdbVotes
                    if (tmdbVotes == null) {
                        statement.bindNull(33)
                    } else {
                        statement.bindLong(33, tmdbVotes.toLong())
                    }
                    val imdbVotes = rating.imdbVotes
                    if (imdbVotes == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindLong(34, imdbVotes.toLong())
                    }
                    val traktVotes = rating.traktVotes
                    if (traktVotes == null) {
                        statement.bindNull(35)
                    } else {
                        statement.bindLong(35, traktVotes.toLong())
                    }
                    val tvdbVotes = rating.tvdbVotes
                    if (tvdbVotes == null) {
                        statement.bindNull(36)
                    } else {
                        statement.bindLong(36, tvdbVotes.toLong())
                    }
                    val userVotes = rating.userVotes
                    if (userVotes == null) {
                        statement.bindNull(37)
                    } else {
                        statement.bindLong(37, userVotes.toLong())
                    }
                    val tmdbRating = rating.tmdbRating
                    if (tmdbRating == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindDouble(38, tmdbRating)
                    }
                    val imdbRating = rating.imdbRating
                    if (imdbRating == null) {
                        statement.bindNull(39)
                    } else {
                        statement.bindDouble(39, imdbRating)
                    }
                    val traktRating = rating.traktRating
                    if (traktRating == null) {
                        statement.bindNull(40)
                    } else {
                        statement.bindDouble(40, traktRating)
                    }
                    val tvdbRating = rating.tvdbRating
                    if (tvdbRating == null) {
                        statement.bindNull(41)
                    } else {
                        statement.bindDouble(41, tvdbRating)
                    }
                    val userRating = rating.userRating
                    if (userRating == null) {
                        statement.bindNull(42)
                    } else {
                        statement.bindDouble(42, userRating)
                    }
                } else {
                    statement.bindNull(33)
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                    statement.bindNull(40)
                    statement.bindNull(41)
                    statement.bindNull(42)
                }
                val userAction = entity.userAction
                if (userAction != null) {
                    // dateConverter.fromOffsetDateTime is applied exactly as on insert, so a date
                    // set through updateEpisode filters and sorts the same way in the list queries
                    // as an inserted one.
                    val collectedAt = dateConverter.fromOffsetDateTime(userAction.collected_at)
                    if (collectedAt == null) {
                        statement.bindNull(43)
                    } else {
                        statement.bindString(43, collectedAt)
                    }
                    val watchedAt = dateConverter.fromOffsetDateTime(userAction.watched_at)
                    if (watchedAt == null) {
                        statement.bindNull(44)
                    } else {
                        statement.bindString(44, watchedAt)
                    }
                    val watchlistAt = dateConverter.fromOffsetDateTime(userAction.watchlist_at)
                    if (watchlistAt == null) {
                        statement.bindNull(45)
                    } else {
                        statement.bindString(45, watchlistAt)
                    }
                    val focusAt = dateConverter.fromOffsetDateTime(userAction.focus_at)
                    if (focusAt == null) {
                        statement.bindNull(46)
                    } else {
                        statement.bindString(46, focusAt)
                    }
                    statement.bindLong(47, userAction.plays.toLong())
                    statement.bindLong(48, userAction.position)
                    // hidden is again stored as 1 or 0.
                    statement.bindLong(49, if (userAction.hidden) 1L else 0L)
                } else {
                    // NULLs for 43 to 49 when userAction is null, the same as on insert.
                    statement.bindNull(43)
                    statement.bindNull(44)
                    statement.bindNull(45)
                    statement.bindNull(46)
                    statement.bindNull(47)
                    statement.bindNull(48)
                    statement.bindNull(49)
                }
                // WHERE `_id` = ?
                statement.bindLong(50, entity._id)
            }
        }
        // Constructed with the database but not kept.
        EpisodeDeleteAllStatement(iMyDatabase)
    }

    /**
     * Returns one page of episodes whose collected_at is set, ordered from the highest stored
     * collected_at text down. The SQL could sort either way, but this method fixes the direction
     * flag. A query with no matching rows yields an empty list, never null.
     */
    override fun getEpisodesBySeason(page: Int, size: Int): ArrayList<EpisodeEntity> {
        // The ORDER BY has two keys, each a CASE that yields the column only when its placeholder
        // matches. With 1, the first key sorts ascending and the second is NULL for every row, so
        // it cannot reorder anything. With 0 the roles swap. One statement text therefore serves
        // both directions.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE collected_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN collected_at END ASC, CASE WHEN ? = 0 THEN collected_at END DESC limit ? offset ? ", 4)
        // Fixed at 0, so only the DESC key is active. Rows whose collected_at texts are "b" and
        // "a" come back with "b" first.
        val sortOrder: Long = 0
        var _argIndex: Int = 1
        // Placeholders 1 and 2 must carry the same value. With 0 in both, WHEN ? = 1 is false for
        // every row and WHEN ? = 0 is true for every row.
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, size.toLong())
        // Throws IllegalStateException when called inside a suspending Room transaction, so this
        // blocking read has to be made outside one.
        iMyDatabase.assertNotSuspendingTransaction()
        // Runs the bound statement. false means the cursor is not copied into memory first, and
        // null means no cancellation signal is attached.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        // Everything that can throw while reading, such as the !! on the show titles, sits inside
        // try. The finally block below therefore still closes the cursor and releases the
        // statement.
        try {
            // Column positions are looked up by name once, before the loop. SELECT * may then
            // return the columns in any order, and each row is read by index.
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            // The four date columns are located like all the others. Their text is converted back
            // only inside the loop, through dateConverter.
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Sized to the cursor's row count up front, so appending rows never grows the list. An
            // empty page gives a list of capacity 0.
            val _result: ArrayList<EpisodeEntity> = ArrayList<EpisodeEntity>(_cursor.getCount())
            // The cursor starts before the first row, so moveToNext visits each row once. An empty
            // cursor skips the loop and the empty list is returned.
            while (_cursor.moveToNext()) {
                val _item: EpisodeEntity
                // The key and the two non-null integer columns are read without isNull checks.
                // Both adapters always bind season_id and series_tvdb_id as integers.
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int = _cursor.getInt(_cursorIndexOfSeasonId)
                val _tmpSeriesTvdbId: Int = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                // Kept as String? here. The constructor call below forces it non-null with !!.
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // series_tmdb_id is nullable on both write and read. Here it becomes the entity's
                // nullable tmdbShowID.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int = _cursor.getInt(_cursorIndexOfNumber)
                // A NULL absolute number stays null rather than becoming 0.
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int = _cursor.getInt(_cursorIndexOfSeason)
                // Read with getDouble to match the bindDouble used on write; NULL gives null.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber= _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                // The crew lists stay raw text until the constructor call, where
                // Converters.toStringList turns each one back into a list. A NULL column reaches
                // it as null.
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // Three non-null Longs, read straight back as bindLong wrote them.
                val _tmpFirstReleasedMs: Long = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // An Ids object is always built, even when all four id columns are NULL, so
                // entities from this reader never have null ids. A row inserted with ids = null
                // comes back with an Ids holding four nulls.
                val _tmpIds: Ids = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // GeneralInfo is always built as well. A NULL title or originalTitle becomes "",
                // while the other text fields stay null. An episode title written as null
                // therefore reads back as an empty string.
                val _tmpGeneral: GeneralInfo = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )
                // Rating is always built and then filled field by field. A NULL count or score
                // stays null rather than turning into 0.
                val _tmpRating: Rating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                // The five scores use getDouble, matching the bindDouble calls that wrote them.
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // UserAction is always created. A NULL date column reaches dateConverter.toOffsetDateTime as
                // null.
                val _tmpUserAction: UserAction  = UserAction()
                _tmpUserAction.collected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.watched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.focus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                // plays, position and hidden are read without isNull checks. The binders store
                // NULL in them only when the whole userAction was null.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Any non-zero stored value reads as true; the binders only ever write 1 or 0.
                _tmpUserAction.hidden = _cursor.getInt(_cursorIndexOfHidden)!=0
                // The arguments are positional, so their order must match EpisodeEntity's
                // constructor: key, then ids, general, rating and userAction, then the episode
                // fields. The two !! throw NullPointerException for a row whose series_title or
                // series_originalTitle is NULL. The finally block below still cleans up in that
                // case.
                _item = EpisodeEntity(
                    _tmpId,
                    _tmpIds,
                    _tmpGeneral,
                    _tmpRating,
                    _tmpUserAction,
                    _tmpSeasonId,
                    _tmpSeriesTvdbId,
                    _tmpTvShowTitle!!,
                    _tmpTvShowOriginalTitle!!,
                    _tmpTvShowReleaseYear,
                    _tmpTmdbShowID,
                    _tmpNumber,
                    _tmpAbsoluteNumber,
                    _tmpSeason,
                    _tmpDvdNumber,
                    Converters.toStringList(_tmpDirectors),
                    Converters.toStringList(_tmpWriters),
                    Converters.toStringList(_tmpStars),
                    _tmpFirstReleasedMs,
                    _tmpLastEditedSec,
                    _tmpLastUpdatedSec
                )
                _result.add(_item)
            }
            // Returning from inside try still runs the finally block before the list reaches the
            // caller.
            return _result
        } finally {
            // Closing the cursor frees its row window. It must happen before the statement is
            // handed back.
            _cursor.close()
            // Returns the RoomSQLiteQuery to Room's shared pool. The object must not be used after
            // this, because a later acquire may hand it out with new bindings.
            _statement.release()
        }
    }

    /**
     * Same shape as getEpisodesBySeason, but the filter and both sort keys use watched_at. It
     * returns rows that have a watch time, highest watched_at text first.
     */
    override fun getEpisodesByShow(page: Int, size: Int): ArrayList<EpisodeEntity> {
        // acquire reserves exactly four bind slots, matching the four ? marks in the text.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE watched_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN watched_at END ASC, CASE WHEN ? = 0 THEN watched_at END DESC limit ? offset ? ", 4)
        // Fixed at 0 again, so no caller can get ascending watched_at order from this method.
        val sortOrder: Long = 0
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, size.toLong())
        // Same guard as in every blocking reader: a suspending Room transaction must not be open
        // on the calling thread.
        iMyDatabase.assertNotSuspendingTransaction()
        // The cursor is owned by this method from here on and is closed only in the finally block
        // below.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            // watched_at is both this query's filter and its sort column. Every row that reaches
            // the loop therefore has a non-NULL value here.
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Preallocated to the cursor's row count, as in the other list readers.
            val _result: ArrayList<EpisodeEntity> = ArrayList<EpisodeEntity>(_cursor.getCount())
            // One EpisodeEntity per row, in the cursor's sorted order. The list keeps that order
            // for the caller.
            while (_cursor.moveToNext()) {
                val _item: EpisodeEntity
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int = _cursor.getInt(_cursorIndexOfSeasonId)
                // series_tvdb_id is never NULL in rows these adapters wrote, so getInt is used
                // directly.
                val _tmpSeriesTvdbId: Int = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The nullable show tmdb id survives the round trip as null when it was never set.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int = _cursor.getInt(_cursorIndexOfNumber)
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int = _cursor.getInt(_cursorIndexOfSeason)
                // dvdNumber is optional, so an episode with no DVD number keeps null here.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber= _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                // Directors come back as raw text and are decoded only when the entity is built.
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // firstReleasedMs is read back with the same getLong pairing that every reader
                // uses.
                val _tmpFirstReleasedMs: Long = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The id fields are set one by one after construction. Ids therefore needs a
                // no-argument constructor and settable properties.
                val _tmpIds: Ids = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // GeneralInfo is instead built in one call with named arguments. The inline
                // ternaries choose null or "" for NULL columns before construction.
                val _tmpGeneral: GeneralInfo = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )
                // Rating, like Ids, starts empty and is filled by assignment.
                val _tmpRating: Rating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // UserAction starts empty as well. Each date is handed to
                // dateConverter.toOffsetDateTime, with null for a NULL column.
                val _tmpUserAction: UserAction  = UserAction()
                _tmpUserAction.collected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.watched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.focus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // hidden is rebuilt from the stored 1 or 0.
                _tmpUserAction.hidden = _cursor.getInt(_cursorIndexOfHidden)!=0
                // Same positional constructor order as in getEpisodesBySeason. Directors, writers
                // and stars are decoded here from the text read above.
                _item = EpisodeEntity(
                    _tmpId,
                    _tmpIds,
                    _tmpGeneral,
                    _tmpRating,
                    _tmpUserAction,
                    _tmpSeasonId,
                    _tmpSeriesTvdbId,
                    _tmpTvShowTitle!!,
                    _tmpTvShowOriginalTitle!!,
                    _tmpTvShowReleaseYear,
                    _tmpTmdbShowID,
                    _tmpNumber,
                    _tmpAbsoluteNumber,
                    _tmpSeason,
                    _tmpDvdNumber,
                    Converters.toStringList(_tmpDirectors),
                    Converters.toStringList(_tmpWriters),
                    Converters.toStringList(_tmpStars),
                    _tmpFirstReleasedMs,
                    _tmpLastEditedSec,
                    _tmpLastUpdatedSec
                )
                _result.add(_item)
            }
            // The list is complete only after the loop has seen the last row. An exception part
            // way through skips this return and propagates.
            return _result
        } finally {
            // Cleanup runs on both the normal and the exceptional path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Pages through rows whose collected_at is set, sorted by series_title. order = true gives
     * ascending titles and false gives descending, so this is the first reader whose direction
     * comes from the caller.
     */
    override fun getWatchedEpisodes(page: Int, size: Int, order: Boolean): ArrayList<EpisodeEntity> {
        // Under SQLite's default BINARY collation, series_title compares by character code, so
        // upper-case letters sort before lower-case ones. Ascending order puts "Zed" ahead of
        // "apple".
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE collected_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN series_title END ASC, CASE WHEN ? = 0 THEN series_title END DESC limit ? offset ? ", 4)
        // true maps to 1, which turns on the ASC key, and false maps to 0, which turns on the DESC
        // key. For example, order = false binds 0 twice, so CASE WHEN 0 = 1 is NULL for every row
        // and the second key sorts the titles descending.
        val sortOrder: Long = if (order) 1L else 0L
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, size.toLong())
        iMyDatabase.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            // series_title is both the sort key of this query and a field every row needs non-null
            // for the !! below.
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Capacity taken from the cursor's row count.
            val _result: ArrayList<EpisodeEntity> = ArrayList<EpisodeEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: EpisodeEntity
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int = _cursor.getInt(_cursorIndexOfSeasonId)
                val _tmpSeriesTvdbId: Int = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                // SQLite sorts NULL before any text in ascending order and after it in descending
                // order. A row with a NULL series_title still reaches the !! when the entity is
                // built.
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                // The original show title is read as nullable and forced non-null only at
                // construction.
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                // The episode number and season number are plain getInt reads; both columns are
                // always bound.
                val _tmpNumber: Int = _cursor.getInt(_cursorIndexOfNumber)
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int = _cursor.getInt(_cursorIndexOfSeason)
                // dvdNumber is optional and stays null when the column is NULL.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber= _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // firstReleasedMs, lastEditedSec and lastUpdatedSec are read as written, with no
                // conversion.
                val _tmpFirstReleasedMs: Long = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // Ids is built empty again and set per column, with null wherever the column is
                // NULL.
                val _tmpIds: Ids = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                // imdbid comes back with getString, matching the bindString that wrote it.
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // Only title and originalTitle get "" for NULL. Every other optional GeneralInfo
                // field keeps null.
                val _tmpGeneral: GeneralInfo = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )
                // The ten rating fields are set independently; any subset may be null.
                val _tmpRating: Rating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // The dates come back through dateConverter in the order collected, watched,
                // watchlist, focus. Each conversion is independent of the others.
                val _tmpUserAction: UserAction  = UserAction()
                _tmpUserAction.collected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.watched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.focus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Non-zero means hidden.
                _tmpUserAction.hidden = _cursor.getInt(_cursorIndexOfHidden)!=0
                // The show titles from series_title and series_originalTitle are forced non-null
                // here. The episode's own title sits inside GeneralInfo and defaults to "".
                _item = EpisodeEntity(
                    _tmpId,
                    _tmpIds,
                    _tmpGeneral,
                    _tmpRating,
                    _tmpUserAction,
                    _tmpSeasonId,
                    _tmpSeriesTvdbId,
                    _tmpTvShowTitle!!,
                    _tmpTvShowOriginalTitle!!,
                    _tmpTvShowReleaseYear,
                    _tmpTmdbShowID,
                    _tmpNumber,
                    _tmpAbsoluteNumber,
                    _tmpSeason,
                    _tmpDvdNumber,
                    Converters.toStringList(_tmpDirectors),
                    Converters.toStringList(_tmpWriters),
                    Converters.toStringList(_tmpStars),
                    _tmpFirstReleasedMs,
                    _tmpLastEditedSec,
                    _tmpLastUpdatedSec
                )
                _result.add(_item)
            }
            // Returned in series_title order, ascending or descending as the caller asked.
            return _result
        } finally {
            // The cursor is closed first and then the pooled statement released, the same order as
            // in the other readers.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns rows whose watched_at is set, sorted by series_title in the direction that order
     * picks. It uses the same CASE pair as getWatchedEpisodes, with only the filter column
     * changed.
     */
    override fun getUnwatchedEpisodes(page: Int, size: Int, order: Boolean): ArrayList<EpisodeEntity> {
        // Four placeholders: the two direction flags, then the two values bound from page and
        // size.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE watched_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN series_title END ASC, CASE WHEN ? = 0 THEN series_title END DESC limit ? offset ? ", 4)
        // order = true gives 1, which makes the ASC key active and leaves the DESC key NULL for
        // every row.
        val sortOrder: Long = if (order) 1L else 0L
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, size.toLong())
        // Checked before the cursor is opened, so a call from inside a suspending transaction
        // fails without touching the database.
        iMyDatabase.assertNotSuspendingTransaction()
        // The cursor and the pooled statement are both held until the finally block below.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            // Every row read here has a non-NULL watched_at because of the WHERE clause, so the
            // converter below always receives text for this column.
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Capacity taken from the cursor's row count.
            val _result: ArrayList<EpisodeEntity> = ArrayList<EpisodeEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: EpisodeEntity
                // The key is read as a Long with getLong.
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int = _cursor.getInt(_cursorIndexOfSeasonId)
                val _tmpSeriesTvdbId: Int = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                // A NULL show title is held as null only until the !! at construction.
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                // The release year may be NULL and then stays null.
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int = _cursor.getInt(_cursorIndexOfNumber)
                // The absolute number keeps null for NULL, like the other optional integers.
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int = _cursor.getInt(_cursorIndexOfSeason)
                // DVD number, nullable Double.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber= _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                // Directors text is decoded later through Converters.toStringList.
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // Plain getLong, as bound.
                val _tmpFirstReleasedMs: Long = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // Ids is filled from columns tmdbid, imdbid, traktid and tvdbid. These belong to
                // the episode, unlike series_tvdb_id and series_tmdb_id, which identify the show.
                val _tmpIds: Ids = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                // Text id, nullable.
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // NULL title and originalTitle become "" here too. overview, poster, backdrop,
                // tagLine, logo, runtime and certification stay null.
                val _tmpGeneral: GeneralInfo = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )
                // An empty Rating is filled with whatever the row holds.
                val _tmpRating: Rating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                // tmdbRating and the other scores keep null for NULL rather than 0.0.
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // A fresh UserAction per row; nothing is shared between list items.
                val _tmpUserAction: UserAction  = UserAction()
                _tmpUserAction.collected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                // watched_at is non-NULL here because of the filter, so this conversion always
                // gets text.
                _tmpUserAction.watched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.focus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                // position is restored as the Long it was written as.
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                _tmpUserAction.hidden = _cursor.getInt(_cursorIndexOfHidden)!=0
                // Built once per row and appended. No row is skipped, so the list size equals the
                // cursor's row count.
                _item = EpisodeEntity(
                    _tmpId,
                    _tmpIds,
                    _tmpGeneral,
                    _tmpRating,
                    _tmpUserAction,
                    _tmpSeasonId,
                    _tmpSeriesTvdbId,
                    _tmpTvShowTitle!!,
                    _tmpTvShowOriginalTitle!!,
                    _tmpTvShowReleaseYear,
                    _tmpTmdbShowID,
                    _tmpNumber,
                    _tmpAbsoluteNumber,
                    _tmpSeason,
                    _tmpDvdNumber,
                    Converters.toStringList(_tmpDirectors),
                    Converters.toStringList(_tmpWriters),
                    Converters.toStringList(_tmpStars),
                    _tmpFirstReleasedMs,
                    _tmpLastEditedSec,
                    _tmpLastUpdatedSec
                )
                _result.add(_item)
            }
            // The list comes back in series_title order.
            return _result
        } finally {
            // Closing happens even if building an entity threw.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns rows whose watchlist_at is set, highest stored watchlist_at text first. The
     * direction is fixed, as in getEpisodesBySeason.
     */
    override fun getEpisodesByAirDate(page: Int, size: Int): ArrayList<EpisodeEntity> {
        // The same two-CASE ORDER BY pattern, applied to watchlist_at.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE watchlist_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN watchlist_at END ASC, CASE WHEN ? = 0 THEN watchlist_at END DESC limit ? offset ? ", 4)
        // 0 again, so the ASC branch never applies in this method.
        val sortOrder: Long = 0
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, size.toLong())
        // The same blocking-call guard as in every other reader.
        iMyDatabase.assertNotSuspendingTransaction()
        // No copy and no cancellation signal, as in the other readers.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            // watchlist_at is this query's filter and sort column.
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Preallocated to the row count.
            val _result: ArrayList<EpisodeEntity> = ArrayList<EpisodeEntity>(_cursor.getCount())
            // One row per iteration, in watchlist_at order.
            while (_cursor.moveToNext()) {
                val _item: EpisodeEntity
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int = _cursor.getInt(_cursorIndexOfSeasonId)
                val _tmpSeriesTvdbId: Int = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                // The show title, forced non-null at construction.
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                // The optional release year.
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The optional show tmdb id.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int = _cursor.getInt(_cursorIndexOfNumber)
                // The optional absolute number.
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int = _cursor.getInt(_cursorIndexOfSeason)
                // The optional DVD number, read as a Double.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber= _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                // Directors text, decoded when the entity is built.
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // The three Long timestamps are read as stored.
                val _tmpFirstReleasedMs: Long = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The episode ids, always wrapped in a new Ids.
                val _tmpIds: Ids = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                // traktid is an integer column read with getInt.
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // General info, with "" for missing titles.
                val _tmpGeneral: GeneralInfo = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )
                // Rating, field by field.
                val _tmpRating: Rating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                // The scores are read with getDouble.
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // User action dates via dateConverter.
                val _tmpUserAction: UserAction  = UserAction()
                _tmpUserAction.collected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.watched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                // Never NULL in this query because of its filter.
                _tmpUserAction.watchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.focus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                // The position as a Long.
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                _tmpUserAction.hidden = _cursor.getInt(_cursorIndexOfHidden)!=0
                // Positional construction, with !! on both show titles.
                _item = EpisodeEntity(
                    _tmpId,
                    _tmpIds,
                    _tmpGeneral,
                    _tmpRating,
                    _tmpUserAction,
                    _tmpSeasonId,
                    _tmpSeriesTvdbId,
                    _tmpTvShowTitle!!,
                    _tmpTvShowOriginalTitle!!,
                    _tmpTvShowReleaseYear,
                    _tmpTmdbShowID,
                    _tmpNumber,
                    _tmpAbsoluteNumber,
                    _tmpSeason,
                    _tmpDvdNumber,
                    Converters.toStringList(_tmpDirectors),
                    Converters.toStringList(_tmpWriters),
                    Converters.toStringList(_tmpStars),
                    _tmpFirstReleasedMs,
                    _tmpLastEditedSec,
                    _tmpLastUpdatedSec
                )
                // Append in cursor order.
                _result.add(_item)
            }
            // The finally block still runs after this return.
            return _result
        } finally {
            _cursor.close()
            // The statement goes back to Room's pool.
            _statement.release()
        }
    }

    /**
     * Returns rows whose watchlist_at is set, sorted by series_title, with the direction chosen by
     * order.
     */
    override fun getEpisodesByWatchState(page: Int, size: Int, order: Boolean): ArrayList<EpisodeEntity> {
        // acquire with 4 matches the four ? marks; the count must cover every index bound below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE watchlist_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN series_title END ASC, CASE WHEN ? = 0 THEN series_title END DESC limit ? offset ? ", 4)
        // Example: order = true binds 1 and 1, so titles come back ascending under the BINARY
        // comparison.
        val sortOrder: Long = if (order) 1L else 0L
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, size.toLong())
        // Blocking read, so no suspending transaction may be active.
        iMyDatabase.assertNotSuspendingTransaction()
        // The query runs here and the cursor belongs to this method until finally.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            // series_title drives the ordering of this query, and its value is forced non-null
            // below.
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Sized to the count of matching rows.
            val _result: ArrayList<EpisodeEntity> = ArrayList<EpisodeEntity>(_cursor.getCount())
            // An empty cursor leaves the list empty.
            while (_cursor.moveToNext()) {
                val _item: EpisodeEntity
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int = _cursor.getInt(_cursorIndexOfSeasonId)
                val _tmpSeriesTvdbId: Int = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                // The show title.
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                // The original show title.
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                // The show release year, nullable.
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The show tmdb id, nullable.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int = _cursor.getInt(_cursorIndexOfNumber)
                // The absolute number, nullable.
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int = _cursor.getInt(_cursorIndexOfSeason)
                // The DVD number, nullable Double.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber= _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                // Stars text, decoded at construction like directors and writers.
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // The first-release value, as a Long.
                val _tmpFirstReleasedMs: Long = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The episode ids.
                val _tmpIds: Ids = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                // traktid.
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // General info, built in one call.
                val _tmpGeneral: GeneralInfo = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )
                // Rating, built empty and then filled.
                val _tmpRating: Rating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                // The first of the five score columns, read as Double.
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // User action, always present on read.
                val _tmpUserAction: UserAction  = UserAction()
                _tmpUserAction.collected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.watched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                // watchlist_at is non-NULL for every row of this query.
                _tmpUserAction.watchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.focus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // true for any non-zero value.
                _tmpUserAction.hidden = _cursor.getInt(_cursorIndexOfHidden)!=0
                // Entity built positionally, as in the other list readers.
                _item = EpisodeEntity(
                    _tmpId,
                    _tmpIds,
                    _tmpGeneral,
                    _tmpRating,
                    _tmpUserAction,
                    _tmpSeasonId,
                    _tmpSeriesTvdbId,
                    _tmpTvShowTitle!!,
                    _tmpTvShowOriginalTitle!!,
                    _tmpTvShowReleaseYear,
                    _tmpTmdbShowID,
                    _tmpNumber,
                    _tmpAbsoluteNumber,
                    _tmpSeason,
                    _tmpDvdNumber,
                    Converters.toStringList(_tmpDirectors),
                    Converters.toStringList(_tmpWriters),
                    Converters.toStringList(_tmpStars),
                    _tmpFirstReleasedMs,
                    _tmpLastEditedSec,
                    _tmpLastUpdatedSec
                )
                // Keeps the order the cursor gave.
                _result.add(_item)
            }
            // Leaves through finally.
            return _result
        } finally {
            _cursor.close()
            // The statement goes back to the pool.
            _statement.release()
        }
    }

    /**
     * Produces one LastWatchedShow per series_tmdb_id rather than one per episode: the CTE groups
     * episodes by show and the outer select sorts and pages the groups. Rows with a NULL
     * series_tmdb_id never enter the grouping.
     */
    override fun getEpisodesByProvider(page: Int): ArrayList<LastWatchedShow> {
        // MAX(watched_at) compares the stored date texts, so it picks the latest time only as far
        // as dateConverter's text sorts chronologically. With a single MAX aggregate, SQLite takes
        // the bare columns episode_season_number and episode_number from the row holding the
        // maximum, so lastSeason and lastEpisode belong to the same episode as watched_at. If
        // every watched_at in a group is NULL there is no such row, and SQLite takes them from any
        // row of the group.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("WITH NEWTABLE AS (SELECT series_tmdb_id as tmdbShowID, MAX(watched_at) as watched_at, episode_season_number as lastSeason, episode_number as lastEpisode FROM EpisodeEntity WHERE series_tmdb_id IS NOT NULL GROUP BY series_tmdb_id)SELECT * FROM NEWTABLE ORDER BY CASE WHEN ? = 1 THEN watched_at END ASC, CASE WHEN ? = 0 THEN watched_at END DESC limit ? offset ? ", 4)
        // Fixed at 0, so the groups come back highest watched_at first. A group whose MAX is NULL
        // sorts after all the others in descending order.
        val sortOrder: Long = 0
        var _argIndex: Int = 1
        // The first two placeholders carry the direction flag, as in the episode readers.
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 2
        _statement.bindLong(_argIndex, sortOrder)
        _argIndex = 3
        _statement.bindLong(_argIndex, page.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, sortOrder)
        // The same blocking-call guard as in the episode readers.
        iMyDatabase.assertNotSuspendingTransaction()
        // The cursor holds grouped rows with four columns, not EpisodeEntity rows.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            // The cursor's columns are the CTE aliases, so the lookups use tmdbShowID, lastSeason
            // and lastEpisode rather than table column names. watched_at keeps its own name
            // through its alias.
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbShowID")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfLastSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastSeason")
            val _cursorIndexOfLastEpisode: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastEpisode")
            // count is the Kotlin property form of the getCount call used by the other readers.
            val _result: ArrayList<LastWatchedShow> = ArrayList<LastWatchedShow>(_cursor.count)
            // One LastWatchedShow per show group.
            while (_cursor.moveToNext()) {
                val _item: LastWatchedShow
                // series_tmdb_id holds integers but is read with getString, which yields its
                // decimal text: an id of 42 becomes "42". LastWatchedShow takes the show id as a
                // String.
                val _tmpTmdbShowID: String?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getString(_cursorIndexOfTmdbShowID)
                }
                // A show whose episodes all have NULL watched_at yields NULL from MAX, and
                // dateConverter.toOffsetDateTime receives null here.
                val _tmpWatchedAt = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                // lastSeason and lastEpisode are read without isNull checks; the adapters always
                // bind both source columns as integers.
                val _tmpLastSeason: Int
                _tmpLastSeason = _cursor.getInt(_cursorIndexOfLastSeason)
                val _tmpLastEpisode: Int
                _tmpLastEpisode = _cursor.getInt(_cursorIndexOfLastEpisode)
                // The !! cannot fail here. The CTE's WHERE series_tmdb_id IS NOT NULL means no
                // group key is NULL.
                _item = LastWatchedShow(
                    _tmpTmdbShowID!!,
                    _tmpWatchedAt,
                    _tmpLastSeason,
                    _tmpLastEpisode
                )
                // Groups are appended in the sorted order.
                _result.add(_item)
            }
            // Returned from inside try; the finally block still runs.
            return _result
        } finally {
            // The cursor is closed even when a row fails to convert.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one episode of the show matched by either id: the one with the highest watched_at
     * text, or null when nothing matches.
     */
    override fun getEpisodeBySeriesIds(tvdbShowId: Int?, tmdbShowId: Int?): EpisodeEntity? {
        // OR lets either id find the show. A null argument binds NULL, and = NULL is never true,
        // so that side matches nothing; with both arguments null no row matches and the result is
        // null. ORDER BY watched_at DESC puts rows without a watch time last, because SQLite sorts
        // NULL lowest.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM EpisodeEntity WHERE series_tvdb_id=? OR series_tmdb_id=? ORDER BY watched_at DESC",
            2
        )
        // Two placeholders, in the order the SQL names series_tvdb_id and series_tmdb_id.
        var _argIndex: Int = 1
        // A null tvdbShowId binds NULL, which disables the series_tvdb_id side of the OR.
        if (tvdbShowId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbShowId.toLong())
        }
        _argIndex = 2
        // A null tmdbShowId likewise disables the series_tmdb_id side.
        if (tmdbShowId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbShowId.toLong())
        }
        // A blocking read, so the transaction guard applies here as well.
        iMyDatabase.assertNotSuspendingTransaction()
        // The cursor may hold many episodes of the show, but only the first is read.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        try {
            // Column indexes are resolved even when the cursor turns out to be empty.
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Only the first row is used. moveToFirst is false for an empty cursor, and the result
            // is then null.
            val _result: EpisodeEntity?
            if (_cursor.moveToFirst()) {
                // The key of the most recently watched matching episode.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int
                _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId)
                // series_tvdb_id is always bound as an integer, so no isNull check is needed.
                val _tmpSeriesTvdbId: Int
                _tmpSeriesTvdbId = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The nullable show tmdb id.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
                // The nullable absolute number.
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason)
                // The nullable DVD number.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber = _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // The three Long timestamps.
                val _tmpFirstReleasedMs: Long
                _tmpFirstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long
                _tmpLastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long
                _tmpLastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // Ids is built empty and filled per column.
                val _tmpIds: Ids
                _tmpIds = Ids()
                // NULL ids stay null.
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }

                // GeneralInfo with "" in place of NULL titles.
                val _tmpGeneral = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )

                // Rating with nullable counts and scores.
                val _tmpRating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }
                // UserAction is created even when all of its columns are NULL.
                val _tmpUserAction: UserAction
                _tmpUserAction = UserAction()
                // Each date is first converted into a local and then stored on UserAction; the
                // values are the same as the list readers assign directly.
                val _tmpCollected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.collected_at = _tmpCollected_at
                // Because of the ORDER BY, this is the highest watched_at among the matches, or
                // null when none of them was watched.
                val _tmpWatched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watched_at = _tmpWatched_at
                val _tmpWatchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.watchlist_at = _tmpWatchlist_at
                val _tmpFocus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.focus_at = _tmpFocus_at
                // plays is read as a plain Int.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Read as an integer first; hidden is true for any non-zero value.
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_1 != 0

                // Named arguments here, so the order of the constructor's parameters does not
                // matter, unlike the positional calls in the list readers. The !! on the two show
                // titles still applies.
                _result = EpisodeEntity(
                    _id = _tmpId,

                    ids = _tmpIds,
                    general = _tmpGeneral,
                    rating = _tmpRating,
                    userAction = _tmpUserAction,

                    seasonId = _tmpSeasonId,
                    tvdbShowID = _tmpSeriesTvdbId,
                    tvShowTitle = _tmpTvShowTitle!!,
                    tvShowOriginalTitle = _tmpTvShowOriginalTitle!!,
                    tvShowReleaseYear = _tmpTvShowReleaseYear,
                    tmdbShowID = _tmpTmdbShowID,
                    number = _tmpNumber,
                    absoluteNumber = _tmpAbsoluteNumber,
                    season = _tmpSeason,
                    dvdNumber = _tmpDvdNumber,
                    directors = Converters.toStringList(_tmpDirectors),
                    writers = Converters.toStringList(_tmpWriters),
                    stars = Converters.toStringList(_tmpStars),
                    firstReleasedMs = _tmpFirstReleasedMs,
                    lastEditedSec = _tmpLastEditedSec,
                    lastUpdatedSec = _tmpLastUpdatedSec

                )
            } else {
                // No matching row gives null, not an exception.
                _result = null
            }
            // Returned from inside try.
            return _result
        } finally {
            // The cursor is closed before the statement goes back to the pool.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads at most one row for the given key. A key with no row gives null.
     */
    override fun getEpisodeById(episodeId: Long): EpisodeEntity? {
        // One placeholder, compared with the _id column.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM EpisodeEntity WHERE _id=?", 1)
        // The key is bound as a long; no null case exists because episodeId is a non-null Long.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, episodeId)
        // The same guard as every blocking reader.
        iMyDatabase.assertNotSuspendingTransaction()
        // A cursor with zero or one matching row.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        // The finally block below releases the cursor and the statement whatever happens here.
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Stays null unless moveToFirst finds the row.
            val _result: EpisodeEntity?
            if (_cursor.moveToFirst()) {
                // This _id equals episodeId, since that is the WHERE condition.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int
                _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId)
                // series_tvdb_id, always an integer.
                val _tmpSeriesTvdbId: Int
                _tmpSeriesTvdbId = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The show tmdb id, which may be null.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
                // The absolute number, which may be null.
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason)
                // The DVD number, which may be null.
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber = _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                // The stored timestamps as Longs.
                val _tmpFirstReleasedMs: Long
                _tmpFirstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long
                _tmpLastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long
                _tmpLastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The episode ids, always wrapped in a new Ids.
                val _tmpIds: Ids
                _tmpIds = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                // The text id.
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // GeneralInfo, where NULL titles become "".
                val _tmpGeneral = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )

                // Rating, filled column by column.
                val _tmpRating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }

                // A new UserAction for the single result.
                val _tmpUserAction: UserAction
                _tmpUserAction = UserAction()
                // A NULL collected_at gives null through the converter.
                val _tmpCollected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.collected_at = _tmpCollected_at
                val _tmpWatched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watched_at = _tmpWatched_at
                val _tmpWatchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.watchlist_at = _tmpWatchlist_at
                val _tmpFocus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.focus_at = _tmpFocus_at
                // plays and position come back as stored integers.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Integer read of hidden before the != 0 test.
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_1 != 0

                // Named construction; the !! still throws if either show title is NULL.
                _result = EpisodeEntity(
                    _id = _tmpId,
                    ids = _tmpIds,
                    general = _tmpGeneral,
                    rating = _tmpRating,
                    userAction = _tmpUserAction,

                    seasonId = _tmpSeasonId,
                    tvdbShowID = _tmpSeriesTvdbId,
                    tvShowTitle = _tmpTvShowTitle!!,
                    tvShowOriginalTitle = _tmpTvShowOriginalTitle!!,
                    tvShowReleaseYear = _tmpTvShowReleaseYear,
                    tmdbShowID = _tmpTmdbShowID,
                    number = _tmpNumber,
                    absoluteNumber = _tmpAbsoluteNumber,
                    season = _tmpSeason,
                    dvdNumber = _tmpDvdNumber,
                    directors = Converters.toStringList(_tmpDirectors),
                    writers = Converters.toStringList(_tmpWriters),
                    stars = Converters.toStringList(_tmpStars),
                    firstReleasedMs = _tmpFirstReleasedMs,
                    lastEditedSec = _tmpLastEditedSec,
                    lastUpdatedSec = _tmpLastUpdatedSec
                )
            } else {
                // The key is not present.
                _result = null
            }
            // Leaves through the finally block.
            return _result
        } finally {
            // Both resources are freed on every path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserts or replaces one episode and returns the row id SQLite reports for the insert. The
     * single statement runs in its own transaction.
     */
    override fun insertEpisode(item: EpisodeEntity): Long {
        var _result : Long
        // Fails fast inside a suspending transaction, before any transaction is opened here.
        iMyDatabase.assertNotSuspendingTransaction()
        // Opens a transaction that has to be ended in the finally block. Only a call to
        // setTransactionSuccessful makes endTransaction commit.
        iMyDatabase.beginTransaction()
        try {
            // Binds the entity through the insertion adapter and executes it. With OR REPLACE, a
            // collision removes the old row and the id of the newly inserted row is returned.
            _result = iInsertionAdapterOfEpisodeEntity.insertAndReturnId(item)
            // Reached only if the insert did not throw. An exception skips it, so endTransaction
            // rolls back and the exception reaches the caller.
            iMyDatabase.setTransactionSuccessful()
        } finally {
            // Always runs, committing or rolling back depending on the call above.
            iMyDatabase.endTransaction()
        }
        // Assigned inside try, so it is set whenever control gets here.
        return _result
    }

    /**
     * Rewrites the row whose _id equals item._id and returns how many rows changed. The result is
     * 0 when no row has that key.
     */
    override fun updateEpisode(item: EpisodeEntity): Int {
        // Starts at 0, so a failed update never reports a stale count; an exception propagates
        // instead.
        var _total : Int = 0
        // The same guard as insertEpisode, before the transaction opens.
        iMyDatabase.assertNotSuspendingTransaction()
        // One transaction around the single update.
        iMyDatabase.beginTransaction()
        try {
            // handle binds the entity, runs the UPDATE and returns the changed-row count, which is
            // added to the starting 0.
            _total +=iUpdateAdapterOfEpisodeEntity.handle(item)
            // Marks the update for commit; skipped if handle threw.
            iMyDatabase.setTransactionSuccessful()
        } finally {
            // Commits or rolls back.
            iMyDatabase.endTransaction()
        }
        // For example, an entity whose _id matches a stored row gives 1.
        return _total
    }

    /**
     * Applies safe() to the ids and delegates to getByIdsFlow, so the same eight-placeholder match
     * is used.
     */
    override fun getEpisodeFlow(ids: Ids): Flow<EpisodeEntity?> {
        val safe = ids.safe()
        // The four fields are passed positionally as tmdb, imdb, trakt and tvdb, the parameter
        // order of getByIdsFlow.
        return getByIdsFlow(
            safe.tmdbid,
            safe.imdbid,
            safe.traktid,
            safe.tvdbid
        )
    }

    /**
     * Returns the key of the row the entity ends up in. It first looks the episode up by its own
     * ids and, only when that finds nothing, by show id plus season and episode number. A hit is
     * updated in place and a miss is inserted.
     */
    override fun upsertEpisode(episodeEntity: EpisodeEntity): Long {

        // 1) by IDs
        var existing = getEpisodeByIds(episodeEntity.ids.safe())

        // 2) fallback: por episódio (tenta por tvdb, se não, tmdb)
        if (existing == null) {
            // tvdbShowID is a non-null Int, while tmdbShowID is nullable.
            val tvdb = episodeEntity.tvdbShowID
            val tmdb = episodeEntity.tmdbShowID
            // At least one positive show id is needed to try the number match. For example, tvdb =
            // 0 and tmdb = null gives (null ?: 0) = 0; neither is positive, existing stays null,
            // and the entity is inserted.
            if (tvdb > 0 || (tmdb ?: 0) > 0) {
                // Only the two show ids are filled. getEpisodeByIdsAndNumbers reads nothing but
                // tvdbid and tmdbid from this object.
                val showIds = Ids(tmdbid = tmdb, tvdbid = tvdb)
                // The episode number and season number come from the incoming entity and must both
                // equal the stored ones for a match.
                val number = episodeEntity.number
                val season = episodeEntity.season
                // The lookup tries tvdb first. For example, tvdb = 0 and tmdb = 42 passes the
                // guard above. getEpisodeByIdsAndNumbers skips the tvdb branch, whether safe()
                // leaves 0 there or null, and matches on series_tmdb_id = 42 with the given season
                // and number.
                existing = getEpisodeByIdsAndNumbers(showIds.safe(), number, season)
            }
        }

        // 3) upsert
        return if (existing != null) {
            // copyFields receives the incoming entity first and the stored one second. It runs
            // before the key is taken over, and the object written afterwards is episodeEntity.
            CursorUtils.copyFields(episodeEntity, existing)
            // Pointing the incoming entity at the stored key makes the update's WHERE _id = ? hit
            // the found row. For example, with a stored _id of 17 and an incoming _id of 0, the
            // UPDATE targets _id 17 after this line and 17 is returned.
            episodeEntity._id = existing._id
            // The stored row's key is returned, the same kind of value as the insert path's row id.
            updateEpisode(episodeEntity)
            // Now equal to existing._id.
            episodeEntity._id
        } else {
            // No match was found, so the entity is inserted with its own _id. That key becomes
            // NULL through nullif when it is 0, and the insert's row id is returned.
            insertEpisode(episodeEntity)
        }
    }

    /**
     * Encontra um episódio a partir dos IDs do SHOW (não do episódio),
     * combinando com temporada e número do episódio.
     * Prioriza tvdbShow quando disponível, senão tmdbShow.
     */
    override fun getEpisodeByIdsAndNumbers(
        showIds: Ids,
        episodeNumber: Int,
        seasonNumber: Int
    ): EpisodeEntity? {
        // ?.let runs only for a non-null tvdbid. Inside it, return@let leaves just the lambda and
        // falls through to the tmdb check, while the plain return exits the whole function, which
        // let allows because it is inline.
        showIds.tvdbid?.toInt()?.let { tvdbShowId ->
            if (tvdbShowId <= 0) return@let
            // Once a positive tvdb show id is present, its result is final: a null from
            // findByTvdbShowEpisode is returned as is, and tmdb is not tried.
            return findByTvdbShowEpisode(tvdbShowId, episodeNumber, seasonNumber)
        }
        // Reached when tvdbid is null or not positive.
        showIds.tmdbid?.toInt()?.let { tmdbShowId ->
            if (tmdbShowId <= 0) return@let
            // The same finality holds for tmdb: whatever findByTmdbShowEpisode returns is the
            // answer.
            return findByTmdbShowEpisode(tmdbShowId, episodeNumber, seasonNumber)
        }
        // Neither show id was usable, for example both null or both 0, so there is nothing to
        // match on.
        return null
    }

    /**
     * Looks an episode up by its own ids after passing them through safe(). A row matches when any
     * one of the non-null ids equals its column.
     */
    override fun getEpisodeByIds(ids: Ids): EpisodeEntity? {
        val safe = ids.safe()
        // findByIds has no ORDER BY and reads only the first row. If tmdbid matches one row and
        // imdbid another, which one comes back is left to SQLite.
        return findByIds(
            safe.tmdbid,
            safe.imdbid,
            safe.traktid,
            safe.tvdbid,
        )
    }

    /**
     * Uses the same eight-placeholder query as findByIds. The statement is bound here and handed to
     * EpisodeByIdsCallable instead of being run and released in this method.
     */
    fun getByIdsFlow(tmdbId: Int?, imdbId: String?, traktId: Int?, tvdbId: Int?): Flow<EpisodeEntity?> {
        // Eight slots, two per id, in the order the SQL names tmdbid, imdbid, traktid and tvdbid.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM EpisodeEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?) OR (? IS NOT NULL AND tvdbid=?)",
            8
        )
        // The bind order must mirror the SQL exactly: tmdbId at 1 and 2, imdbId at 3 and 4,
        // traktId at 5 and 6, tvdbId at 7 and 8.
        var _argIndex: Int = 1
        // A null tmdbId binds NULL at both 1 and 2, which makes (NULL IS NOT NULL AND ...) false,
        // so that clause drops out.
        if (tmdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbId.toLong())
        }
        // The second slot of the pair is the value compared with the tmdbid column.
        _argIndex = 2
        if (tmdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbId.toLong())
        }
        _argIndex = 3
        // imdbId is bound as text, to compare with the imdbid column that bindString wrote.
        if (imdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbId)
        }
        _argIndex = 4
        if (imdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbId)
        }
        // traktId fills 5 and 6 on the same pattern.
        _argIndex = 5
        if (traktId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktId.toLong())
        }
        _argIndex = 6
        if (traktId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktId.toLong())
        }
        // tvdbId fills 7 and 8 and is matched against the episode's tvdbid column, not
        // series_tvdb_id.
        _argIndex = 7
        if (tvdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbId.toLong())
        }
        _argIndex = 8
        if (tvdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbId.toLong())
        }
        // The Flow watches only this table. Any write that Room records against EpisodeEntity,
        // including insertEpisode and updateEpisode, makes it query again and emit the current
        // match.
        val _tableNames = arrayOf("EpisodeEntity")
        // false means the query is not wrapped in a transaction. Building the Flow runs nothing;
        // the statement is executed when the Flow is collected.
        return CoroutinesRoom.createFlow(iMyDatabase, false, _tableNames, EpisodeQuery(this, _statement))
    }

    /**
     * The blocking form of the id match behind getByIdsFlow: returns the first row whose tmdbid,
     * imdbid, traktid or tvdbid equals a non-null argument, or null. For example, with only
     * traktId = 5 given, the other three clauses are false through their IS NOT NULL guards and
     * the row with traktid 5, if any, is returned. With all four null the result is null.
     */
    fun findByIds(tmdbId: Int?, imdbId: String?, traktId: Int?, tvdbId: Int?): EpisodeEntity? {
        // Each id takes two placeholders: one for the IS NOT NULL guard and one for the
        // comparison. The guard makes a missing id drop its clause outright, since comparing a
        // column with NULL is never true anyway. 4 pairs means 8 placeholders, and that count
        // must match the second argument of acquire.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM EpisodeEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?) OR (? IS NOT NULL AND tvdbid=?)",
            8
        )
        // tmdbId fills 1 and 2.
        var _argIndex: Int = 1
        if (tmdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbId.toLong())
        }
        // The second tmdb slot, used in the equality.
        _argIndex = 2
        if (tmdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbId.toLong())
        }
        // imdbId fills 3 and 4, as text.
        _argIndex = 3
        if (imdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbId)
        }
        _argIndex = 4
        if (imdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbId)
        }
        // traktId fills 5 and 6.
        _argIndex = 5
        if (traktId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktId.toLong())
        }
        _argIndex = 6
        if (traktId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktId.toLong())
        }
        // Placeholders 7 and 8 take tvdbId, the tvdbid pair.
        _argIndex = 7
        // A null tvdbId disables the last clause.
        if (tvdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbId.toLong())
        }
        _argIndex = 8
        if (tvdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbId.toLong())
        }
        // A blocking call, so the suspending-transaction guard applies.
        iMyDatabase.assertNotSuspendingTransaction()
        // The cursor may hold several rows if different ids point at different rows.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        // The finally block releases everything even if building the entity throws.
        try {
            // All 49 indexes are looked up although at most one row is read.
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Stays null unless moveToFirst finds a row.
            val _result: EpisodeEntity?
            if (_cursor.moveToFirst()) {
                // The key of the matched row. upsertEpisode copies it onto the incoming entity.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int
                _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId)
                // series_tvdb_id, always an integer.
                val _tmpSeriesTvdbId: Int
                _tmpSeriesTvdbId = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The show tmdb id, which may be null.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                val _tmpNumber: Int
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                val _tmpSeason: Int
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason)
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber = _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                val _tmpFirstReleasedMs: Long
                _tmpFirstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long
                _tmpLastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long
                _tmpLastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The matched row's ids are rebuilt into a fresh Ids.
                val _tmpIds: Ids
                _tmpIds = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                // imdbid, as text.
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // GeneralInfo, where NULL titles become "".
                val _tmpGeneral = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )

                // Rating, field by field.
                val _tmpRating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }

                // A fresh UserAction for the matched row.
                val _tmpUserAction: UserAction
                _tmpUserAction = UserAction()
                val _tmpCollected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.collected_at = _tmpCollected_at
                val _tmpWatched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watched_at = _tmpWatched_at
                val _tmpWatchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.watchlist_at = _tmpWatchlist_at
                val _tmpFocus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.focus_at = _tmpFocus_at
                // plays and position come back as stored.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Integer read of hidden, tested with != 0 below.
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_1 != 0

                // Named construction, with !! on both show titles.
                _result = EpisodeEntity(
                    _id = _tmpId,
                    ids = _tmpIds,
                    general = _tmpGeneral,
                    rating = _tmpRating,
                    userAction = _tmpUserAction,

                    seasonId = _tmpSeasonId,
                    tvdbShowID = _tmpSeriesTvdbId,
                    tvShowTitle = _tmpTvShowTitle!!,
                    tvShowOriginalTitle = _tmpTvShowOriginalTitle!!,
                    tvShowReleaseYear = _tmpTvShowReleaseYear,
                    tmdbShowID = _tmpTmdbShowID,
                    number = _tmpNumber,
                    absoluteNumber = _tmpAbsoluteNumber,
                    season = _tmpSeason,
                    dvdNumber = _tmpDvdNumber,
                    directors = Converters.toStringList(_tmpDirectors),
                    writers = Converters.toStringList(_tmpWriters),
                    stars = Converters.toStringList(_tmpStars),
                    firstReleasedMs = _tmpFirstReleasedMs,
                    lastEditedSec = _tmpLastEditedSec,
                    lastUpdatedSec = _tmpLastUpdatedSec
                )
            } else {
                // No id matched.
                _result = null
            }
            // Returned through the finally block.
            return _result
        } finally {
            // The cursor is closed and then the statement released.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Matches an episode by show tmdb id, episode number and season number, all three of which
     * must be equal. getEpisodeByIdsAndNumbers calls it when the tvdb show id is not usable.
     */
    fun findByTmdbShowEpisode(
        tmdbShowId: Int,
        episodeNumber: Int,
        seasonNumber: Int
    ): EpisodeEntity? {
        // Three ANDed equalities, so a row whose series_tmdb_id is NULL never matches. There is no
        // ORDER BY, so with several matching rows the choice of the first is left to SQLite.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM EpisodeEntity WHERE series_tmdb_id=? AND episode_number=? AND episode_season_number=?",
            3
        )
        var _argIndex: Int = 1
        // Binding follows the SQL order. For example, episodeNumber 3 and seasonNumber 1 bind 3 at
        // index 2 and 1 at index 3, matching episode 3 of season 1.
        _statement.bindLong(_argIndex, tmdbShowId.toLong())
        _argIndex = 2
        // The episode number goes to the second slot.
        _statement.bindLong(_argIndex, episodeNumber.toLong())
        _argIndex = 3
        // The season number goes to the third slot.
        _statement.bindLong(_argIndex, seasonNumber.toLong())
        // The same blocking-call guard as the other readers.
        iMyDatabase.assertNotSuspendingTransaction()
        // Zero or more matching rows; only the first is used.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        // Guarantees cleanup of the cursor and statement.
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            // Located even though it equals tmdbShowId for every matching row.
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Stays null when nothing matched.
            val _result: EpisodeEntity?
            if (_cursor.moveToFirst()) {
                // The stored key of the matched episode.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int
                _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId)
                val _tmpSeriesTvdbId: Int
                _tmpSeriesTvdbId = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // Equals tmdbShowId for any row that matched.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                // Equals episodeNumber because of the WHERE clause.
                val _tmpNumber: Int
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                // Equals seasonNumber for the same reason.
                val _tmpSeason: Int
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason)
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber = _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                val _tmpFirstReleasedMs: Long
                _tmpFirstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long
                _tmpLastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long
                _tmpLastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The episode's own ids, rebuilt.
                val _tmpIds: Ids
                _tmpIds = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // GeneralInfo, where NULL titles become "".
                val _tmpGeneral = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )

                // Rating, field by field.
                val _tmpRating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }

                // A fresh UserAction.
                val _tmpUserAction: UserAction
                _tmpUserAction = UserAction()
                val _tmpCollected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.collected_at = _tmpCollected_at
                val _tmpWatched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watched_at = _tmpWatched_at
                val _tmpWatchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.watchlist_at = _tmpWatchlist_at
                val _tmpFocus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.focus_at = _tmpFocus_at
                // The stored play count and position.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Integer read of hidden.
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_1 != 0

                // Named construction; the !! on the show titles applies.
                _result = EpisodeEntity(
                    _id = _tmpId,
                    ids = _tmpIds,
                    general = _tmpGeneral,
                    rating = _tmpRating,
                    userAction = _tmpUserAction,

                    seasonId = _tmpSeasonId,
                    tvdbShowID = _tmpSeriesTvdbId,
                    tvShowTitle = _tmpTvShowTitle!!,
                    tvShowOriginalTitle = _tmpTvShowOriginalTitle!!,
                    tvShowReleaseYear = _tmpTvShowReleaseYear,
                    tmdbShowID = _tmpTmdbShowID,
                    number = _tmpNumber,
                    absoluteNumber = _tmpAbsoluteNumber,
                    season = _tmpSeason,
                    dvdNumber = _tmpDvdNumber,
                    directors = Converters.toStringList(_tmpDirectors),
                    writers = Converters.toStringList(_tmpWriters),
                    stars = Converters.toStringList(_tmpStars),
                    firstReleasedMs = _tmpFirstReleasedMs,
                    lastEditedSec = _tmpLastEditedSec,
                    lastUpdatedSec = _tmpLastUpdatedSec
                )
            } else {
                // No episode with that show, number and season.
                _result = null
            }
            // Leaves through finally.
            return _result
        } finally {
            // Both resources are freed on every path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The tvdb counterpart of findByTmdbShowEpisode, which getEpisodeByIdsAndNumbers tries first.
     * series_tvdb_id is always bound as an integer, so unlike the tmdb show column it is never
     * NULL in rows these adapters wrote.
     */
    fun findByTvdbShowEpisode(
        tvdbShowId: Int,
        episodeNumber: Int,
        seasonNumber: Int
    ): EpisodeEntity? {
        // Three ANDed equalities with no ORDER BY, so the first of several matching rows is
        // whichever SQLite yields first.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM EpisodeEntity WHERE series_tvdb_id=? AND episode_number=? AND episode_season_number=?",
            3
        )
        // The bind order is show id, episode number, season number, the same as the SQL.
        var _argIndex: Int = 1
        // The tvdb show id, bound as a long.
        _statement.bindLong(_argIndex, tvdbShowId.toLong())
        _argIndex = 2
        // The episode number, compared with episode_number.
        _statement.bindLong(_argIndex, episodeNumber.toLong())
        _argIndex = 3
        // The season number, compared with episode_season_number.
        _statement.bindLong(_argIndex, seasonNumber.toLong())
        // Blocking read guard.
        iMyDatabase.assertNotSuspendingTransaction()
        // At most the first row is used.
        val _cursor: Cursor = androidx.room.util.query(iMyDatabase, _statement, false, null)
        // The finally block frees the cursor and statement.
        try {
            val _cursorIndexOfId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            // Located even though it equals tvdbShowId for every matching row.
            val _cursorIndexOfSeriesTvdbId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfTvShowTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfTvShowOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfTvShowReleaseYear: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfTmdbShowID: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Null unless a row matched.
            val _result: EpisodeEntity?
            if (_cursor.moveToFirst()) {
                // The stored key of the match.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSeasonId: Int
                _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId)
                // Equals tvdbShowId for any matching row.
                val _tmpSeriesTvdbId: Int
                _tmpSeriesTvdbId = _cursor.getInt(_cursorIndexOfSeriesTvdbId)
                val _tmpTvShowTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowTitle)) {
                    _tmpTvShowTitle = null
                } else {
                    _tmpTvShowTitle = _cursor.getString(_cursorIndexOfTvShowTitle)
                }
                val _tmpTvShowOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfTvShowOriginalTitle)) {
                    _tmpTvShowOriginalTitle = null
                } else {
                    _tmpTvShowOriginalTitle = _cursor.getString(_cursorIndexOfTvShowOriginalTitle)
                }
                val _tmpTvShowReleaseYear: Int?
                if (_cursor.isNull(_cursorIndexOfTvShowReleaseYear)) {
                    _tmpTvShowReleaseYear = null
                } else {
                    _tmpTvShowReleaseYear = _cursor.getInt(_cursorIndexOfTvShowReleaseYear)
                }
                // The show tmdb id, which may be null even when the tvdb match succeeded.
                val _tmpTmdbShowID: Int?
                if (_cursor.isNull(_cursorIndexOfTmdbShowID)) {
                    _tmpTmdbShowID = null
                } else {
                    _tmpTmdbShowID = _cursor.getInt(_cursorIndexOfTmdbShowID)
                }
                // Equals episodeNumber because of the WHERE clause.
                val _tmpNumber: Int
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber)
                val _tmpAbsoluteNumber: Int?
                if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) {
                    _tmpAbsoluteNumber = null
                } else {
                    _tmpAbsoluteNumber = _cursor.getInt(_cursorIndexOfAbsoluteNumber)
                }
                // Equals seasonNumber because of the WHERE clause.
                val _tmpSeason: Int
                _tmpSeason = _cursor.getInt(_cursorIndexOfSeason)
                val _tmpDvdNumber: Double?
                if (_cursor.isNull(_cursorIndexOfDvdNumber)) {
                    _tmpDvdNumber = null
                } else {
                    _tmpDvdNumber = _cursor.getDouble(_cursorIndexOfDvdNumber)
                }
                val _tmpDirectors: String?
                if (_cursor.isNull(_cursorIndexOfDirectors)) {
                    _tmpDirectors = null
                } else {
                    _tmpDirectors = _cursor.getString(_cursorIndexOfDirectors)
                }
                val _tmpWriters: String?
                if (_cursor.isNull(_cursorIndexOfWriters)) {
                    _tmpWriters = null
                } else {
                    _tmpWriters = _cursor.getString(_cursorIndexOfWriters)
                }
                val _tmpStars: String?
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars)
                }
                val _tmpFirstReleasedMs: Long
                _tmpFirstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs)
                val _tmpLastEditedSec: Long
                _tmpLastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec)
                val _tmpLastUpdatedSec: Long
                _tmpLastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec)
                // The episode's own ids, rebuilt.
                val _tmpIds: Ids
                _tmpIds = Ids()
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpIds.tmdbid = null
                } else {
                    _tmpIds.tmdbid = _cursor.getInt(_cursorIndexOfTmdbid)
                }
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpIds.imdbid = null
                } else {
                    _tmpIds.imdbid = _cursor.getString(_cursorIndexOfImdbid)
                }
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpIds.traktid = null
                } else {
                    _tmpIds.traktid = _cursor.getInt(_cursorIndexOfTraktid)
                }
                // tvdbid here is the episode's id column, separate from the series_tvdb_id this
                // query matched on.
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpIds.tvdbid = null
                } else {
                    _tmpIds.tvdbid = _cursor.getInt(_cursorIndexOfTvdbid)
                }
                // GeneralInfo, where NULL titles become "".
                val _tmpGeneral = GeneralInfo(
                    title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(
                        _cursorIndexOfTitle
                    ),
                    originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(
                        _cursorIndexOfOriginalTitle
                    ),
                    overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(
                        _cursorIndexOfOverview
                    ),
                    releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                    poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(
                        _cursorIndexOfPoster
                    ),
                    backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(
                        _cursorIndexOfBackdrop
                    ),
                    tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(
                        _cursorIndexOfTagLine
                    ),
                    logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(
                        _cursorIndexOfLogo
                    ),
                    runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(
                        _cursorIndexOfRuntime
                    ),
                    genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                    certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(
                        _cursorIndexOfCertification
                    )
                )

                // Rating, field by field.
                val _tmpRating = Rating()
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpRating.tmdbVotes = null
                } else {
                    _tmpRating.tmdbVotes = _cursor.getInt(_cursorIndexOfTmdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpRating.imdbVotes = null
                } else {
                    _tmpRating.imdbVotes = _cursor.getInt(_cursorIndexOfImdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpRating.traktVotes = null
                } else {
                    _tmpRating.traktVotes = _cursor.getInt(_cursorIndexOfTraktVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpRating.tvdbVotes = null
                } else {
                    _tmpRating.tvdbVotes = _cursor.getInt(_cursorIndexOfTvdbVotes)
                }
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpRating.userVotes = null
                } else {
                    _tmpRating.userVotes = _cursor.getInt(_cursorIndexOfUserVotes)
                }
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpRating.tmdbRating = null
                } else {
                    _tmpRating.tmdbRating = _cursor.getDouble(_cursorIndexOfTmdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpRating.imdbRating = null
                } else {
                    _tmpRating.imdbRating = _cursor.getDouble(_cursorIndexOfImdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpRating.traktRating = null
                } else {
                    _tmpRating.traktRating = _cursor.getDouble(_cursorIndexOfTraktRating)
                }
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpRating.tvdbRating = null
                } else {
                    _tmpRating.tvdbRating = _cursor.getDouble(_cursorIndexOfTvdbRating)
                }
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpRating.userRating = null
                } else {
                    _tmpRating.userRating = _cursor.getDouble(_cursorIndexOfUserRating)
                }

                // A fresh UserAction.
                val _tmpUserAction: UserAction
                _tmpUserAction = UserAction()
                val _tmpCollected_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                _tmpUserAction.collected_at = _tmpCollected_at
                val _tmpWatched_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                _tmpUserAction.watched_at = _tmpWatched_at
                val _tmpWatchlist_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                _tmpUserAction.watchlist_at = _tmpWatchlist_at
                val _tmpFocus_at = dateConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                _tmpUserAction.focus_at = _tmpFocus_at
                // The stored play count and position.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                // Integer read of hidden before the != 0 test.
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_1 != 0

                // Named construction; the !! on the show titles applies.
                _result = EpisodeEntity(
                    _id = _tmpId,
                    ids = _tmpIds,
                    general = _tmpGeneral,
                    rating = _tmpRating,
                    userAction = _tmpUserAction,

                    seasonId = _tmpSeasonId,
                    tvdbShowID = _tmpSeriesTvdbId,
                    tvShowTitle = _tmpTvShowTitle!!,
                    tvShowOriginalTitle = _tmpTvShowOriginalTitle!!,
                    tvShowReleaseYear = _tmpTvShowReleaseYear,
                    tmdbShowID = _tmpTmdbShowID,
                    number = _tmpNumber,
                    absoluteNumber = _tmpAbsoluteNumber,
                    season = _tmpSeason,
                    dvdNumber = _tmpDvdNumber,
                    directors = Converters.toStringList(_tmpDirectors),
                    writers = Converters.toStringList(_tmpWriters),
                    stars = Converters.toStringList(_tmpStars),
                    firstReleasedMs = _tmpFirstReleasedMs,
                    lastEditedSec = _tmpLastEditedSec,
                    lastUpdatedSec = _tmpLastUpdatedSec
                )
            } else {
                // No episode with that tvdb show, number and season.
                _result = null
            }
            // Returned through finally.
            return _result
        } finally {
            // The cursor is closed before the statement goes back to Room's pool.
            _cursor.close()
            // The statement is released for reuse by a later acquire.
            _statement.release()
        }
    }
}
