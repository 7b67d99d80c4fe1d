/*
 * Stores and loads up-next episode rows in a Room database through hand-written SQL. It flattens
 * each UpNextEpisodeEntity and its embedded Ids, GeneralInfo, Rating and UserAction into one
 * 49-column row, and rebuilds them column by column on read. Writes go through an insert adapter
 * and an update adapter that bind the same columns the same way. The column order, the string-list
 * and date converters and the null rules must therefore match between every writer and every
 * reader. updateUpNextEpisode ties the lookups together: it searches by episode ids, then by show
 * id plus season and episode number, and then either rewrites the stored row under its own key or
 * inserts a new one. Blocking writes each run in their own transaction, while getUpNextEpisodes
 * returns a Flow that queries again whenever Room sees the table change.
 */
package app.persistence.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.flow.Flow
import utils.CursorUtils

/**
 * Implements UpNextEpisodeDao on top of the given RoomDatabase. The adapters and shared statements
 * below are built from this database when the object is created, and every read, write and
 * transaction in the class runs against it.
 */
class UpNextEpisodeDaoImpl(
    @JvmField val database: RoomDatabase,
) : UpNextEpisodeDao {
    val converters = Converters

    /**
     * Turns UserAction times into text for the four *_at columns and back again. One instance
     * serves both adapters and every reader here, so a change to its text form changes what is
     * stored, how old rows are read, and how the text-based focus_at and watched_at sorts order
     * rows.
     */
    @JvmField val timeConverter = DateConverter()

    /**
     * Insert adapter behind insertUpNextEpisode. INSERT OR REPLACE means a row that clashes on the
     * primary key or a unique key is removed and the new row is written in its place. Inserting an
     * entity whose _id is already stored therefore overwrites that row instead of failing.
     */
    val insertAdapter = object : EntityInsertionAdapter<UpNextEpisodeEntity>(database) {
        // The column list fixes the 1-based position of every placeholder, and bind must use the
        // same positions: _id is 1, season and show fields 2 to 7, episode fields 8 to 17, Ids 18
        // to 21, GeneralInfo 22 to 32, Rating 33 to 42 and UserAction 43 to 49. nullif(?, 0) turns
        // an _id of 0 into NULL, so an entity that has never been saved lets SQLite choose its key
        // instead of storing 0.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `UpNextEpisodeEntity` (`_id`,`season_id`,`series_tvdb_id`,`series_title`,`series_originalTitle`,`series_release_year`,`series_tmdb_id`,`episode_number`,`episode_absolute_number`,`episode_season_number`,`episode_dvd_number`,`episode_directors`,`episode_writers`,`episode_stars`,`episode_firstairedms`,`episode_lastedit`,`episode_lastupdate`,`tmdbid`,`imdbid`,`traktid`,`tvdbid`,`title`,`originalTitle`,`overview`,`releaseDate`,`poster`,`backdrop`,`tagLine`,`logo`,`runtime`,`genres`,`certification`,`tmdbVotes`,`imdbVotes`,`traktVotes`,`tvdbVotes`,`userVotes`,`tmdbRating`,`imdbRating`,`traktRating`,`tvdbRating`,`userRating`,`collected_at`,`watched_at`,`watchlist_at`,`focus_at`,`plays`,`position`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Fills all 49 placeholders for one entity before Room runs the statement. Every position
        // is bound on every path, with a value or with NULL. The adapter reuses one prepared
        // statement, so a skipped position could keep whatever the previous entity bound there.
        override fun bind(
            statement: SupportSQLiteStatement,
            entity: UpNextEpisodeEntity,
        ) {
            // Example: an entity built with _id = 0 reaches the table with a key picked by SQLite,
            // and insertAndReturnId hands that key back to insertUpNextEpisode. A non-zero _id is
            // stored as given.
            statement.bindLong(1, entity._id)
            statement.bindLong(2, entity.seasonId.toLong())
            statement.bindLong(3, entity.tvdbShowID.toLong())

            // A null show title binds NULL here. The readers in this class turn a NULL
            // series_title or series_originalTitle column back into an empty string, so a null
            // title comes back as "" after a round trip.
            if (entity.tvShowTitle == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.tvShowTitle!!)
            }

            if (entity.tvShowOriginalTitle == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.tvShowOriginalTitle!!)
            }

            // Release year and tmdb show id stay NULL when absent, and the readers restore null
            // for them, unlike the two titles above.
            if (entity.tvShowReleaseYear == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, entity.tvShowReleaseYear!!.toLong())
            }

            if (entity.tmdbShowID == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, entity.tmdbShowID!!.toLong())
            }

            // The episode number and season number are bound with no null check.
            // findByTmdbShowEpisode and findByTvdbShowEpisode match on exactly these two columns,
            // so an update that stores different numbers also changes which lookups find the row.
            statement.bindLong(8, entity.number.toLong())

            // The absolute number is optional: a null binds NULL and the readers give null back.
            val episodeAbsoluteNumberVal = entity.absoluteNumber
            if (episodeAbsoluteNumberVal == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, episodeAbsoluteNumberVal.toLong())
            }
            statement.bindLong(10, entity.season.toLong())
            val episodeDvdNumberVal = entity.dvdNumber
            if (episodeDvdNumberVal == null) {
                statement.bindNull(11)
            } else {
                // The DVD number is bound as a double, so a value such as 1.5 keeps its fraction
                // and is read back with getDouble.
                statement.bindDouble(11, episodeDvdNumberVal)
            }
            // Converters.fromStringList folds each list into one string column, and a null result
            // binds NULL. The readers pass the stored string, or null for a NULL column, to
            // Converters.toStringList. The two converters must stay inverse to each other for
            // directors, writers, stars and genres.
            val episodeDirectorsValList = Converters.fromStringList(entity.directors)
            if (episodeDirectorsValList == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, episodeDirectorsValList)
            }
            val episodeWritersValList = Converters.fromStringList(entity.writers)
            if (episodeWritersValList == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, episodeWritersValList)
            }
            val episodeStarsValList_1 = Converters.fromStringList(entity.stars)
            if (episodeStarsValList_1 == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, episodeStarsValList_1)
            }
            // Positions 15 to 17 take the raw Long values. This class does no unit conversion on
            // them in either direction, so a reader gets back exactly the number written.
            statement.bindLong(15, entity.firstReleasedMs)
            statement.bindLong(16, entity.lastEditedSec)
            statement.bindLong(17, entity.lastUpdatedSec)
            // Ids may be null on the write side. When it is present, each of its four ids is bound
            // or set to NULL on its own. When it is absent, all four id columns are NULL. Readers
            // always build a non-null Ids, so an entity saved with ids == null comes back with an
            // Ids whose fields are all null.
            val ids = entity.ids
            if (ids != null) {
                val tmdbidVal = ids.tmdbid
                if (tmdbidVal == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, tmdbidVal.toLong())
                }
                // imdbid is the one text id and goes through bindString, while the other three are
                // Int values widened to Long.
                val imdbidVal = ids.imdbid
                if (imdbidVal == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, imdbidVal)
                }
                val traktidval = ids.traktid
                if (traktidval == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, traktidval.toLong())
                }
                val tvdbidVal = ids.tvdbid
                if (tvdbidVal == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, tvdbidVal.toLong())
                }
            } else {
                // Statements.bindNull is given every position it should clear, here the four id
                // columns 18 to 21 in one call.
                Statements.bindNull(statement, 18, 19, 20, 21)
            }

            // GeneralInfo fills positions 22 to 32. On read, title and originalTitle turn a NULL
            // column into an empty string, while overview, poster, backdrop, tagLine, logo,
            // runtime and certification keep null.
            val general = entity.general
            if (general != null) {
                val titleVal = general.title
                if (titleVal == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, titleVal)
                }
                val originalTitleVal = general.originalTitle
                if (originalTitleVal == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, originalTitleVal)
                }
                val overviewVal = general.overview
                if (overviewVal == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, overviewVal)
                }
                // releaseDate is bound with no null check, so any present GeneralInfo always
                // writes a number at position 25.
                statement.bindLong(25, general.releaseDate)
                val posterVal = general.poster
                if (posterVal == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, posterVal)
                }
                val backdropVal = general.backdrop
                if (backdropVal == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, backdropVal)
                }
                val tagLineVal = general.tagLine
                if (tagLineVal == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, tagLineVal)
                }
                val logoVal = general.logo
                if (logoVal == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, logoVal)
                }
                val runTimeVal = general.runtime
                if (runTimeVal == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindLong(30, runTimeVal.toLong())
                }
                // Genres use the same list converter as the crew lists, so the same inverse rule
                // with toStringList applies.
                val generalGenres = Converters.fromStringList(general.genres)
                if (generalGenres == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, generalGenres)
                }
                val generalCertification = general.certification
                if (generalCertification == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, generalCertification)
                }
            } else {
                // With no GeneralInfo, all eleven positions 22 to 32 are set to NULL, releaseDate
                // included. They are split across two grouped calls and three single ones. A
                // reader still builds a GeneralInfo for such a row.
                Statements.bindNull(statement, 22, 23, 24, 25)
                Statements.bindNull(statement, 26, 27, 28, 29)
                statement.bindNull(30)
                statement.bindNull(31)
                statement.bindNull(32)
            }

            // Rating fills positions 33 to 42: five vote counts bound as integers, then five
            // ratings bound as doubles. Both groups use the same provider order: tmdb, imdb,
            // trakt, tvdb, then user. The readers read them back in that order.
            val rating = entity.rating
            if (rating != null) {
                val tmdbVotesVal = rating.tmdbVotes
                if (tmdbVotesVal == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindLong(33, tmdbVotesVal.toLong())
                }
                val imdbVotesVal = rating.imdbVotes
                if (imdbVotesVal == null) {
                    statement.bindNull(34)
                } else {
                    statement.bindLong(34, imdbVotesVal.toLong())
                }
                val traktVotesVal = rating.traktVotes
                if (traktVotesVal == null) {
                    statement.bindNull(35)
                } else {
                    statement.bindLong(35, traktVotesVal.toLong())
                }
                val tvdbVotesVal = rating.tvdbVotes
                if (tvdbVotesVal == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindLong(36, tvdbVotesVal.toLong())
                }

                val userVotesVal = rating.userVotes
                if (userVotesVal == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindLong(37, userVotesVal.toLong())
                }

                // From here the values are Doubles and go through bindDouble, so ratings keep
                // their fractions, for example 7.8 stays 7.8.
                val tmdbRatingVal = rating.tmdbRating
                if (tmdbRatingVal == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindDouble(38, tmdbRatingVal)
                }

                val imdbRatingVal = rating.imdbRating
                if (imdbRatingVal == null) {
                    statement.bindNull(39)
                } else {
                    statement.bindDouble(39, imdbRatingVal)
                }

                val traktRatingVal = rating.traktRating
                if (traktRatingVal == null) {
                    statement.bindNull(40)
                } else {
                    statement.bindDouble(40, traktRatingVal)
                }

                val tvdbRatingVal = rating.tvdbRating
                if (tvdbRatingVal == null) {
                    statement.bindNull(41)
                } else {
                    statement.bindDouble(41, tvdbRatingVal)
                }

                val userRatingVal = rating.userRating
                if (userRatingVal == null) {
                    statement.bindNull(42)
                } else {
                    statement.bindDouble(42, userRatingVal)
                }
            } else {
                // Without a Rating, all ten positions 33 to 42 are NULL. Readers always build a
                // Rating through Rating().apply, so the entity comes back with a non-null Rating
                // whose fields are all null.
                Statements.bindNull(statement, 33, 34, 35, 36)
                Statements.bindNull(statement, 37, 38, 39, 40)
                statement.bindNull(41)
                statement.bindNull(42)
            }

            // UserAction fills the last seven positions, 43 to 49. The four times become text
            // through timeConverter, and plays, position and hidden are stored as plain integers.
            val userAction = entity.userAction
            if (userAction != null) {
                // Times are written as text via timeConverter.fromOffsetDateTime and a null result binds NULL.
                // Readers use timeConverter.toOffsetDateTime on the same columns, so both must agree on the text
                // form.
                val collectedAtVal = timeConverter.fromOffsetDateTime(userAction.collected_at)
                if (collectedAtVal == null) {
                    statement.bindNull(43)
                } else {
                    statement.bindString(43, collectedAtVal)
                }
                val watchedAtVal = timeConverter.fromOffsetDateTime(userAction.watched_at)
                if (watchedAtVal == null) {
                    statement.bindNull(44)
                } else {
                    statement.bindString(44, watchedAtVal)
                }
                val watchListAtVal = timeConverter.fromOffsetDateTime(userAction.watchlist_at)
                if (watchListAtVal == null) {
                    statement.bindNull(45)
                } else {
                    statement.bindString(45, watchListAtVal)
                }
                val focusAtVal = timeConverter.fromOffsetDateTime(userAction.focus_at)
                if (focusAtVal == null) {
                    statement.bindNull(46)
                } else {
                    statement.bindString(46, focusAtVal)
                }
                // plays and position are widened to Long, and hidden is stored as 1 or 0. The
                // readers treat any non-zero hidden value as true. Example: hidden = true binds
                // 1L, and reading 1 gives true again.
                statement.bindLong(47, userAction.plays.toLong())
                statement.bindLong(48, userAction.position)
                statement.bindLong(49, if (userAction.hidden) 1L else 0L)
            } else {
                // With no UserAction, the seven positions 43 to 49 are NULL, plays, position and
                // hidden included. Readers always build a UserAction, so the entity comes back
                // with one.
                Statements.bindNull(statement, 43, 44, 45, 46)
                statement.bindNull(47)
                statement.bindNull(48)
                statement.bindNull(49)
            }
        }
    }

    init {
        UpNextEpisodeDeleteStatement(database)
    }

    /**
     * Update adapter behind updateEpisode. It rewrites every column of the row whose _id equals
     * the entity's _id. UPDATE OR REPLACE means that if the new values clash with a unique key on
     * another row, SQLite removes that other row so this update can go through.
     */
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<UpNextEpisodeEntity>(database) {
        // Placeholders 1 to 49 follow the same column order as the insert statement, and
        // placeholder 50 is the WHERE key. Unlike the insert, _id here is a plain ? with no
        // nullif, so an _id of 0 is written as 0 and matches only a row whose key is 0.
        override fun createQuery(): String = "UPDATE OR REPLACE `UpNextEpisodeEntity` SET `_id` = ?,`season_id` = ?,`series_tvdb_id` = ?,`series_title` = ?,`series_originalTitle` = ?,`series_release_year` = ?,`series_tmdb_id` = ?,`episode_number` = ?,`episode_absolute_number` = ?,`episode_season_number` = ?,`episode_dvd_number` = ?,`episode_directors` = ?,`episode_writers` = ?,`episode_stars` = ?,`episode_firstairedms` = ?,`episode_lastedit` = ?,`episode_lastupdate` = ?,`tmdbid` = ?,`imdbid` = ?,`traktid` = ?,`tvdbid` = ?,`title` = ?,`originalTitle` = ?,`overview` = ?,`releaseDate` = ?,`poster` = ?,`backdrop` = ?,`tagLine` = ?,`logo` = ?,`runtime` = ?,`genres` = ?,`certification` = ?,`tmdbVotes` = ?,`imdbVotes` = ?,`traktVotes` = ?,`tvdbVotes` = ?,`userVotes` = ?,`tmdbRating` = ?,`imdbRating` = ?,`traktRating` = ?,`tvdbRating` = ?,`userRating` = ?,`collected_at` = ?,`watched_at` = ?,`watchlist_at` = ?,`focus_at` = ?,`plays` = ?,`position` = ?,`hidden` = ? WHERE `_id` = ?"

        // Binds the same values at the same positions as the insert adapter's bind, then the key
        // at position 50. A change to one bind has to be made in the other as well, or inserts and
        // updates will write the columns differently.
        override fun bind(
            statement: SupportSQLiteStatement,
            entity: UpNextEpisodeEntity,
        ) {
            statement.bindLong(1, entity._id)
            statement.bindLong(2, entity.seasonId.toLong())
            statement.bindLong(3, entity.tvdbShowID.toLong())

            if (entity.tvShowTitle == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.tvShowTitle!!)
            }

            if (entity.tvShowOriginalTitle == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.tvShowOriginalTitle!!)
            }

            if (entity.tvShowReleaseYear == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, entity.tvShowReleaseYear!!.toLong())
            }

            if (entity.tmdbShowID == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, entity.tmdbShowID!!.toLong())
            }

            statement.bindLong(8, entity.number.toLong())

            val episodeAbsoluteNumberVal = entity.absoluteNumber
            if (episodeAbsoluteNumberVal == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, episodeAbsoluteNumberVal.toLong())
            }
            statement.bindLong(10, entity.season.toLong())

            val episodeDvdNumberVal = entity.dvdNumber
            if (episodeDvdNumberVal == null) {
                statement.bindNull(11)
            } else {
                statement.bindDouble(11, episodeDvdNumberVal)
            }

            val episodeDirectorsValList = Converters.fromStringList(entity.directors)
            if (episodeDirectorsValList == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, episodeDirectorsValList)
            }

            val episodeWritersValList = Converters.fromStringList(entity.writers)
            if (episodeWritersValList == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, episodeWritersValList)
            }

            val episodeStarsValList_1 = Converters.fromStringList(entity.stars)
            if (episodeStarsValList_1 == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, episodeStarsValList_1)
            }
            statement.bindLong(15, entity.firstReleasedMs)
            statement.bindLong(16, entity.lastEditedSec)
            statement.bindLong(17, entity.lastUpdatedSec)
            // The embedded parts below follow the insert side's rules. A missing Ids, GeneralInfo,
            // Rating or UserAction sets every one of its positions to NULL, and a present one
            // binds each field or NULL on its own.
            val ids = entity.ids
            if (ids != null) {
                val tmdbidVal = ids.tmdbid
                if (tmdbidVal == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, tmdbidVal.toLong())
                }
                val imdbidVal = ids.imdbid
                if (imdbidVal == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, imdbidVal)
                }
                val traktidval = ids.traktid
                if (traktidval == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, traktidval.toLong())
                }
                val tvdbidVal = ids.tvdbid
                if (tvdbidVal == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, tvdbidVal.toLong())
                }
            } else {
                Statements.bindNull(statement, 18, 19, 20, 21)
            }

            val general = entity.general
            if (general != null) {
                val titleVal = general.title
                if (titleVal == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, titleVal)
                }
                val originalTitleVal = general.originalTitle
                if (originalTitleVal == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, originalTitleVal)
                }
                val overviewVal = general.overview
                if (overviewVal == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, overviewVal)
                }
                statement.bindLong(25, general.releaseDate)
                val posterVal = general.poster
                if (posterVal == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, posterVal)
                }
                val backdropVal = general.backdrop
                if (backdropVal == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, backdropVal)
                }
                val tagLineVal = general.tagLine
                if (tagLineVal == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, tagLineVal)
                }
                val logoVal = general.logo
                if (logoVal == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, logoVal)
                }
                val runTimeVal = general.runtime
                if (runTimeVal == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindLong(30, runTimeVal.toLong())
                }
                val generalGenres = Converters.fromStringList(general.genres)
                if (generalGenres == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, generalGenres)
                }
                val generalCertification = general.certification
                if (generalCertification == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, generalCertification)
                }
            } else {
                Statements.bindNull(statement, 22, 23, 24, 25)
                Statements.bindNull(statement, 26, 27, 28, 29)
                statement.bindNull(30)
                statement.bindNull(31)
                statement.bindNull(32)
            }

            val rating = entity.rating
            if (rating != null) {
                val tmdbVotesVal = rating.tmdbVotes
                if (tmdbVotesVal == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindLong(33, tmdbVotesVal.toLong())
                }
                val imdbVotesVal = rating.imdbVotes
                if (imdbVotesVal == null) {
                    statement.bindNull(34)
                } else {
                    statement.bindLong(34, imdbVotesVal.toLong())
                }
                val traktVotesVal = rating.traktVotes
                if (traktVotesVal == null) {
                    statement.bindNull(35)
                } else {
                    statement.bindLong(35, traktVotesVal.toLong())
                }
                val tvdbVotesVal = rating.tvdbVotes
                if (tvdbVotesVal == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindLong(36, tvdbVotesVal.toLong())
                }
                val userVotesVal = rating.userVotes
                if (userVotesVal == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindLong(37, userVotesVal.toLong())
                }
                val tmdbRatingVal = rating.tmdbRating
                if (tmdbRatingVal == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindDouble(38, tmdbRatingVal)
                }
                val imdbRatingVal = rating.imdbRating
                if (imdbRatingVal == null) {
                    statement.bindNull(39)
                } else {
                    statement.bindDouble(39, imdbRatingVal)
                }
                val traktRatingVal = rating.traktRating
                if (traktRatingVal == null) {
                    statement.bindNull(40)
                } else {
                    statement.bindDouble(40, traktRatingVal)
                }
                val tvdbRatingVal = rating.tvdbRating
                if (tvdbRatingVal == null) {
                    statement.bindNull(41)
                } else {
                    statement.bindDouble(41, tvdbRatingVal)
                }
                val userRatingVal = rating.userRating
                if (userRatingVal == null) {
                    statement.bindNull(42)
                } else {
                    statement.bindDouble(42, userRatingVal)
                }
            } else {
                Statements.bindNull(statement, 33, 34, 35, 36)
                Statements.bindNull(statement, 37, 38, 39, 40)
                statement.bindNull(41)
                statement.bindNull(42)
            }

            // The user-action block mirrors the insert side, timeConverter text form included, so
            // times saved by either path read back the same way.
            val userAction = entity.userAction
            if (userAction != null) {
                val collectedAtVal = timeConverter.fromOffsetDateTime(userAction.collected_at)
                if (collectedAtVal == null) {
                    statement.bindNull(43)
                } else {
                    statement.bindString(43, collectedAtVal)
                }
                val watchedAtVal = timeConverter.fromOffsetDateTime(userAction.watched_at)
                if (watchedAtVal == null) {
                    statement.bindNull(44)
                } else {
                    statement.bindString(44, watchedAtVal)
                }
                val watchListAtVal = timeConverter.fromOffsetDateTime(userAction.watchlist_at)
                if (watchListAtVal == null) {
                    statement.bindNull(45)
                } else {
                    statement.bindString(45, watchListAtVal)
                }
                val focusAtVal = timeConverter.fromOffsetDateTime(userAction.focus_at)
                if (focusAtVal == null) {
                    statement.bindNull(46)
                } else {
                    statement.bindString(46, focusAtVal)
                }
                statement.bindLong(47, userAction.plays.toLong())
                statement.bindLong(48, userAction.position)
                statement.bindLong(49, if (userAction.hidden) 1L else 0L)
            } else {
                Statements.bindNull(statement, 43, 44, 45, 46)
                statement.bindNull(47)
                statement.bindNull(48)
                statement.bindNull(49)
            }
            // Position 50 binds the same _id as position 1. The key is rewritten to its own value,
            // and the WHERE clause picks the row to change. Example: _id = 17 updates the row with
            // key 17, and handle reports 0 if no such row exists.
            statement.bindLong(50, entity._id)
        }
    }

    /**
     * Shared prepared statement behind deleteUpNextEpisodesBySeriesIds, which binds six arguments
     * to it. Its SQL comes from UpNextEpisodeDeleteByIdsStatement. Each call acquires it and must
     * release it when done.
     */
    val updateFocusQuery = UpNextEpisodeDeleteByIdsStatement(database)

    /**
     * Shared statement behind deleteAllUpNextEpisodes. acquire hands out the one prepared
     * statement, and every acquire must be followed by release so the next caller can reuse it.
     */
    val deleteAllQuery = UpNextEpisodeDeleteAllStatement(database)

    /**
     * Deletes through deleteAllQuery inside its own transaction. If executeUpdateDelete throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls the delete back. The finally
     * block returns the statement to deleteAllQuery either way.
     */
    override fun deleteAllUpNextEpisodes() {
        // Stops this blocking path from running inside a Room suspending transaction. Every other
        // blocking method here makes the same check before it touches the database.
        database.assertNotSuspendingTransaction()
        val statement = deleteAllQuery.acquire()
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAllQuery.release(statement)
        }
    }

    /**
     * Wraps insertAdapter in a transaction and returns the row id reported by insertAndReturnId.
     * Because the adapter uses INSERT OR REPLACE, an entity whose _id is already stored replaces
     * that row, and its id comes back.
     */
    override fun insertUpNextEpisode(episode: UpNextEpisodeEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val result = insertAdapter.insertAndReturnId(episode)
            // The id is captured before setTransactionSuccessful and returned from inside try. The
            // finally block therefore ends the transaction before the caller receives the id.
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns one page of rows as a Flow. The Flow runs the query again and emits a fresh list
     * each time Room sees a write to UpNextEpisodeEntity. limit and offset are bound as given; in
     * SQLite a negative limit means no upper bound, and offset skips that many rows first.
     * Example: limit = 20 and offset = 40 yield the 41st to 60th rows in sort order.
     */
    override fun getUpNextEpisodes(
        limit: Int,
        offset: Int,
    ): Flow<List<UpNextEpisodeEntity>> {
        // Each CASE term yields its column only when its flag matches and NULL otherwise, and a
        // term that is NULL on every row adds nothing to the order. The two flags therefore pick
        // the sort. Example: binding 1 then 0 sorts by watched_at ascending, with focus_at
        // descending breaking ties between equal watched_at values.
        val sql =
            "SELECT * FROM UpNextEpisodeEntity " +
                "ORDER BY " +
                "CASE WHEN ? = 1 THEN watched_at END ASC, " +
                "CASE WHEN ? = 0 THEN focus_at END DESC " +
                "limit ? offset ? "
        // Takes a pooled query object sized for four arguments. The four bindLong calls fill
        // positions 1 to 4 in SQL order: the two sort flags, then limit, then offset.
        val query = RoomSQLiteQuery.acquire(sql, 4)
        // 0 for both flags orders by focus_at descending
        query.bindLong(1, 0)
        // focus_at holds text from timeConverter.fromOffsetDateTime, so DESC compares text. SQLite puts NULLs last
        // in a descending sort, so rows with no focus_at end up on the final pages. Rows with
        // equal focus_at have no fixed order, so they can move between pages from one query to the
        // next.
        query.bindLong(2, 0)
        query.bindLong(3, limit.toLong())
        query.bindLong(4, offset.toLong())

        // false tells createFlow not to wrap each run in a transaction. The one-element table
        // array names the only table whose changes trigger a new run. UpNextEpisodeQuery gets this
        // DAO and the bound query and is the callable createFlow runs for each emission.
        return CoroutinesRoom.createFlow(database, false, arrayOf("UpNextEpisodeEntity"), UpNextEpisodeQuery(this, query))
    }

    /**
     * Saves an episode as an upsert and returns a row key. It first looks for a stored row sharing
     * any id with the episode. If none is found, it looks for one with the same show id, episode
     * number and season. On a match the stored row is overwritten under its own key; otherwise the
     * episode is inserted.
     */
    override fun updateUpNextEpisode(theEpisode: UpNextEpisodeEntity): Long {
        // findByIds passes what it receives through safe() again, and findByAnyId cannot match on
        // an id that is null.
        var existing = findByIds(theEpisode.ids.safe())

        // Fall back to matching the show ids with the episode and season numbers
        if (existing == null) {
            // The fallback runs only when at least one show id is positive. findByShowIdAndEpisode
            // returns null without querying when neither is. Example: tvdbShowID = 0 with
            // tmdbShowID = 5 passes this check.
            if ((theEpisode.tvdbShowID ?: 0) > 0 || (theEpisode.tmdbShowID ?: 0) > 0) {
                existing = findByShowIdAndEpisode(
                    Ids(tvdbid = theEpisode.tvdbShowID, tmdbid = theEpisode.tmdbShowID).safe(),
                    theEpisode.number,
                    theEpisode.season,
                )
            }
        }

        return if (existing != null) {
            // copyMetadata receives the incoming episode first and the stored row second. It runs
            // while theEpisode still carries its own _id, before the key is replaced.
            CursorUtils.copyMetadata(theEpisode, existing)

            // Giving the incoming episode the stored row's _id is what lets the update's WHERE
            // `_id` = ? clause reach that row. Without it, the episode's own _id would point at a
            // different key or at none, and the update would change the wrong row or no row.
            theEpisode._id = existing._id
            // This branch returns the stored row's key, the same kind of value as the insert
            // branch's row id.
            updateEpisode(theEpisode)
            theEpisode._id
        } else {
            // With no match, the episode is inserted and the new row id from insertAdapter is
            // returned.
            insertUpNextEpisode(theEpisode)
        }
    }

    /**
     * Reads one page of up to 20 rows synchronously, sorted by watched_at. The statement has no
     * WHERE clause, so the page is taken from every row in the table. offset counts rows, not
     * pages: offset = 20 returns the 21st to 40th rows.
     */
    override fun getUpNextEpisodesBySeries(offset: Int): ArrayList<UpNextEpisodeEntity> {
        val sql = "SELECT * FROM UpNextEpisodeEntity ORDER BY CASE WHEN ? = 1 THEN watched_at END ASC, CASE WHEN ? = 0 THEN focus_at END DESC limit ? offset ? "
        val query = RoomSQLiteQuery.acquire(sql, 4)
        // 1 for both flags orders by watched_at ascending
        query.bindLong(1, 1)
        // With both flags 1, the focus_at term is NULL on every row, so nothing breaks ties
        // between equal watched_at values. watched_at holds converter text and is compared as
        // text. SQLite sorts NULL before any value in ascending order, so rows with no watched_at
        // come first.
        query.bindLong(2, 1)
        // The page size is fixed at 20 in this method; callers choose only the offset.
        query.bindLong(3, 20)
        query.bindLong(4, offset.toLong())

        database.assertNotSuspendingTransaction()
        // Runs the query and returns a cursor. false asks for no copied cursor, and null passes no
        // cancellation signal. The cursor and the pooled query are both freed in the finally
        // block, even if building an entity throws.
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            // Column positions are looked up by name once, before the loop. Each row is then read
            // with plain integer indexes, and the code does not depend on the column order of
            // SELECT *.
            val idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "_id")
            val seasonIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "season_id")
            val seriesTvbIDIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "series_tvdb_id",
                )
            val seriesTitleIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "series_title",
                )
            val seriesOriginalTitle =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "series_originalTitle",
                )
            val seriesReleaseYearIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "series_release_year",
                )
            val seriesTmdbIdIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "series_tmdb_id",
                )
            val episodeNumberIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "episode_number",
                )
            val episodeAbsoluteNumberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_absolute_number")
            val episodeSeasonIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_season_number")
            val episodeDvdNumberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_dvd_number")
            val episodeDirectorsIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_directors")
            val episodeWritersIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_writers")
            val episodeStarsIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_stars")
            val episodeFirstAiredMsIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_firstairedms")
            val episodeLastEditIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_lastedit")
            val episodeLastUpdateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_lastupdate")
            val tmdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbid")
            val imdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "imdbid")
            val traktIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "traktid")
            val tvdbIdIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "tvdbid",
                )
            val titleIndex =
                CursorUtils.getColumnIndexOrThrow(
                    cursor,
                    "title",
                )
            val originalTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "originalTitle")
            val overviewIndex = CursorUtils.getColumnIndexOrThrow(cursor, "overview")
            val releasedateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "releaseDate")
            val posterIndex = CursorUtils.getColumnIndexOrThrow(cursor, "poster")
            val backdropIndex = CursorUtils.getColumnIndexOrThrow(cursor, "backdrop")
            val tagLineIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tagLine")
            val logoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "logo")
            val episodeRuntime = CursorUtils.getColumnIndexOrThrow(cursor, "runtime")
            val genresIndex = CursorUtils.getColumnIndexOrThrow(cursor, "genres")
            val certificationIndex = CursorUtils.getColumnIndexOrThrow(cursor, "certification")
            val tmdbVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbVotes")
            val imdbVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "imdbVotes")
            val traktVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "traktVotes")
            val tvdbVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbVotes")
            val userVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "userVotes")
            val tmdbRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbRating")
            val imdbRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "imdbRating")
            val traktRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "traktRating")
            val tvdbRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbRating")
            val userRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "userRating")
            val collectedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collected_at")
            val watchedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "watched_at")
            val watchListAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "watchlist_at")
            val focusAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "focus_at")
            val plalysIndex = CursorUtils.getColumnIndexOrThrow(cursor, "plays")
            val positionIndex = CursorUtils.getColumnIndexOrThrow(cursor, "position")
            val hiddenIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hidden")

            // The list is sized to the cursor's row count, which the LIMIT keeps at 20 or fewer.
            val result = ArrayList<UpNextEpisodeEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Every row becomes a fully built entity. Ids, GeneralInfo, Rating and UserAction
                // are always created, even when all their columns are NULL, so this method never
                // returns null for any of those four parts.
                val item =
                    UpNextEpisodeEntity(
                        _id = cursor.getLong(idIndex),
                        ids =
                        Ids(
                            tmdbid = if (cursor.isNull(tmdbIdIndex)) null else cursor.getInt(tmdbIdIndex),
                            imdbid = if (cursor.isNull(imdbIdIndex)) null else cursor.getString(imdbIdIndex),
                            traktid = if (cursor.isNull(traktIdIndex)) null else cursor.getInt(traktIdIndex),
                            tvdbid = if (cursor.isNull(tvdbIdIndex)) null else cursor.getInt(tvdbIdIndex),
                        ),
                        general =
                        GeneralInfo(
                            title = if (cursor.isNull(titleIndex)) "" else cursor.getString(titleIndex),
                            originalTitle =
                            if (cursor.isNull(originalTitleIndex)) {
                                ""
                            } else {
                                cursor.getString(originalTitleIndex)
                            },
                            overview =
                            if (cursor.isNull(
                                    overviewIndex,
                                )
                            ) {
                                // overview keeps null for a NULL column, unlike title and
                                // originalTitle just above, which fall back to an empty string.
                                null
                            } else {
                                cursor.getString(
                                    overviewIndex,
                                )
                            },
                            releaseDate = cursor.getLong(releasedateIndex),
                            poster = if (cursor.isNull(posterIndex)) null else cursor.getString(posterIndex),
                            backdrop = if (cursor.isNull(backdropIndex)) null else cursor.getString(backdropIndex),
                            tagLine = if (cursor.isNull(tagLineIndex)) null else cursor.getString(tagLineIndex),
                            logo = if (cursor.isNull(logoIndex)) null else cursor.getString(logoIndex),
                            runtime =
                            if (cursor.isNull(
                                    episodeRuntime,
                                )
                            ) {
                                null
                            } else {
                                cursor.getInt(episodeRuntime)
                            },
                            genres = Converters.toStringList(if (cursor.isNull(genresIndex)) null else cursor.getString(genresIndex)),
                            certification = if (cursor.isNull(certificationIndex)) null else cursor.getString(certificationIndex),
                        ),
                        rating =
                        Rating().apply {
                            // Votes are read as Int and ratings as Double, each null when its
                            // column is NULL, in the same order the adapters bound them.
                            tmdbVotes = if (cursor.isNull(tmdbVotesIndex)) null else cursor.getInt(tmdbVotesIndex)
                            imdbVotes = if (cursor.isNull(imdbVotesIndex)) null else cursor.getInt(imdbVotesIndex)
                            traktVotes = if (cursor.isNull(traktVotesIndex)) null else cursor.getInt(traktVotesIndex)
                            tvdbVotes = if (cursor.isNull(tvdbVotesIndex)) null else cursor.getInt(tvdbVotesIndex)
                            userVotes = if (cursor.isNull(userVotesIndex)) null else cursor.getInt(userVotesIndex)
                            tmdbRating = if (cursor.isNull(tmdbRatingIndex)) null else cursor.getDouble(tmdbRatingIndex)
                            imdbRating = if (cursor.isNull(imdbRatingIndex)) null else cursor.getDouble(imdbRatingIndex)
                            traktRating = if (cursor.isNull(traktRatingIndex)) null else cursor.getDouble(traktRatingIndex)
                            tvdbRating = if (cursor.isNull(tvdbRatingIndex)) null else cursor.getDouble(tvdbRatingIndex)
                            userRating = if (cursor.isNull(userRatingIndex)) null else cursor.getDouble(userRatingIndex)
                        },
                        userAction =
                        UserAction().apply {
                            // Each time column is read as text, or null when the column is NULL,
                            // and timeConverter.toOffsetDateTime turns it back into a date value.
                            // This is the inverse of the fromOffsetDateTime call used by both
                            // adapters.
                            collected_at = timeConverter.toOffsetDateTime(if (cursor.isNull(collectedAtIndex)) null else cursor.getString(collectedAtIndex))
                            watched_at = timeConverter.toOffsetDateTime(if (cursor.isNull(watchedAtIndex)) null else cursor.getString(watchedAtIndex))
                            watchlist_at = timeConverter.toOffsetDateTime(if (cursor.isNull(watchListAtIndex)) null else cursor.getString(watchListAtIndex))
                            focus_at = timeConverter.toOffsetDateTime(if (cursor.isNull(focusAtIndex)) null else cursor.getString(focusAtIndex))
                            plays = cursor.getInt(plalysIndex)
                            position = cursor.getLong(positionIndex)
                            // Any non-zero stored value reads as true, so 1 from the adapters
                            // gives true and 0 gives false.
                            hidden = cursor.getInt(hiddenIndex) != 0
                        },
                        seasonId = cursor.getInt(seasonIdIndex),
                        tvdbShowID = cursor.getInt(seriesTvbIDIndex),
                        tvShowTitle = if (cursor.isNull(seriesTitleIndex)) "" else cursor.getString(seriesTitleIndex),
                        tvShowOriginalTitle =
                        if (cursor.isNull(
                                seriesOriginalTitle,
                            )
                        ) {
                            ""
                        } else {
                            cursor.getString(
                                seriesOriginalTitle,
                            )
                        },
                        tvShowReleaseYear = if (cursor.isNull(seriesReleaseYearIndex)) null else cursor.getInt(seriesReleaseYearIndex),
                        tmdbShowID = if (cursor.isNull(seriesTmdbIdIndex)) null else cursor.getInt(seriesTmdbIdIndex),
                        number = cursor.getInt(episodeNumberIndex),
                        absoluteNumber = if (cursor.isNull(episodeAbsoluteNumberIndex)) null else cursor.getInt(episodeAbsoluteNumberIndex),
                        season = cursor.getInt(episodeSeasonIndex),
                        dvdNumber = if (cursor.isNull(episodeDvdNumberIndex)) null else cursor.getDouble(episodeDvdNumberIndex),
                        directors = Converters.toStringList(if (cursor.isNull(episodeDirectorsIndex)) null else cursor.getString(episodeDirectorsIndex)),
                        writers = Converters.toStringList(if (cursor.isNull(episodeWritersIndex)) null else cursor.getString(episodeWritersIndex)),
                        stars = Converters.toStringList(if (cursor.isNull(episodeStarsIndex)) null else cursor.getString(episodeStarsIndex)),
                        firstReleasedMs = cursor.getLong(episodeFirstAiredMsIndex),
                        lastEditedSec = cursor.getLong(episodeLastEditIndex),
                        lastUpdatedSec = cursor.getLong(episodeLastUpdateIndex),
                    )
                // Rows are added in cursor order, which is the ORDER BY order of the query.
                result.add(item)
            }
            // An offset past the last row gives an empty list, never null.
            return result
        } finally {
            // Closing the cursor and releasing the query run on both the normal return and any
            // exception. release returns the query object to RoomSQLiteQuery's pool, so the object
            // must not be used after this point.
            cursor.close()
            query.release()
        }
    }

    /**
     * Deletes through updateFocusQuery in its own transaction and returns the count of affected
     * rows that executeUpdateDelete reports. tvdbId fills positions 1 to 3 and tmdbId positions 4
     * to 6, following the placeholder order of that statement's SQL. A null id binds NULL in all
     * three of its positions.
     */
    override fun deleteUpNextEpisodesBySeriesIds(
        tvdbId: Int?,
        tmdbId: Int?,
    ): Int {
        database.assertNotSuspendingTransaction()
        val statement = updateFocusQuery.acquire()
        if (tvdbId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, tvdbId.toLong())
        }
        if (tvdbId == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, tvdbId.toLong())
        }
        if (tvdbId == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, tvdbId.toLong())
        }
        if (tmdbId == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, tmdbId.toLong())
        }
        if (tmdbId == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, tmdbId.toLong())
        }
        if (tmdbId == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, tmdbId.toLong())
        }
        // The transaction starts only after every argument is bound. The statement goes back to
        // updateFocusQuery in the finally block even if the delete throws, and without
        // setTransactionSuccessful the change is rolled back.
        database.beginTransaction()
        try {
            val result = statement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
            updateFocusQuery.release(statement)
        }
    }

    /**
     * Looks up a stored episode by whichever of its four ids are set, after passing them through
     * safe(). Returns null when no row matches. When several rows match, findByAnyId returns only
     * its first row.
     */
    fun findByIds(ids: Ids): UpNextEpisodeEntity? {
        val safeIds = ids.safe()
        // with(safeIds) lets the four properties be passed by name. tmdbid, imdbid, traktid and
        // tvdbid each go to the parameter for the same provider.
        return with(safeIds) {
            findByAnyId(tmdbId = tmdbid, imdbId = imdbid, traktId = traktid, tvdbId = tvdbid)
        }
    }

    /**
     * Picks one lookup by show id and runs it with the same episode and season numbers. A positive
     * tvdb id wins, and the tmdb id is used only when the tvdb id is null or not positive. With
     * neither id positive, it returns null without querying. Example: tvdbid = 0, tmdbid = 9,
     * episode 3 and season 2 run findByTmdbShowEpisode with 9, 3 and 2.
     */
    fun findByShowIdAndEpisode(
        showIds: Ids,
        episode: Int,
        season: Int,
    ): UpNextEpisodeEntity? {
        val tvdbId = showIds.tvdbid
        val tmdbId = showIds.tmdbid
        return when {
            // When both ids are positive, only the tvdb lookup runs. A row stored with a matching
            // tmdb show id but a different tvdb show id is therefore not found here.
            tvdbId != null && tvdbId > 0 -> {
                findByTvdbShowEpisode(
                    tvdbShowId = tvdbId,
                    episodeNumber = episode,
                    seasonNumber = season,
                )
            }

            tmdbId != null && tmdbId > 0 -> {
                findByTmdbShowEpisode(
                    tmdbShowId = tmdbId,
                    episodeNumber = episode,
                    seasonNumber = season,
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Returns the first row that matches any of the given ids, or null. The SQL has no ORDER BY,
     * so when different rows match different ids, or several rows share one id, SQLite decides
     * which row comes first.
     */
    fun findByAnyId(
        tmdbId: Int?,
        imdbId: String?,
        traktId: Int?,
        tvdbId: Int?,
    ): UpNextEpisodeEntity? {
        // Each id fills two slots in a row: the first feeds `? IS NOT NULL`, the second the
        // equality test. A null id binds NULL to both, so its clause can never be true and the
        // other ids still decide the match. tvdbId fills slots 7 and 8 and is compared with the
        // episode's tvdbid. Example: tmdbId = 42 with the rest
        // null leaves only `tmdbid = 42` able to match.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM UpNextEpisodeEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?) OR (? IS NOT NULL AND tvdbid=?)", 8)
        // _argIndex is set to each position in turn, following the placeholder order of the SQL:
        // tmdb, imdb, trakt, tvdb, each taking two slots.
        var _argIndex = 1
        if (tmdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbId.toLong())
        }
        _argIndex = 2
        if (tmdbId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbId.toLong())
        }
        // imdbId is the one text id, so it is bound with bindString while the others use bindLong.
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
        // The eight arguments are all bound before the query runs. The cursor and the pooled query
        // are freed in the finally block below.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId = CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvbId = CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfSeriesTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfSeriesOriginalTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfSeriesReleaseYear = CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfSeriesTmdbId = CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Only the first row is read, through moveToFirst. An empty cursor makes the result
            // null.
            val _result: UpNextEpisodeEntity?
            if (_cursor.moveToFirst()) {
                // The row is rebuilt with the same rules as getUpNextEpisodesBySeries: titles fall
                // back to an empty string, other optional fields keep null, and the four embedded
                // parts are always created.
                val _tmpIds: Ids
                _tmpIds =
                    Ids(
                        tmdbid = if (_cursor.isNull(_cursorIndexOfTmdbid)) null else _cursor.getInt(_cursorIndexOfTmdbid),
                        imdbid = if (_cursor.isNull(_cursorIndexOfImdbid)) null else _cursor.getString(_cursorIndexOfImdbid),
                        traktid = if (_cursor.isNull(_cursorIndexOfTraktid)) null else _cursor.getInt(_cursorIndexOfTraktid),
                        tvdbid = if (_cursor.isNull(_cursorIndexOfTvdbid)) null else _cursor.getInt(_cursorIndexOfTvdbid),
                    )
                val _tmpGeneral: GeneralInfo
                _tmpGeneral =
                    GeneralInfo(
                        title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(_cursorIndexOfTitle),
                        originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(_cursorIndexOfOriginalTitle),
                        overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview),
                        releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                        poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster),
                        backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop),
                        tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine),
                        logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo),
                        runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime),
                        genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                        certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification),
                    )
                val _tmpRating: Rating
                _tmpRating =
                    Rating().apply {
                        tmdbVotes = if (_cursor.isNull(_cursorIndexOfTmdbVotes)) null else _cursor.getInt(_cursorIndexOfTmdbVotes)
                        imdbVotes = if (_cursor.isNull(_cursorIndexOfImdbVotes)) null else _cursor.getInt(_cursorIndexOfImdbVotes)
                        traktVotes = if (_cursor.isNull(_cursorIndexOfTraktVotes)) null else _cursor.getInt(_cursorIndexOfTraktVotes)
                        tvdbVotes = if (_cursor.isNull(_cursorIndexOfTvdbVotes)) null else _cursor.getInt(_cursorIndexOfTvdbVotes)
                        userVotes = if (_cursor.isNull(_cursorIndexOfUserVotes)) null else _cursor.getInt(_cursorIndexOfUserVotes)
                        tmdbRating = if (_cursor.isNull(_cursorIndexOfTmdbRating)) null else _cursor.getDouble(_cursorIndexOfTmdbRating)
                        imdbRating = if (_cursor.isNull(_cursorIndexOfImdbRating)) null else _cursor.getDouble(_cursorIndexOfImdbRating)
                        traktRating = if (_cursor.isNull(_cursorIndexOfTraktRating)) null else _cursor.getDouble(_cursorIndexOfTraktRating)
                        tvdbRating = if (_cursor.isNull(_cursorIndexOfTvdbRating)) null else _cursor.getDouble(_cursorIndexOfTvdbRating)
                        userRating = if (_cursor.isNull(_cursorIndexOfUserRating)) null else _cursor.getDouble(_cursorIndexOfUserRating)
                    }
                val _tmpUserAction: UserAction
                _tmpUserAction =
                    UserAction().apply {
                        collected_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                        watched_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                        watchlist_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                        focus_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                        plays = _cursor.getInt(_cursorIndexOfPlays)
                        position = _cursor.getLong(_cursorIndexOfPosition)
                        hidden = _cursor.getInt(_cursorIndexOfHidden) != 0
                    }
                // This column-to-field mapping must stay in step with the other readers in this
                // class, since they all decode the same columns by name into the same constructor.
                _result = UpNextEpisodeEntity(_id = _cursor.getLong(_cursorIndexOfId), ids = _tmpIds, general = _tmpGeneral, rating = _tmpRating, userAction = _tmpUserAction, seasonId = _cursor.getInt(_cursorIndexOfSeasonId), tvdbShowID = _cursor.getInt(_cursorIndexOfSeriesTvbId), tvShowTitle = if (_cursor.isNull(_cursorIndexOfSeriesTitle)) "" else _cursor.getString(_cursorIndexOfSeriesTitle), tvShowOriginalTitle = if (_cursor.isNull(_cursorIndexOfSeriesOriginalTitle)) "" else _cursor.getString(_cursorIndexOfSeriesOriginalTitle), tvShowReleaseYear = if (_cursor.isNull(_cursorIndexOfSeriesReleaseYear)) null else _cursor.getInt(_cursorIndexOfSeriesReleaseYear), tmdbShowID = if (_cursor.isNull(_cursorIndexOfSeriesTmdbId)) null else _cursor.getInt(_cursorIndexOfSeriesTmdbId), number = _cursor.getInt(_cursorIndexOfNumber), absoluteNumber = if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) null else _cursor.getInt(_cursorIndexOfAbsoluteNumber), season = _cursor.getInt(_cursorIndexOfSeason), dvdNumber = if (_cursor.isNull(_cursorIndexOfDvdNumber)) null else _cursor.getDouble(_cursorIndexOfDvdNumber), directors = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfDirectors)) null else _cursor.getString(_cursorIndexOfDirectors)), writers = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfWriters)) null else _cursor.getString(_cursorIndexOfWriters)), stars = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfStars)) null else _cursor.getString(_cursorIndexOfStars)), firstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs), lastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec), lastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec))
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Finds a row whose tmdb show id, episode number and season number all match exactly, and
     * returns the first such row or null. The arguments are plain Int, so the method itself has no
     * null case. A show id of 0 is bound as 0 and never matches a NULL series_tmdb_id.
     */
    fun findByTmdbShowEpisode(
        tmdbShowId: Int,
        episodeNumber: Int,
        seasonNumber: Int,
    ): UpNextEpisodeEntity? {
        val _statement =
            RoomSQLiteQuery.acquire(
                "SELECT * FROM UpNextEpisodeEntity WHERE series_tmdb_id=? AND episode_number=? AND episode_season_number=?",
                3,
            )
        // Arguments follow the SQL's order: show id, then episode_number, then
        // episode_season_number. Swapping episode and season would look up a different episode.
        var _argIndex = 1
        _statement.bindLong(_argIndex, tmdbShowId.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, episodeNumber.toLong())
        _argIndex = 3
        _statement.bindLong(_argIndex, seasonNumber.toLong())
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId = CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvbId = CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfSeriesTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfSeriesOriginalTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfSeriesReleaseYear = CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfSeriesTmdbId = CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // With more than one matching row, the first row the cursor returns is used and the
            // rest are ignored.
            val _result: UpNextEpisodeEntity?
            if (_cursor.moveToFirst()) {
                val _tmpIds: Ids
                _tmpIds =
                    Ids(
                        tmdbid = if (_cursor.isNull(_cursorIndexOfTmdbid)) null else _cursor.getInt(_cursorIndexOfTmdbid),
                        imdbid = if (_cursor.isNull(_cursorIndexOfImdbid)) null else _cursor.getString(_cursorIndexOfImdbid),
                        traktid = if (_cursor.isNull(_cursorIndexOfTraktid)) null else _cursor.getInt(_cursorIndexOfTraktid),
                        tvdbid = if (_cursor.isNull(_cursorIndexOfTvdbid)) null else _cursor.getInt(_cursorIndexOfTvdbid),
                    )
                val _tmpGeneral: GeneralInfo
                _tmpGeneral =
                    GeneralInfo(
                        title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(_cursorIndexOfTitle),
                        originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(_cursorIndexOfOriginalTitle),
                        overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview),
                        releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                        poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster),
                        backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop),
                        tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine),
                        logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo),
                        runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime),
                        genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                        certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification),
                    )
                val _tmpRating: Rating
                _tmpRating =
                    Rating().apply {
                        tmdbVotes = if (_cursor.isNull(_cursorIndexOfTmdbVotes)) null else _cursor.getInt(_cursorIndexOfTmdbVotes)
                        imdbVotes = if (_cursor.isNull(_cursorIndexOfImdbVotes)) null else _cursor.getInt(_cursorIndexOfImdbVotes)
                        traktVotes = if (_cursor.isNull(_cursorIndexOfTraktVotes)) null else _cursor.getInt(_cursorIndexOfTraktVotes)
                        tvdbVotes = if (_cursor.isNull(_cursorIndexOfTvdbVotes)) null else _cursor.getInt(_cursorIndexOfTvdbVotes)
                        userVotes = if (_cursor.isNull(_cursorIndexOfUserVotes)) null else _cursor.getInt(_cursorIndexOfUserVotes)
                        tmdbRating = if (_cursor.isNull(_cursorIndexOfTmdbRating)) null else _cursor.getDouble(_cursorIndexOfTmdbRating)
                        imdbRating = if (_cursor.isNull(_cursorIndexOfImdbRating)) null else _cursor.getDouble(_cursorIndexOfImdbRating)
                        traktRating = if (_cursor.isNull(_cursorIndexOfTraktRating)) null else _cursor.getDouble(_cursorIndexOfTraktRating)
                        tvdbRating = if (_cursor.isNull(_cursorIndexOfTvdbRating)) null else _cursor.getDouble(_cursorIndexOfTvdbRating)
                        userRating = if (_cursor.isNull(_cursorIndexOfUserRating)) null else _cursor.getDouble(_cursorIndexOfUserRating)
                    }
                val _tmpUserAction: UserAction
                _tmpUserAction =
                    UserAction().apply {
                        collected_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                        watched_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                        watchlist_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                        focus_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                        plays = _cursor.getInt(_cursorIndexOfPlays)
                        position = _cursor.getLong(_cursorIndexOfPosition)
                        hidden = _cursor.getInt(_cursorIndexOfHidden) != 0
                    }
                _result = UpNextEpisodeEntity(_id = _cursor.getLong(_cursorIndexOfId), ids = _tmpIds, general = _tmpGeneral, rating = _tmpRating, userAction = _tmpUserAction, seasonId = _cursor.getInt(_cursorIndexOfSeasonId), tvdbShowID = _cursor.getInt(_cursorIndexOfSeriesTvbId), tvShowTitle = if (_cursor.isNull(_cursorIndexOfSeriesTitle)) "" else _cursor.getString(_cursorIndexOfSeriesTitle), tvShowOriginalTitle = if (_cursor.isNull(_cursorIndexOfSeriesOriginalTitle)) "" else _cursor.getString(_cursorIndexOfSeriesOriginalTitle), tvShowReleaseYear = if (_cursor.isNull(_cursorIndexOfSeriesReleaseYear)) null else _cursor.getInt(_cursorIndexOfSeriesReleaseYear), tmdbShowID = if (_cursor.isNull(_cursorIndexOfSeriesTmdbId)) null else _cursor.getInt(_cursorIndexOfSeriesTmdbId), number = _cursor.getInt(_cursorIndexOfNumber), absoluteNumber = if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) null else _cursor.getInt(_cursorIndexOfAbsoluteNumber), season = _cursor.getInt(_cursorIndexOfSeason), dvdNumber = if (_cursor.isNull(_cursorIndexOfDvdNumber)) null else _cursor.getDouble(_cursorIndexOfDvdNumber), directors = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfDirectors)) null else _cursor.getString(_cursorIndexOfDirectors)), writers = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfWriters)) null else _cursor.getString(_cursorIndexOfWriters)), stars = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfStars)) null else _cursor.getString(_cursorIndexOfStars)), firstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs), lastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec), lastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec))
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same lookup as findByTmdbShowEpisode, but matched on series_tvdb_id. findByShowIdAndEpisode
     * calls it first whenever the tvdb show id is positive.
     */
    fun findByTvdbShowEpisode(
        tvdbShowId: Int,
        episodeNumber: Int,
        seasonNumber: Int,
    ): UpNextEpisodeEntity? {
        val _statement =
            RoomSQLiteQuery.acquire(
                "SELECT * FROM UpNextEpisodeEntity WHERE series_tvdb_id=? AND episode_number=? AND episode_season_number=?",
                3,
            )
        // Example: tvdbShowId = 10, episodeNumber = 4 and seasonNumber = 1 look for series_tvdb_id
        // = 10 AND episode_number = 4 AND episode_season_number = 1.
        var _argIndex = 1
        _statement.bindLong(_argIndex, tvdbShowId.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, episodeNumber.toLong())
        _argIndex = 3
        _statement.bindLong(_argIndex, seasonNumber.toLong())
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfSeasonId = CursorUtils.getColumnIndexOrThrow(_cursor, "season_id")
            val _cursorIndexOfSeriesTvbId = CursorUtils.getColumnIndexOrThrow(_cursor, "series_tvdb_id")
            val _cursorIndexOfSeriesTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "series_title")
            val _cursorIndexOfSeriesOriginalTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "series_originalTitle")
            val _cursorIndexOfSeriesReleaseYear = CursorUtils.getColumnIndexOrThrow(_cursor, "series_release_year")
            val _cursorIndexOfSeriesTmdbId = CursorUtils.getColumnIndexOrThrow(_cursor, "series_tmdb_id")
            val _cursorIndexOfNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_number")
            val _cursorIndexOfAbsoluteNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_absolute_number")
            val _cursorIndexOfSeason = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_season_number")
            val _cursorIndexOfDvdNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_dvd_number")
            val _cursorIndexOfDirectors = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_directors")
            val _cursorIndexOfWriters = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_writers")
            val _cursorIndexOfStars = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_stars")
            val _cursorIndexOfFirstReleasedMs = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_firstairedms")
            val _cursorIndexOfLastEditedSec = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastedit")
            val _cursorIndexOfLastUpdatedSec = CursorUtils.getColumnIndexOrThrow(_cursor, "episode_lastupdate")
            val _cursorIndexOfTmdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // A miss gives null rather than an exception. That null, passed back through
            // findByShowIdAndEpisode, is what sends updateUpNextEpisode to its insert branch.
            val _result: UpNextEpisodeEntity?
            if (_cursor.moveToFirst()) {
                val _tmpIds: Ids
                _tmpIds =
                    Ids(
                        tmdbid = if (_cursor.isNull(_cursorIndexOfTmdbid)) null else _cursor.getInt(_cursorIndexOfTmdbid),
                        imdbid = if (_cursor.isNull(_cursorIndexOfImdbid)) null else _cursor.getString(_cursorIndexOfImdbid),
                        traktid = if (_cursor.isNull(_cursorIndexOfTraktid)) null else _cursor.getInt(_cursorIndexOfTraktid),
                        tvdbid = if (_cursor.isNull(_cursorIndexOfTvdbid)) null else _cursor.getInt(_cursorIndexOfTvdbid),
                    )
                val _tmpGeneral: GeneralInfo
                _tmpGeneral =
                    GeneralInfo(
                        title = if (_cursor.isNull(_cursorIndexOfTitle)) "" else _cursor.getString(_cursorIndexOfTitle),
                        originalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) "" else _cursor.getString(_cursorIndexOfOriginalTitle),
                        overview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview),
                        releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate),
                        poster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster),
                        backdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop),
                        tagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine),
                        logo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo),
                        runtime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime),
                        genres = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)),
                        certification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification),
                    )
                val _tmpRating: Rating
                _tmpRating =
                    Rating().apply {
                        tmdbVotes = if (_cursor.isNull(_cursorIndexOfTmdbVotes)) null else _cursor.getInt(_cursorIndexOfTmdbVotes)
                        imdbVotes = if (_cursor.isNull(_cursorIndexOfImdbVotes)) null else _cursor.getInt(_cursorIndexOfImdbVotes)
                        traktVotes = if (_cursor.isNull(_cursorIndexOfTraktVotes)) null else _cursor.getInt(_cursorIndexOfTraktVotes)
                        tvdbVotes = if (_cursor.isNull(_cursorIndexOfTvdbVotes)) null else _cursor.getInt(_cursorIndexOfTvdbVotes)
                        userVotes = if (_cursor.isNull(_cursorIndexOfUserVotes)) null else _cursor.getInt(_cursorIndexOfUserVotes)
                        tmdbRating = if (_cursor.isNull(_cursorIndexOfTmdbRating)) null else _cursor.getDouble(_cursorIndexOfTmdbRating)
                        imdbRating = if (_cursor.isNull(_cursorIndexOfImdbRating)) null else _cursor.getDouble(_cursorIndexOfImdbRating)
                        traktRating = if (_cursor.isNull(_cursorIndexOfTraktRating)) null else _cursor.getDouble(_cursorIndexOfTraktRating)
                        tvdbRating = if (_cursor.isNull(_cursorIndexOfTvdbRating)) null else _cursor.getDouble(_cursorIndexOfTvdbRating)
                        userRating = if (_cursor.isNull(_cursorIndexOfUserRating)) null else _cursor.getDouble(_cursorIndexOfUserRating)
                    }
                val _tmpUserAction: UserAction
                _tmpUserAction =
                    UserAction().apply {
                        collected_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfCollectedAt)) null else _cursor.getString(_cursorIndexOfCollectedAt))
                        watched_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchedAt)) null else _cursor.getString(_cursorIndexOfWatchedAt))
                        watchlist_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfWatchlistAt)) null else _cursor.getString(_cursorIndexOfWatchlistAt))
                        focus_at = timeConverter.toOffsetDateTime(if (_cursor.isNull(_cursorIndexOfFocusAt)) null else _cursor.getString(_cursorIndexOfFocusAt))
                        plays = _cursor.getInt(_cursorIndexOfPlays)
                        position = _cursor.getLong(_cursorIndexOfPosition)
                        hidden = _cursor.getInt(_cursorIndexOfHidden) != 0
                    }
                _result = UpNextEpisodeEntity(_id = _cursor.getLong(_cursorIndexOfId), ids = _tmpIds, general = _tmpGeneral, rating = _tmpRating, userAction = _tmpUserAction, seasonId = _cursor.getInt(_cursorIndexOfSeasonId), tvdbShowID = _cursor.getInt(_cursorIndexOfSeriesTvbId), tvShowTitle = if (_cursor.isNull(_cursorIndexOfSeriesTitle)) "" else _cursor.getString(_cursorIndexOfSeriesTitle), tvShowOriginalTitle = if (_cursor.isNull(_cursorIndexOfSeriesOriginalTitle)) "" else _cursor.getString(_cursorIndexOfSeriesOriginalTitle), tvShowReleaseYear = if (_cursor.isNull(_cursorIndexOfSeriesReleaseYear)) null else _cursor.getInt(_cursorIndexOfSeriesReleaseYear), tmdbShowID = if (_cursor.isNull(_cursorIndexOfSeriesTmdbId)) null else _cursor.getInt(_cursorIndexOfSeriesTmdbId), number = _cursor.getInt(_cursorIndexOfNumber), absoluteNumber = if (_cursor.isNull(_cursorIndexOfAbsoluteNumber)) null else _cursor.getInt(_cursorIndexOfAbsoluteNumber), season = _cursor.getInt(_cursorIndexOfSeason), dvdNumber = if (_cursor.isNull(_cursorIndexOfDvdNumber)) null else _cursor.getDouble(_cursorIndexOfDvdNumber), directors = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfDirectors)) null else _cursor.getString(_cursorIndexOfDirectors)), writers = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfWriters)) null else _cursor.getString(_cursorIndexOfWriters)), stars = Converters.toStringList(if (_cursor.isNull(_cursorIndexOfStars)) null else _cursor.getString(_cursorIndexOfStars)), firstReleasedMs = _cursor.getLong(_cursorIndexOfFirstReleasedMs), lastEditedSec = _cursor.getLong(_cursorIndexOfLastEditedSec), lastUpdatedSec = _cursor.getLong(_cursorIndexOfLastUpdatedSec))
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Runs updateAdapter for one entity inside a transaction and returns the number of rows handle
     * reports as updated, 0 when no row has the entity's _id. updateUpNextEpisode does not use
     * this count and returns the key instead.
     */
    fun updateEpisode(theEpisode: UpNextEpisodeEntity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // handle binds the entity through updateAdapter's bind and runs the statement. If it
            // throws, the transaction is never marked successful, and endTransaction rolls it
            // back.
            val result = updateAdapter.handle(theEpisode)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
