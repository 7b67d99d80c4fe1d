/*
 * Maps show records between Kotlin objects and the ShowEntity table of a Room-managed SQLite
 * database. Two adapters hold the write statements. One inserts or replaces a full 43-column row;
 * the other rewrites a row in place by _id. Both flatten the nullable embedded groups Ids,
 * GeneralInfo, Rating and UserAction into consecutive positional parameters. Each cursor-based
 * read acquires a pooled query, binds its arguments, maps rows with the same column-to-field
 * rules, and frees the cursor and query in a finally block. upsertShow ties the pieces together:
 * it looks up a stored row by any external id, then either updates that row under its key or
 * inserts a new one.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.flow.Flow
import utils.CursorUtils

/**
 * Implements ShowDao over the given RoomDatabase, which every query, transaction and adapter in
 * the class shares. The two adapter fields are built at construction against that same database.
 * Apart from the shared date converter, the class keeps no state between calls: each read acquires
 * its own pooled query and cursor and frees both before returning, and each write opens and closes
 * its own transaction.
 */
class ShowDaoImpl(@JvmField val __db_Impl: RoomDatabase) : ShowDao {

    val __genreConverter = Converters
    /**
     * Converts the four UserAction timestamps between OffsetDateTime and the nullable text stored
     * in collected_at, watched_at, watchlist_at and focus_at. One instance serves the write
     * adapters and every read method. Several queries sort on these columns, so the text this
     * converter produces is what those ORDER BY clauses compare; changing its format changes the
     * order the paging methods return.
     */
    @JvmField val __dateConverter = DateConverter()

    /**
     * Writes one full ShowEntity row per call and is used by insertShow. The adapter is typed for
     * Any and casts inside bind, so an argument that is not a ShowEntity fails with a
     * ClassCastException when bind runs, not at compile time.
     */
    val __insertionAdapterOfShownEntity: androidx.room.EntityInsertionAdapter<Any> =
        object : androidx.room.EntityInsertionAdapter<Any>(__db_Impl) {
            // INSERT OR REPLACE lists all 43 columns in the same order that bind fills parameters
            // 1 to 43. The first value goes through nullif(?, 0): an _id of 0 is written as NULL,
            // which lets SQLite choose the key when _id is an integer primary key, while any other
            // value, such as 7, is stored as given. Because of OR REPLACE, a new row that
            // conflicts with an existing one, for example on _id, replaces that row instead of
            // failing.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ShowEntity` (`_id`,`releaseTimeZone`,`firstRelease`,`releaseCountry`,`network`,`releaseWeekDay`,`lastWatchedEpisodeId`,`lastWatchedMs`,`unwatchedCount`,`notify`,`status`,`tmdbid`,`imdbid`,`traktid`,`tvdbid`,`title`,`originalTitle`,`overview`,`releaseDate`,`poster`,`backdrop`,`tagLine`,`logo`,`runtime`,`genres`,`certification`,`tmdbVotes`,`imdbVotes`,`traktVotes`,`tvdbVotes`,`userVotes`,`tmdbRating`,`imdbRating`,`traktRating`,`tvdbRating`,`userRating`,`collected_at`,`watched_at`,`watchlist_at`,`focus_at`,`plays`,`position`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Fills parameters by fixed position: 1 is _id, 2 to 11 are the top-level show fields,
            // 12 to 15 the Ids group, 16 to 26 the GeneralInfo group, 27 to 36 the Rating group,
            // and 37 to 43 the UserAction group. Each position must line up with the column list
            // in createQuery. Adding a column means renumbering every later index here, in the
            // update adapter's bind, and its WHERE parameter.
            override fun bind(statement: SupportSQLiteStatement, item: Any) {
                // The cast is unchecked against the declared Any type; insertShow is the only
                // caller shown and always passes a ShowEntity.
                val value: ShowEntity = item as ShowEntity
                // _id is a non-null Long and is bound without a check; the nullif in the SQL is
                // what turns 0 into NULL.
                statement.bindLong(1, value._id)
                // Every nullable field follows the same pattern. A null value takes the bindNull
                // branch and is written as SQL NULL, and the typed setter is reached only when a
                // value exists, which is why !! is used after the check. The same shape repeats
                // for each nullable column below.
                if (value.releaseTimeZone == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.releaseTimeZone!!)
                }
                if (value.firstRelease == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, value.firstRelease!!)
                }
                if (value.releaseCountry == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value.releaseCountry!!)
                }
                if (value.network == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value.network!!)
                }
                if (value.releaseWeekDay == null) {
                    statement.bindNull(6)
                } else {
                    // Int fields such as releaseWeekDay, lastWatchedEpisodeId, lastWatchedMs and
                    // unwatchedCount are widened with toLong because bindLong is the integer
                    // setter; a value of 3 is stored as the integer 3 and read back with getInt.
                    statement.bindLong(6, value.releaseWeekDay!!.toLong())
                }
                if (value.lastWatchedEpisodeId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, value.lastWatchedEpisodeId!!.toLong())
                }
                if (value.lastWatchedMs == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, value.lastWatchedMs!!.toLong())
                }
                if (value.unwatchedCount == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, value.unwatchedCount!!.toLong())
                }
                // notify is non-null and is stored as 1 for true and 0 for false; the read methods
                // turn any nonzero value back into true.
                val _tmp: Int = if (value.notify) 1 else 0
                statement.bindLong(10, _tmp.toLong())
                if (value.status == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value.status!!)
                }
                // The embedded Ids group is read into a local once, so the null test and the four
                // reads all see the same object. When the group exists, each id is still nullable
                // on its own: tmdbid, traktid and tvdbid are bound as integers and imdbid as text.
                val _tmpids: Ids? = value.ids
                if (_tmpids != null) {
                    if (_tmpids.tmdbid == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindLong(12, _tmpids.tmdbid!!.toLong())
                    }
                    if (_tmpids.imdbid == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, _tmpids.imdbid!!)
                    }
                    if (_tmpids.traktid == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindLong(14, _tmpids.traktid!!.toLong())
                    }
                    if (_tmpids.tvdbid == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindLong(15, _tmpids.tvdbid!!.toLong())
                    }
                } else {
                    // Without an Ids group, all four id columns 12 to 15 are written as NULL. A
                    // NULL id column never equals a bound value, so such a row cannot be matched
                    // by findShowByIds or observeShowsByIds.
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                }
                // GeneralInfo fills columns 16 to 26. Most of its fields are nullable and follow
                // the null-or-value pattern; releaseDate and genres are the two handled
                // differently below.
                val _tmpgeneral: GeneralInfo? = value.general
                if (_tmpgeneral != null) {
                    if (_tmpgeneral.title == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindString(16, _tmpgeneral.title!!)
                    }
                    if (_tmpgeneral.originalTitle == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindString(17, _tmpgeneral.originalTitle!!)
                    }
                    if (_tmpgeneral.overview == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindString(18, _tmpgeneral.overview!!)
                    }
                    // releaseDate is a non-null Long inside GeneralInfo and is bound directly. Its
                    // column is NULL only when the whole GeneralInfo group is absent.
                    statement.bindLong(19, _tmpgeneral.releaseDate)
                    if (_tmpgeneral.poster == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindString(20, _tmpgeneral.poster!!)
                    }
                    if (_tmpgeneral.backdrop == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindString(21, _tmpgeneral.backdrop!!)
                    }
                    if (_tmpgeneral.tagLine == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindString(22, _tmpgeneral.tagLine!!)
                    }
                    if (_tmpgeneral.logo == null) {
                        statement.bindNull(23)
                    } else {
                        statement.bindString(23, _tmpgeneral.logo!!)
                    }
                    if (_tmpgeneral.runtime == null) {
                        statement.bindNull(24)
                    } else {
                        statement.bindLong(24, _tmpgeneral.runtime!!.toLong())
                    }
                    // The genre list is stored in one text column. Converters.fromStringList
                    // reduces the list to a single String or null, and a null result is written as
                    // SQL NULL. The read methods reverse this with Converters.toStringList, so the
                    // two conversions must stay matched for genres to round-trip.
                    val _tmp_1: String? = Converters.fromStringList(_tmpgeneral.genres)
                    if (_tmp_1 == null) {
                        statement.bindNull(25)
                    } else {
                        statement.bindString(25, _tmp_1)
                    }
                    if (_tmpgeneral.certification == null) {
                        statement.bindNull(26)
                    } else {
                        statement.bindString(26, _tmpgeneral.certification!!)
                    }
                } else {
                    // Without GeneralInfo, all eleven columns 16 to 26 are written as NULL.
                    // Binding every placeholder on every call matters because a reused SQLite
                    // statement keeps its earlier bindings until they are overwritten, and a
                    // skipped index could carry a value from a previous show.
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                    statement.bindNull(23)
                    statement.bindNull(24)
                    statement.bindNull(25)
                    statement.bindNull(26)
                }
                // Rating fills columns 27 to 36: five vote counts bound as integers, then five
                // ratings bound as doubles, each written as NULL when its field is null.
                val _tmprating: Rating? = value.rating
                if (_tmprating != null) {
                    if (_tmprating.tmdbVotes == null) {
                        statement.bindNull(27)
                    } else {
                        statement.bindLong(27, _tmprating.tmdbVotes!!.toLong())
                    }
                    if (_tmprating.imdbVotes == null) {
                        statement.bindNull(28)
                    } else {
                        statement.bindLong(28, _tmprating.imdbVotes!!.toLong())
                    }
                    if (_tmprating.traktVotes == null) {
                        statement.bindNull(29)
                    } else {
                        statement.bindLong(29, _tmprating.traktVotes!!.toLong())
                    }
                    if (_tmprating.tvdbVotes == null) {
                        statement.bindNull(30)
                    } else {
                        statement.bindLong(30, _tmprating.tvdbVotes!!.toLong())
                    }
                    if (_tmprating.userVotes == null) {
                        statement.bindNull(31)
                    } else {
                        statement.bindLong(31, _tmprating.userVotes!!.toLong())
                    }
                    if (_tmprating.tmdbRating == null) {
                        statement.bindNull(32)
                    } else {
                        // Ratings are Doubles and go through bindDouble, so a value such as 7.8 is
                        // stored as a real number rather than text; the read methods use getDouble
                        // on the same columns.
                        statement.bindDouble(32, _tmprating.tmdbRating!!)
                    }
                    if (_tmprating.imdbRating == null) {
                        statement.bindNull(33)
                    } else {
                        statement.bindDouble(33, _tmprating.imdbRating!!)
                    }
                    if (_tmprating.traktRating == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindDouble(34, _tmprating.traktRating!!)
                    }
                    if (_tmprating.tvdbRating == null) {
                        statement.bindNull(35)
                    } else {
                        statement.bindDouble(35, _tmprating.tvdbRating!!)
                    }
                    if (_tmprating.userRating == null) {
                        statement.bindNull(36)
                    } else {
                        statement.bindDouble(36, _tmprating.userRating!!)
                    }
                } else {
                    // Without a Rating group, all ten vote and rating columns 27 to 36 are written
                    // as NULL.
                    statement.bindNull(27)
                    statement.bindNull(28)
                    statement.bindNull(29)
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                    statement.bindNull(33)
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                }
                // UserAction fills the last seven columns, 37 to 43: four timestamps, then plays,
                // position and hidden.
                val _tmpuserAction: UserAction? = value.userAction
                if (_tmpuserAction != null) {
                    // Each timestamp goes through the shared date converter. Its result is
                    // nullable, and a null result is written as SQL NULL; watched_at, watchlist_at
                    // and focus_at below follow the same steps.
                    val _tmp_2: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.collected_at)
                    if (_tmp_2 == null) {
                        statement.bindNull(37)
                    } else {
                        statement.bindString(37, _tmp_2)
                    }
                    val _tmp_3: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.watched_at)
                    if (_tmp_3 == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindString(38, _tmp_3)
                    }
                    val _tmp_4: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.watchlist_at)
                    if (_tmp_4 == null) {
                        statement.bindNull(39)
                    } else {
                        statement.bindString(39, _tmp_4)
                    }
                    val _tmp_5: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.focus_at)
                    if (_tmp_5 == null) {
                        statement.bindNull(40)
                    } else {
                        statement.bindString(40, _tmp_5)
                    }
                    // plays and position are non-null on UserAction and are bound directly: plays
                    // is widened from Int, and position is already a Long.
                    statement.bindLong(41, _tmpuserAction.plays.toLong())
                    statement.bindLong(42, _tmpuserAction.position)
                    // hidden uses the same 1-for-true, 0-for-false encoding as notify.
                    val _tmp_6: Int = if (_tmpuserAction.hidden) 1 else 0
                    statement.bindLong(43, _tmp_6.toLong())
                } else {
                    // Without UserAction, the four timestamps and also plays, position and hidden
                    // (columns 37 to 43) are written as NULL.
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                    statement.bindNull(40)
                    statement.bindNull(41)
                    statement.bindNull(42)
                    statement.bindNull(43)
                }
            }
        }

    /**
     * This adapter rewrites an existing row and does not remove one, whatever its name suggests.
     * It is reached only through deleteShow, which upsertShow uses to store a matched show under
     * its existing key.
     */
    val __deletionAdapterOfShownEntity: EntityDeletionOrUpdateAdapter<Any> =
        object : EntityDeletionOrUpdateAdapter<Any>(__db_Impl) {
            // UPDATE OR REPLACE sets all 43 columns, _id included, on the row whose _id equals the
            // 44th parameter. The SET list follows the insert adapter's column order, so bind can
            // use the same positions 1 to 43. If the new values collide with another row on a
            // uniqueness constraint, OR REPLACE deletes that other row instead of aborting the
            // update.
            override fun createQuery(): String =
                "UPDATE OR REPLACE `ShowEntity` SET `_id` = ?,`releaseTimeZone` = ?,`firstRelease` = ?,`releaseCountry` = ?,`network` = ?,`releaseWeekDay` = ?,`lastWatchedEpisodeId` = ?,`lastWatchedMs` = ?,`unwatchedCount` = ?,`notify` = ?,`status` = ?,`tmdbid` = ?,`imdbid` = ?,`traktid` = ?,`tvdbid` = ?,`title` = ?,`originalTitle` = ?,`overview` = ?,`releaseDate` = ?,`poster` = ?,`backdrop` = ?,`tagLine` = ?,`logo` = ?,`runtime` = ?,`genres` = ?,`certification` = ?,`tmdbVotes` = ?,`imdbVotes` = ?,`traktVotes` = ?,`tvdbVotes` = ?,`userVotes` = ?,`tmdbRating` = ?,`imdbRating` = ?,`traktRating` = ?,`tvdbRating` = ?,`userRating` = ?,`collected_at` = ?,`watched_at` = ?,`watchlist_at` = ?,`focus_at` = ?,`plays` = ?,`position` = ?,`hidden` = ? WHERE `_id` = ?"

            // Binds exactly what the insert adapter's bind does for positions 1 to 43, then adds
            // the key for the WHERE clause at 44. The two bind bodies are separate copies. A
            // change to how any column is encoded, such as genres or dates, has to be made in
            // both, or inserted and updated rows will be stored differently.
            override fun bind(statement: SupportSQLiteStatement, item: Any) {
                val value: ShowEntity = item as ShowEntity
                // Position 1 receives the same _id that position 44 uses to find the row, so the
                // key stays unchanged. No nullif is applied here, unlike the insert, so an _id of
                // 0 is written as 0.
                statement.bindLong(1, value._id)
                if (value.releaseTimeZone == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.releaseTimeZone!!)
                }
                if (value.firstRelease == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, value.firstRelease!!)
                }
                if (value.releaseCountry == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value.releaseCountry!!)
                }
                if (value.network == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value.network!!)
                }
                if (value.releaseWeekDay == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, value.releaseWeekDay!!.toLong())
                }
                if (value.lastWatchedEpisodeId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, value.lastWatchedEpisodeId!!.toLong())
                }
                if (value.lastWatchedMs == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, value.lastWatchedMs!!.toLong())
                }
                if (value.unwatchedCount == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, value.unwatchedCount!!.toLong())
                }
                val _tmp: Int = if (value.notify) 1 else 0
                statement.bindLong(10, _tmp.toLong())
                if (value.status == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value.status!!)
                }
                // The Ids group is flattened into columns 12 to 15 exactly as on insert, with four
                // NULLs when the group is absent.
                val _tmpids: Ids? = value.ids
                if (_tmpids != null) {
                    if (_tmpids.tmdbid == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindLong(12, _tmpids.tmdbid!!.toLong())
                    }
                    if (_tmpids.imdbid == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, _tmpids.imdbid!!)
                    }
                    if (_tmpids.traktid == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindLong(14, _tmpids.traktid!!.toLong())
                    }
                    if (_tmpids.tvdbid == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindLong(15, _tmpids.tvdbid!!.toLong())
                    }
                } else {
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                }
                val _tmpgeneral: GeneralInfo? = value.general
                if (_tmpgeneral != null) {
                    if (_tmpgeneral.title == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindString(16, _tmpgeneral.title!!)
                    }
                    if (_tmpgeneral.originalTitle == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindString(17, _tmpgeneral.originalTitle!!)
                    }
                    if (_tmpgeneral.overview == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindString(18, _tmpgeneral.overview!!)
                    }
                    statement.bindLong(19, _tmpgeneral.releaseDate)
                    if (_tmpgeneral.poster == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindString(20, _tmpgeneral.poster!!)
                    }
                    if (_tmpgeneral.backdrop == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindString(21, _tmpgeneral.backdrop!!)
                    }
                    if (_tmpgeneral.tagLine == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindString(22, _tmpgeneral.tagLine!!)
                    }
                    if (_tmpgeneral.logo == null) {
                        statement.bindNull(23)
                    } else {
                        statement.bindString(23, _tmpgeneral.logo!!)
                    }
                    if (_tmpgeneral.runtime == null) {
                        statement.bindNull(24)
                    } else {
                        statement.bindLong(24, _tmpgeneral.runtime!!.toLong())
                    }
                    // Uses the same Converters.fromStringList as the insert path, so the genres of
                    // an updated row read back the same way as those of an inserted row.
                    val _tmp_1: String? = Converters.fromStringList(_tmpgeneral.genres)
                    if (_tmp_1 == null) {
                        statement.bindNull(25)
                    } else {
                        statement.bindString(25, _tmp_1)
                    }
                    if (_tmpgeneral.certification == null) {
                        statement.bindNull(26)
                    } else {
                        statement.bindString(26, _tmpgeneral.certification!!)
                    }
                } else {
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                    statement.bindNull(23)
                    statement.bindNull(24)
                    statement.bindNull(25)
                    statement.bindNull(26)
                }
                val _tmprating: Rating? = value.rating
                if (_tmprating != null) {
                    if (_tmprating.tmdbVotes == null) {
                        statement.bindNull(27)
                    } else {
                        statement.bindLong(27, _tmprating.tmdbVotes!!.toLong())
                    }
                    if (_tmprating.imdbVotes == null) {
                        statement.bindNull(28)
                    } else {
                        statement.bindLong(28, _tmprating.imdbVotes!!.toLong())
                    }
                    if (_tmprating.traktVotes == null) {
                        statement.bindNull(29)
                    } else {
                        statement.bindLong(29, _tmprating.traktVotes!!.toLong())
                    }
                    if (_tmprating.tvdbVotes == null) {
                        statement.bindNull(30)
                    } else {
                        statement.bindLong(30, _tmprating.tvdbVotes!!.toLong())
                    }
                    if (_tmprating.userVotes == null) {
                        statement.bindNull(31)
                    } else {
                        statement.bindLong(31, _tmprating.userVotes!!.toLong())
                    }
                    if (_tmprating.tmdbRating == null) {
                        statement.bindNull(32)
                    } else {
                        statement.bindDouble(32, _tmprating.tmdbRating!!)
                    }
                    if (_tmprating.imdbRating == null) {
                        statement.bindNull(33)
                    } else {
                        statement.bindDouble(33, _tmprating.imdbRating!!)
                    }
                    if (_tmprating.traktRating == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindDouble(34, _tmprating.traktRating!!)
                    }
                    if (_tmprating.tvdbRating == null) {
                        statement.bindNull(35)
                    } else {
                        statement.bindDouble(35, _tmprating.tvdbRating!!)
                    }
                    if (_tmprating.userRating == null) {
                        statement.bindNull(36)
                    } else {
                        statement.bindDouble(36, _tmprating.userRating!!)
                    }
                } else {
                    statement.bindNull(27)
                    statement.bindNull(28)
                    statement.bindNull(29)
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                    statement.bindNull(33)
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                }
                val _tmpuserAction: UserAction? = value.userAction
                if (_tmpuserAction != null) {
                    // Timestamps pass through the same __dateConverter instance as on insert, so
                    // updated and inserted rows share one text form for the queries that sort on
                    // these columns.
                    val _tmp_2: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.collected_at)
                    if (_tmp_2 == null) {
                        statement.bindNull(37)
                    } else {
                        statement.bindString(37, _tmp_2)
                    }
                    val _tmp_3: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.watched_at)
                    if (_tmp_3 == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindString(38, _tmp_3)
                    }
                    val _tmp_4: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.watchlist_at)
                    if (_tmp_4 == null) {
                        statement.bindNull(39)
                    } else {
                        statement.bindString(39, _tmp_4)
                    }
                    val _tmp_5: String? = __dateConverter.fromOffsetDateTime(_tmpuserAction.focus_at)
                    if (_tmp_5 == null) {
                        statement.bindNull(40)
                    } else {
                        statement.bindString(40, _tmp_5)
                    }
                    statement.bindLong(41, _tmpuserAction.plays.toLong())
                    statement.bindLong(42, _tmpuserAction.position)
                    val _tmp_6: Int = if (_tmpuserAction.hidden) 1 else 0
                    statement.bindLong(43, _tmp_6.toLong())
                } else {
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                    statement.bindNull(40)
                    statement.bindNull(41)
                    statement.bindNull(42)
                    statement.bindNull(43)
                }
                // Position 44 selects the row to rewrite. If no row has this _id, the UPDATE
                // changes nothing, and handle in deleteShow reports 0.
                statement.bindLong(44, value._id)
            }
        }

    /**
     * Loads one show by its _id, or returns null when no row has it. The steps here recur in every
     * blocking read below: acquire a pooled query, bind, check the transaction context, run the
     * query, resolve column positions once, map the row, and free the cursor and query in finally.
     */
    public override fun getShowById(id: Long): ShowEntity? {
        val _sql: String = "SELECT * FROM ShowEntity WHERE _id=?"
        // RoomSQLiteQuery.acquire takes a query object from Room's shared pool, sized for one
        // argument. It must be given back with release, which the finally block does even when
        // mapping throws.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        // Room checks here that this blocking call is not made from a context tied to a suspending
        // transaction, and throws if it is; the check comes before any query runs.
        __db_Impl.assertNotSuspendingTransaction()
        // Runs the bound query against the database. The false argument tells Room not to copy the
        // cursor into memory first, and null means no cancellation signal is attached.
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            // Column positions are looked up by name once, before any row is read. The mapping
            // below then reads by these positions, so it does not depend on the order in which
            // SELECT * returns the table's columns.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Holds the mapped show or null. moveToFirst returns false on an empty result, which
            // leads to null, and any rows after the first are ignored.
            val _result: ShowEntity?
            if (_cursor.moveToFirst()) {
                // _id is read as a plain Long with no isNull check, matching the non-null _id on
                // ShowEntity.
                val _tmp: Long
                _tmp = _cursor.getLong(_cursorIndexOfId)
                // Nullable columns are tested with isNull before they are read, because numeric
                // getters such as getInt and getLong return primitives and cannot report SQL NULL.
                // The same check-then-read step repeats for every nullable field below.
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                // lastWatchedEpisodeId and lastWatchedMs are read with getInt, so they come back
                // as Int even though the adapters bind them with bindLong after widening.
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                // notify is read as an integer, and any nonzero value counts as true. This
                // reverses the 1 or 0 the adapters write, so a stored 0 gives false.
                val _tmpNotify: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp_1 != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                // Ids is always constructed here, even when all four id columns are NULL. A loaded
                // show therefore never has a null ids group; it has one with null fields instead.
                val _tmpIds: Ids?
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
                // GeneralInfo is built through its constructor rather than field by field, so each
                // of its columns is first read into a local.
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                // releaseDate is read with getLong and no isNull check, because the GeneralInfo
                // constructor takes a non-null Long.
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                // The genres text is read, with NULL kept as null, and handed to
                // Converters.toStringList, which rebuilds the list from the form written by
                // fromStringList.
                val _tmpGenres: List<String>?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_2)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                // The row must have non-null title and originalTitle columns. Both are passed with
                // !!, which throws a NullPointerException for a NULL value, so the method throws
                // instead of returning a show. The finally block still frees the cursor and query.
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                // Rating, like Ids, is always created and then filled field by field, so a loaded
                // show has a Rating object even when every vote and rating column is NULL.
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                    // The five rating columns are read with getDouble, the counterpart of
                    // bindDouble on the write side.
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
                // UserAction is also always created. Its four timestamps come back through the
                // date converter, and plays, position and hidden are read without null checks.
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                // A NULL collected_at reaches the converter as null. The same call converts
                // watched_at, watchlist_at and focus_at below, so all four timestamps share one
                // parsing rule.
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_5)
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_6)
                // plays and position go straight into non-null fields through getInt and getLong,
                // with no isNull check.
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_7: Int
                _tmp_7 = _cursor.getInt(_cursorIndexOfHidden)
                // hidden uses the same nonzero-means-true rule as notify.
                _tmpUserAction.hidden = _tmp_7 != 0
                // status is passed with !!, so the row also needs a non-null status column. The
                // three always-created groups and the constructor-built GeneralInfo are combined
                // into the ShowEntity here, with _id first.
                _result =
                    ShowEntity(_tmp, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
            } else {
                // An empty result, meaning no row with this _id, yields null rather than an
                // exception.
                _result = null
            }
            return _result
        } finally {
            // Runs on every exit path, including exceptions from the !! reads, closing the cursor
            // and returning the pooled query.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Looks up a show by its external ids through findShowByIds and returns the first stored row
     * that matches any one of them, or null.
     */
    public override fun getShowByIds(ids: Ids): ShowEntity? {
        // The ids go through safe() before the lookup, and the four fields of the returned Ids,
        // not those of the argument, become the query parameters.
        val _tmpIds: Ids = ids.safe()
        return findShowByIds(_tmpIds.tmdbid, _tmpIds.imdbid, _tmpIds.traktid, _tmpIds.tvdbid)
    }

    /**
     * Returns a Flow for the show matching the given ids. It goes through safe() first, like
     * getShowByIds.
     */
    public override fun observeShowByIds(ids: Ids): Flow<ShowEntity?> {
        val _tmpIds: Ids = ids.safe()
        // Only tmdbid, imdbid and traktid are forwarded, so tvdbid takes no part in this match.
        return observeShowsByIds(_tmpIds.tmdbid, _tmpIds.imdbid, _tmpIds.traktid)
    }

    /**
     * Returns one page of watchlisted shows, meaning rows with a non-null watchlist_at, sorted by
     * title in the direction set by ascending.
     */
    public override fun findShowsWithFlag(
        limit: Int,
        offset: Int,
        ascending: Boolean,
    ): ArrayList<ShowEntity> {
        // The two CASE keys choose the sort direction at run time with one fixed statement. Both
        // placeholders get the same flag. With 1, the first key is title and the second is NULL on
        // every row, so titles sort A to Z. With 0, the first key is a constant NULL and the
        // second sorts titles Z to A. For titles B, A, C, ascending true gives A, B, C and false
        // gives C, B, A.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE watchlist_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC limit ? offset ? "
        // Four arguments: the direction flag twice, then limit and offset.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // ascending becomes 1 or 0. The same value is bound at positions 1 and 2 because each CASE
        // compares against its own placeholder.
        val _tmp: Int = if (ascending) 1 else 0
        _statement.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (ascending) 1 else 0
        _statement.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        // limit and offset select the page. With limit 20 and offset 40, the first 40 ordered rows
        // are skipped and at most the next 20, rows 41 to 60, are returned. An offset past the
        // last row gives an empty list.
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // The list is sized to the cursor's row count in advance. An empty result returns an
            // empty list, never null.
            val _result: ArrayList<ShowEntity> = ArrayList<ShowEntity>(_cursor.count)
            // Each row is mapped exactly as in getShowById, with new Ids, Rating and UserAction
            // objects per row, so shows in the list share no mutable parts.
            while (_cursor.moveToNext()) {
                val _item: ShowEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                // Every row on the page needs non-null title and originalTitle. The !! on either
                // one throws for the whole call, and no partial list is returned.
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                // status!! applies to every row here as well.
                _item =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
                // Rows are appended in cursor order, so the list keeps the title order chosen in
                // SQL.
                _result.add(_item)
            }
            return _result
        } finally {
            // Closes the cursor and releases the pooled query whether the loop finishes or throws
            // part-way through.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one page of collected shows, meaning rows with a non-null collected_at, sorted by
     * collected_at descending. The method takes no direction argument.
     */
    public override fun findShowsPage(limit: Int, offset: Int): ArrayList<ShowEntity> {
        // Uses the same two-CASE direction pattern as the title queries, but sorts on the stored
        // collected_at text instead of title.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE collected_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN collected_at END ASC, CASE WHEN ? = 0 THEN collected_at END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Both direction flags are the constant 0, so the ASC key is NULL on every row and only
        // collected_at DESC decides the order. With stored values t1 < t2 < t3, the page lists t3,
        // t2, t1.
        val _tmp: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        // limit and offset take positions 3 and 4, after the two fixed flags; offset 0 starts at
        // the largest collected_at.
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            val _result: ArrayList<ShowEntity> = ArrayList<ShowEntity>(_cursor.count)
            // Rows are mapped in the order SQL sorted them, so the list keeps the descending
            // collected_at order.
            while (_cursor.moveToNext()) {
                val _item: ShowEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                // The WHERE clause guarantees collected_at is not NULL for every row here, so the
                // converter always receives stored text for this field; the other three timestamps
                // may still be null.
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                _item =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one page of watchlisted shows ordered by watchlist_at descending. These are the rows
     * findShowsWithFlag selects, but ordered by time instead of title.
     */
    public override fun findRecentShows(limit: Int, offset: Int): ArrayList<ShowEntity> {
        // Same two-CASE pattern, keyed on watchlist_at. With the flags fixed at 0, only the DESC
        // branch produces values.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE watchlist_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN watchlist_at END ASC, CASE WHEN ? = 0 THEN watchlist_at END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Both flags are the constant 0, so stored watchlist_at values t1 < t2 < t3 come back as
        // t3, t2, t1. Page size and start come from positions 3 and 4.
        val _tmp: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            val _result: ArrayList<ShowEntity> = ArrayList<ShowEntity>(_cursor.count)
            // Each row becomes a separate ShowEntity with its own embedded objects, appended in
            // the descending watchlist_at order.
            while (_cursor.moveToNext()) {
                val _item: ShowEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                // watchlist_at is never NULL for rows from this query, so each loaded UserAction
                // gets a watchlist_at converted from real stored text.
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                _item =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one page of shows with a non-null watched_at, sorted by title in the direction set
     * by ascending.
     */
    public override fun findShowsFilteredList(
        limit: Int,
        offset: Int,
        ascending: Boolean,
    ): ArrayList<ShowEntity> {
        // Same title ordering as findShowsWithFlag, but filtered on watched_at instead of
        // watchlist_at, so shows with any recorded watched_at are included.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE watched_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // true binds 1 to both flags for titles A to Z, and false binds 0 to both for Z to A; the
        // two positions must always get the same value.
        val _tmp: Int = if (ascending) 1 else 0
        _statement.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (ascending) 1 else 0
        _statement.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        // Offset is the count of rows skipped: offset 0 with limit 10 returns the first ten titles
        // in the chosen direction.
        _statement.bindLong(_argIndex, offset.toLong())
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            val _result: ArrayList<ShowEntity> = ArrayList<ShowEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: ShowEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                // watched_at is never NULL for rows from this query, because the WHERE clause
                // filters on it.
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                _item =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one page of collected shows sorted by title in the direction set by ascending.
     */
    public override fun findShowsFiltered(
        limit: Int,
        offset: Int,
        ascending: Boolean,
    ): ArrayList<ShowEntity> {
        // Selects the same rows as findShowsPage (collected_at not NULL) but orders them by title,
        // with the caller choosing the direction, rather than by collected_at.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE collected_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // ascending is encoded as 1 or 0 and bound to both CASE placeholders, the same encoding
        // findShowsWithFlag and findShowsFilteredList use.
        val _tmp: Int = if (ascending) 1 else 0
        _statement.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (ascending) 1 else 0
        _statement.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            val _result: ArrayList<ShowEntity> = ArrayList<ShowEntity>(_cursor.count)
            // Rows arrive already sorted by title and are appended in that order; mapping is
            // identical to the other list queries.
            while (_cursor.moveToNext()) {
                val _item: ShowEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                // Every row here has a non-null collected_at because of the WHERE clause, so this
                // conversion always receives stored text.
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                _item =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one page of shows that have a watched_at or a focus_at. Shows with a focus_at come
     * first, newest first; shows that are only watched follow, also newest first.
     */
    public override fun findShowsByStatus(limit: Int, offset: Int): ArrayList<ShowEntity> {
        // Four CASE keys, each with its own flag. With all flags 0, only the two DESC keys produce
        // values. SQLite treats NULL as smaller than any value, so rows without focus_at fall
        // after every focused row, and watched_at DESC breaks ties. Example: A focus t3, B focus
        // t1, C watched t5 with no focus, D watched t2 gives A, B, C, D. When a row has both,
        // focus_at decides its place first.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE watched_at IS NOT NULL OR focus_at IS NOT NULL ORDER BY CASE WHEN ? = 1 AND focus_at IS NOT NULL THEN focus_at END ASC,CASE WHEN ? = 0 AND focus_at IS NOT NULL THEN focus_at END DESC, CASE WHEN ? = 1 AND watched_at IS NOT NULL THEN watched_at END ASC,CASE WHEN ? = 0 AND watched_at IS NOT NULL THEN watched_at END DESC limit ? offset ? "
        // Six arguments: four direction flags, then limit and offset at positions 5 and 6.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 6)
        var _argIndex: Int = 1
        // All four flags are the constant 0, so the two ASC keys are NULL on every row and never
        // affect the order.
        val _tmp: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 3
        val _tmp_2: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp_2.toLong())
        _argIndex = 4
        val _tmp_3: Int = if (false) 1 else 0
        _statement.bindLong(_argIndex, _tmp_3.toLong())
        _argIndex = 5
        // limit and offset apply after the combined focus and watched ordering, so a page can
        // contain focused rows, watched-only rows, or both.
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 6
        _statement.bindLong(_argIndex, offset.toLong())
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            val _result: ArrayList<ShowEntity> = ArrayList<ShowEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: ShowEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                // focus_at is read like the other timestamps; rows selected only because of
                // watched_at come back with a null focus_at here when their focus_at column is
                // NULL.
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                _item =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserts or replaces a full show row and returns the id that SQLite reports for it, which
     * equals the key when _id is an integer primary key.
     */
    public override fun insertShow(entity: ShowEntity): Long {
        __db_Impl.assertNotSuspendingTransaction()
        // The write runs inside an explicit transaction. If binding or executing throws,
        // setTransactionSuccessful is skipped, and endTransaction in finally rolls the change
        // back.
        __db_Impl.beginTransaction()
        val _result: Long
        try {
            // insertAndReturnId binds the entity through the insertion adapter's bind and runs
            // INSERT OR REPLACE. When a conflicting row is replaced, the returned id belongs to
            // the newly written row.
            _result = __insertionAdapterOfShownEntity.insertAndReturnId(entity)
            // Marks the transaction for commit. It must stay after the insert so a failed insert
            // is never committed.
            __db_Impl.setTransactionSuccessful()
        } finally {
            // Commits when the transaction was marked successful and rolls back otherwise; being
            // in finally means the transaction is closed even when an exception is thrown.
            __db_Impl.endTransaction()
        }
        return _result
    }

    /**
     * Rewrites the stored row that has the entity's _id with all of the entity's values, through
     * the update adapter, and returns the number of rows changed: 0 when no row has that _id.
     */
    public override fun deleteShow(entity: ShowEntity): Int {
        __db_Impl.assertNotSuspendingTransaction()
        __db_Impl.beginTransaction()
        // Starts at 0 and receives the count from handle; only one entity is passed, so it holds
        // the result of that single call.
        var _total: Int = 0
        try {
            // handle binds the entity through the adapter's bind and runs UPDATE OR REPLACE,
            // returning the number of rows it changed.
            _total += __deletionAdapterOfShownEntity.handle(entity)
            __db_Impl.setTransactionSuccessful()
        } finally {
            __db_Impl.endTransaction()
        }
        // Reached only after endTransaction, so the returned count reflects a committed change.
        return _total
    }

    // Updates the stored row that matches any of the show's ids, otherwise inserts the show.
    public override fun upsertShow(show: ShowEntity): Long {
        // The lookup is a separate read, and the later update or insert opens its own transaction,
        // so the match and the write are two database steps rather than one transaction. A match
        // on any single id is enough to take the update branch.
        val _existing: ShowEntity? = getShowByIds(show.ids)
        val _result: Long
        if (_existing != null) {
            // Runs before the key copy and before the write, so anything it changes on show is
            // part of the row written below; the incoming show is passed first and the stored one
            // second.
            CursorUtils.mergeShow(show, _existing)
            // Copying the stored _id points the update's WHERE clause (parameter 44) at the
            // matched row. Without it, the update would use whatever _id the incoming show
            // carried.
            show._id = _existing._id
            // deleteShow runs the UPDATE OR REPLACE statement of __deletionAdapterOfShownEntity,
            // keyed by the _id set just above. The stored row's key is the result, the same kind
            // of value as the insert branch's row id.
            deleteShow(show)
            // Returns the matched row's key, not the row count that deleteShow returned; that
            // count is discarded.
            _result = show._id
        } else {
            // No row matched any id, so the show is inserted and the id SQLite reports for the new
            // row is returned.
            _result = insertShow(show)
        }
        return _result
    }

    /**
     * Returns the first stored show whose tmdbid, imdbid, traktid or tvdbid equals the matching
     * non-null argument, or null when nothing matches or every argument is null.
     */
    fun findShowByIds(
        tmdbid: Int?,
        imdbid: String?,
        traktid: Int?,
        tvdbid: Int?,
    ): ShowEntity? {
        // Each id has its own guarded clause, and the clauses are joined with OR. Example: tmdbid
        // 5, traktid 9, others null binds 5, 5, NULL, NULL, 9, 9, NULL, NULL and matches rows with
        // tmdbid 5 or traktid 9. With all four null, no clause can be true and the result is null.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?) OR (? IS NOT NULL AND tvdbid=?)"
        // Eight arguments: each of the four ids is bound twice, once for its IS NOT NULL guard and
        // once for the equality test.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 8)
        var _argIndex: Int = 1
        // A null id binds NULL to both of its placeholders, which turns its whole clause false; a
        // non-null id binds the same value to both.
        if (tmdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbid.toLong())
        }
        _argIndex = 2
        if (tmdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbid.toLong())
        }
        _argIndex = 3
        if (imdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbid)
        }
        _argIndex = 4
        if (imdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbid)
        }
        _argIndex = 5
        if (traktid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktid.toLong())
        }
        _argIndex = 6
        if (traktid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktid.toLong())
        }
        _argIndex = 7
        if (tvdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbid.toLong())
        }
        _argIndex = 8
        if (tvdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tvdbid.toLong())
        }
        // The same transaction-context check as the other blocking reads, made after all eight
        // bindings.
        __db_Impl.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(__db_Impl, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfReleaseTimeZone: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseTimeZone")
            val _cursorIndexOfFirstRelease: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "firstRelease")
            val _cursorIndexOfReleaseCountry: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseCountry")
            val _cursorIndexOfNetwork: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "network")
            val _cursorIndexOfReleaseWeekDay: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseWeekDay")
            val _cursorIndexOfLastWatchedEpisodeId: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedEpisodeId")
            val _cursorIndexOfLastWatchedMs: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "lastWatchedMs")
            val _cursorIndexOfUnwatchedCount: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "unwatchedCount")
            val _cursorIndexOfNotify: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "notify")
            val _cursorIndexOfStatus: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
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
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int =
                CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Only the first matching row is mapped. The query has no ORDER BY, so when rows match
            // on different ids, which one comes first is not fixed by the SQL.
            val _result: ShowEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpReleaseTimeZone: String?
                if (_cursor.isNull(_cursorIndexOfReleaseTimeZone)) {
                    _tmpReleaseTimeZone = null
                } else {
                    _tmpReleaseTimeZone = _cursor.getString(_cursorIndexOfReleaseTimeZone)
                }
                val _tmpFirstRelease: Long?
                if (_cursor.isNull(_cursorIndexOfFirstRelease)) {
                    _tmpFirstRelease = null
                } else {
                    _tmpFirstRelease = _cursor.getLong(_cursorIndexOfFirstRelease)
                }
                val _tmpReleaseCountry: String?
                if (_cursor.isNull(_cursorIndexOfReleaseCountry)) {
                    _tmpReleaseCountry = null
                } else {
                    _tmpReleaseCountry = _cursor.getString(_cursorIndexOfReleaseCountry)
                }
                val _tmpNetwork: String?
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork)
                }
                val _tmpReleaseWeekDay: Int?
                if (_cursor.isNull(_cursorIndexOfReleaseWeekDay)) {
                    _tmpReleaseWeekDay = null
                } else {
                    _tmpReleaseWeekDay = _cursor.getInt(_cursorIndexOfReleaseWeekDay)
                }
                val _tmpLastWatchedEpisodeId: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedEpisodeId)) {
                    _tmpLastWatchedEpisodeId = null
                } else {
                    _tmpLastWatchedEpisodeId =
                        _cursor.getInt(_cursorIndexOfLastWatchedEpisodeId)
                }
                val _tmpLastWatchedMs: Int?
                if (_cursor.isNull(_cursorIndexOfLastWatchedMs)) {
                    _tmpLastWatchedMs = null
                } else {
                    _tmpLastWatchedMs = _cursor.getInt(_cursorIndexOfLastWatchedMs)
                }
                val _tmpUnwatchedCount: Int?
                if (_cursor.isNull(_cursorIndexOfUnwatchedCount)) {
                    _tmpUnwatchedCount = null
                } else {
                    _tmpUnwatchedCount = _cursor.getInt(_cursorIndexOfUnwatchedCount)
                }
                val _tmpNotify: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfNotify)
                _tmpNotify = _tmp != 0
                val _tmpStatus: String?
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                }
                val _tmpIds: Ids?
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
                val _tmpGeneral: GeneralInfo?
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpOriginalTitle: String?
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle)
                }
                val _tmpOverview: String?
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview)
                }
                val _tmpReleaseDate: Long
                _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster: String?
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster)
                }
                val _tmpBackdrop: String?
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop)
                }
                val _tmpTagLine: String?
                if (_cursor.isNull(_cursorIndexOfTagLine)) {
                    _tmpTagLine = null
                } else {
                    _tmpTagLine = _cursor.getString(_cursorIndexOfTagLine)
                }
                val _tmpLogo: String?
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
                }
                val _tmpRuntime: Int?
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime)
                }
                val _tmpGenres: List<String>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfGenres)
                }
                _tmpGenres = Converters.toStringList(_tmp_1)
                val _tmpCertification: String?
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification)
                }
                // The matched row must have non-null title and originalTitle, or this lookup, and
                // therefore getShowByIds and upsertShow, throws from the !!.
                _tmpGeneral = GeneralInfo(_tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate,
                    _tmpPoster, _tmpBackdrop, _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification)
                val _tmpRating: Rating?
                _tmpRating = Rating()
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
                val _tmpUserAction: UserAction?
                _tmpUserAction = UserAction()
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                _tmpUserAction.collected_at = __dateConverter.toOffsetDateTime(_tmp_2)
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                _tmpUserAction.watched_at = __dateConverter.toOffsetDateTime(_tmp_3)
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                _tmpUserAction.watchlist_at = __dateConverter.toOffsetDateTime(_tmp_4)
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                _tmpUserAction.focus_at = __dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUserAction.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUserAction.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUserAction.hidden = _tmp_6 != 0
                // The mapped show keeps the stored _id, which upsertShow copies onto the incoming
                // show before updating.
                _result =
                    ShowEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUserAction, _tmpReleaseTimeZone,
                        _tmpFirstRelease, _tmpReleaseCountry, _tmpNetwork, _tmpReleaseWeekDay,
                        _tmpLastWatchedEpisodeId, _tmpLastWatchedMs, _tmpUnwatchedCount, _tmpNotify, _tmpStatus!!)
            } else {
                _result = null
            }
            // Returns null both when no row matched and when every id argument was null.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns a Flow that runs ShowQueryCallable with the bound statement and runs it again
     * whenever Room reports a change to the ShowEntity table. No query runs in this method; the
     * work starts when the Flow is collected.
     */
    fun observeShowsByIds(
        tmdbid: Int?,
        imdbid: String?,
        traktid: Int?,
    ): Flow<ShowEntity?> {
        // The same guarded any-of-the-ids match as findShowByIds, with no tvdbid clause, so it has
        // six placeholders.
        val _sql: String =
            "SELECT * FROM ShowEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?)"
        // Six arguments: tmdbid, imdbid and traktid, each bound twice.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 6)
        var _argIndex: Int = 1
        // A null id binds NULL to both of its placeholders and disables its clause; with all three
        // null, no row can match.
        if (tmdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbid.toLong())
        }
        _argIndex = 2
        if (tmdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, tmdbid.toLong())
        }
        _argIndex = 3
        if (imdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbid)
        }
        _argIndex = 4
        if (imdbid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imdbid)
        }
        _argIndex = 5
        if (traktid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktid.toLong())
        }
        _argIndex = 6
        if (traktid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, traktid.toLong())
        }
        // This list tells Room which table's changes should trigger a new query; only ShowEntity
        // is watched, so changes to other tables do not re-emit.
        val _tables: Array<String> = arrayOf("ShowEntity")
        // false means the query is not wrapped in a transaction. Unlike the blocking reads, this
        // method neither closes a cursor nor releases the statement: both the statement and this
        // DAO are handed to ShowQueryCallable.
        return CoroutinesRoom.createFlow(__db_Impl, false, _tables, ShowQueryCallable(this, _statement))
    }
}
