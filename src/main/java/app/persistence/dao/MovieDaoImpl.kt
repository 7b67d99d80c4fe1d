/*
 * Maps rows of the MovieEntity table to and from MovieEntity objects through Room's low-level
 * query and adapter APIs. Each blocking read acquires a pooled RoomSQLiteQuery, binds its
 * arguments by position, walks a cursor and rebuilds each row from Ids, GeneralInfo, Rating and
 * UserAction parts, then closes the cursor and releases the query in a finally block. Writes go
 * through insertAdapter or updateAdapter, which bind the same 33 columns in a fixed order inside a
 * transaction. upsertMovie chains the two sides: it looks a movie up by its external ids through
 * getMovieByIds and findMatch, then either merges and updates or inserts. The database field and
 * the single dateConverter instance are shared by every path, so timestamps are written and read
 * back through the same converter, while getMovieFlow and observeMatch return a Flow instead of a
 * result.
 */
package app.persistence.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import kotlinx.coroutines.flow.Flow
import utils.CursorUtils

class MovieDaoImpl(@JvmField val database: RoomDatabase) : MovieDao {

    /**
     * Observable lookup by external ids. The Ids are first passed through safe(), and only the
     * tmdbid, imdbid and traktid of the result are forwarded, so tvdbid never takes part in
     * matching even when it is the only id set. The returned Flow is built by observeMatch and
     * runs no query until it is collected.
     */
    override fun getMovieFlow(ids: Ids): Flow<MovieEntity?> {
        val safeIds = ids.safe()
        return observeMatch(
            safeIds.tmdbid,
            safeIds.imdbid,
            safeIds.traktid
        )
    }


    /**
     * Builds a Flow for the same match that findMatch runs once. The SQL text and all six bindings
     * are identical in both methods, so a change to the matching rule has to be made in both
     * places or the observed movie and the upsert lookup will disagree about which row belongs to
     * a set of ids.
     */
    fun observeMatch(tmdbid: Int?, imdbid: String?, traktid: Int?): Flow<MovieEntity?> {
        // Each id appears twice: once in the IS NOT NULL guard and once in the comparison, giving
        // six placeholders. A clause with a NULL id never evaluates true, so a missing id cannot
        // match anything. Example: tmdbid 550, imdbid null, traktid 7 matches rows whose tmdbid is
        // 550 or whose traktid is 7; with all three null the WHERE clause is never true and no row
        // is returned.
        val queryString =
            "SELECT * FROM MovieEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?)"

        // The argument count passed to acquire must equal the six placeholders in the SQL; binding
        // indexes are 1-based, so they run 1 through 6. Room keeps acquired queries in a shared
        // pool, which is why the other read methods release theirs after use.
        val statement = RoomSQLiteQuery.acquire(queryString, 6).apply {
            // Indexes come in pairs: 1 and 2 carry tmdbid, 3 and 4 carry imdbid, 5 and 6 carry
            // traktid, matching the order of the clauses. Both members of a pair must get the same
            // value; moving one clause in the SQL without moving its two bindings would compare
            // the wrong id.
            if (tmdbid == null) bindNull(1) else bindLong(1, tmdbid.toLong())
            if (tmdbid == null) bindNull(2) else bindLong(2, tmdbid.toLong())
            // imdbid is text, so it is bound with bindString, while the two integer ids are
            // widened from Int to Long because the statement API binds integers only as Long.
            if (imdbid == null) bindNull(3) else bindString(3, imdbid)
            if (imdbid == null) bindNull(4) else bindString(4, imdbid)
            if (traktid == null) bindNull(5) else bindLong(5, traktid.toLong())
            if (traktid == null) bindNull(6) else bindLong(6, traktid.toLong())
        }

        // createFlow takes false for running outside a transaction and arrayOf("MovieEntity") as
        // the table set Room watches. Whenever a write invalidates that table, Room runs the
        // MovieQuery callable again and the Flow emits its new result; the declared element type
        // allows null, so an absent match can be emitted as well as a found one.
        return CoroutinesRoom.createFlow(database, false, arrayOf("MovieEntity"), MovieQuery(this, statement)
        )
    }



    /**
     * Blocking lookup of one row by its local key _id. The result is null when no row carries that
     * key; otherwise the first row of the cursor is mapped with the same column-by-column rules
     * used by the list queries below.
     */
    override fun getMovieById(movieId: Long): MovieEntity? {
        val sql = "SELECT * FROM MovieEntity WHERE _id=?"
        // One placeholder for the _id value; acquire needs that count to size its argument slots.
        val _statement = RoomSQLiteQuery.acquire(sql, 1)
        var _argIndex = 1
        // _argIndex starts at 1 because statement indexes are 1-based; movieId is already a Long,
        // so no widening is needed.
        _statement.bindLong(_argIndex, movieId)
        // Room rejects this blocking call when it is made from inside a coroutine-based
        // transaction, where running a synchronous query on the current thread would conflict with
        // the suspending transaction's own thread handling.
        database.assertNotSuspendingTransaction()
        // false asks Room not to copy the cursor into memory first, and null means the query
        // cannot be cancelled; the cursor therefore stays live until the finally block closes it.
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Column positions are looked up by name once, before any row is read, so the mapping
            // does not depend on the order in which SELECT * returns columns. Every column read
            // below uses one of these positions, and a renamed column has to be renamed in this
            // list too.
            val _cursorIndexOfId = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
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
            // moveToFirst returns false on an empty result, which turns into a null return; only
            // the first row is ever mapped, so any further rows a cursor might hold are ignored.
            return if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // Ids is always created, even when all four id columns are NULL, so a returned
                // entity never has a null ids part; the write adapters, by contrast, accept a null
                // ids.
                val _tmpIds = Ids()
                // Each nullable integer column is checked with isNull before getInt, which is how
                // a NULL id survives as a Kotlin null instead of a number.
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
                // Text columns follow the same rule inline: NULL becomes null, anything else is
                // read as a string.
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                // releaseDate is read with getLong and no isNull check, so this mapping treats the
                // column as always holding a number and keeps the value as a Long.
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                // runtime is optional: a NULL column gives a null runtime rather than a number.
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                // genres is stored as one string column; the raw text, or null when the column is
                // NULL, is handed to Converters.toStringList, which produces the list value passed
                // into GeneralInfo.
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // GeneralInfo takes its eleven arguments by position, so their order must match
                // its constructor. title and originalTitle carry !!, so a row with either column
                // NULL throws NullPointerException here; the finally block still closes the cursor
                // and releases the statement before the exception leaves.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
                // Rating is filled field by field: the five vote counts are read as Int and the
                // five scores as Double, each left null when its column is NULL.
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
                // From here the score columns use getDouble; their binding in the adapters uses
                // bindDouble at indexes 22 to 26, so reads and writes agree on the numeric type.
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
                // UserAction gets four timestamps, each read as text and turned into a date value
                // by the shared dateConverter, plus the play count, position and hidden flag.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                // dateConverter.toOffsetDateTime receives null when collected_at is NULL.
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                // Same path as collected_at: a NULL watched_at column reaches the converter as
                // null.
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                // plays, position and hidden are read without null checks, unlike the timestamps
                // above.
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                // hidden is stored as an integer and any non-zero value reads as true: 1 or 2 give
                // true, 0 gives false. The adapters always write 1 or 0.
                _tmpUser.hidden = _tmp_9 != 0
                // MovieEntity takes the key and the four parts by position; this value becomes the
                // result of the if expression and so the method's return value.
                MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
            } else {
                null
            }
        } finally {
            // The cursor is closed before the statement is released, on every path including a
            // thrown exception, so the pooled query is never handed back while a cursor still
            // reads from it.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns one page of up to 20 movies whose watched_at is set. The two flags below control the
     * sort: with the values given here the page is ordered by title, last title first. An empty
     * result gives an empty list, never null.
     */
    override fun getWatchedMovies(offset: Int): ArrayList<MovieEntity> {
        // These flags feed the two CASE expressions in the ORDER BY. Only one of them can select a
        // sort key at a time: the first applies when its flag equals 1, the second when its flag
        // equals 0.
        val boolWhenCaseAsc = 0
        val boolWhenCaseDesc = 0
        // Worked trace with both flags 0: the first CASE yields NULL for every row, so it does not
        // separate any rows; the second CASE yields title, sorted DESC. Titles "Zodiac", "Alien"
        // and "Heat" therefore come back as Zodiac, Heat, Alien. Setting the first flag to 1 and
        // the second to anything but 0 would flip this to ascending.
        val _sql: String = "SELECT * FROM MovieEntity WHERE watched_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC limit ? offset ? "
        // Four placeholders: the two sort flags, the page size and the offset, bound in that
        // order.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, boolWhenCaseAsc.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, boolWhenCaseDesc.toLong())
        _argIndex = 3
        // The LIMIT is fixed at 20 rows per page; the offset counts rows, not pages. Example:
        // offset 0 returns rows 1 to 20 of the sorted set, offset 40 returns rows 41 to 60, so a
        // caller paging through must advance by 20 each time.
        _statement.bindLong(_argIndex, 20.toLong())
        _argIndex = 4
        // offset is widened to Long for binding; it is the caller's row count and is passed
        // through unchanged.
        _statement.bindLong(_argIndex, offset.toLong())
        // Same guard as in getMovieById: this list query is synchronous and must not run inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // All 33 column positions are resolved before the loop, so each row is read by
            // position only; the list of names here has to match the table's columns one for one.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // The list is presized to the cursor's row count, which the LIMIT caps at 20.
            val _result: ArrayList<MovieEntity> = ArrayList(_cursor.count)
            // The cursor starts before the first row, so moveToNext both advances and reports
            // whether a row exists; the loop body runs once per row, and zero times on an empty
            // result.
            while (_cursor.moveToNext()) {
                val _item: MovieEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpIds = Ids()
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
                // Text fields are read the same way as in getMovieById, keeping NULL as null.
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                // The genre string, or null, goes through Converters.toStringList exactly as in
                // getMovieById, so the list type in GeneralInfo comes from one converter on every
                // read path.
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // As in getMovieById, a NULL title or originalTitle makes !! throw, which ends the
                // whole page: rows already read are discarded and the finally block still runs.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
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
                // The four timestamp columns are converted one by one through dateConverter, in
                // the order collected_at, watched_at, watchlist_at, focus_at.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                // watched_at is never NULL on this path because the WHERE clause excludes such
                // rows, but the null check is still made before the conversion.
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                // Integer to boolean: only 0 gives false.
                _tmpUser.hidden = _tmp_9 != 0
                _item = MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
                // Rows are appended in cursor order, so the list keeps the SQL sort.
                _result.add(_item)
            }
            // The return happens inside try, and the finally block still closes the cursor and
            // releases the statement after the list is built.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns up to 20 movies whose collected_at is set, sorted by collected_at with the same
     * two-flag scheme as getWatchedMovies. With both flags 0 the sort key is collected_at in
     * descending order.
     */
    override fun getUnwatchedMovies(offset: Int): ArrayList<MovieEntity> {
        val boolWhenCaseAsc = 0
        val boolWhenCaseDesc = 0
        // collected_at is stored as text written by dateConverter.fromOffsetDateTime, so the ORDER
        // BY compares strings, character by character; the resulting order is the order of that
        // string form. Rows with NULL collected_at never appear because of the WHERE clause.
        val _sql: String = "SELECT * FROM MovieEntity WHERE collected_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN collected_at END ASC, CASE WHEN ? = 0 THEN collected_at END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Flag 1 is bound first and flag 2 second, matching the two CASE expressions left to
        // right; swapping the bindings would swap which CASE is active.
        _statement.bindLong(_argIndex, boolWhenCaseAsc.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, boolWhenCaseDesc.toLong())
        _argIndex = 3
        // Same page size of 20 as the other list queries; offset 20 yields the second page.
        _statement.bindLong(_argIndex, 20.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        // Synchronous query: rejected inside a suspending transaction, like the other blocking
        // reads.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Column positions are resolved once per call; the cursor returned by SELECT * carries
            // every column of the table.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Capacity equals the number of rows on this page, at most 20.
            val _result: ArrayList<MovieEntity> = ArrayList(_cursor.count)
            // One MovieEntity is built per cursor row; an empty page returns an empty list.
            while (_cursor.moveToNext()) {
                val _item: MovieEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // A fresh Ids per row, so rows never share mutable id objects.
                val _tmpIds = Ids()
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
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                // releaseDate, like plays and position later on, is read without an isNull check.
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // Positional constructor; the !! on title and originalTitle throws for a NULL
                // column and aborts the page.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
                // A fresh Rating per row, filled field by field below.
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
                // A fresh UserAction per row; its timestamp fields come from dateConverter.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                // collected_at is non-NULL on this path because of the WHERE clause, so the
                // converter always receives text here.
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                // hidden: non-zero integer reads as true.
                _tmpUser.hidden = _tmp_9 != 0
                _item = MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
                _result.add(_item)
            }
            // Returned after the loop; the finally block below runs before control reaches the
            // caller.
            return _result
        } finally {
            // Cursor closed before the pooled statement is released, on normal return and on
            // exception.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns up to 20 movies whose watchlist_at is set, ordered by watchlist_at. With both flags
     * 0 the second CASE applies, so the ordering is watchlist_at descending, compared as the
     * stored text.
     */
    override fun getMoviesBySource(offset: Int): ArrayList<MovieEntity> {
        val boolWhenCaseAsc = 0
        val boolWhenCaseDesc = 0
        // Filter and sort key are the same column. Example with both flags 0: three stored
        // watchlist_at strings come back from the greatest string to the smallest, 20 per page.
        val _sql: String = "SELECT * FROM MovieEntity WHERE watchlist_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN watchlist_at END ASC, CASE WHEN ? = 0 THEN watchlist_at END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Index 1 receives the ascending flag and index 2 the descending flag, in the order the
        // CASE expressions appear.
        _statement.bindLong(_argIndex, boolWhenCaseAsc.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, boolWhenCaseDesc.toLong())
        _argIndex = 3
        // 20 rows per page; the offset bound next is the number of rows to skip.
        _statement.bindLong(_argIndex, 20.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        // Blocking read, guarded the same way as the other synchronous queries.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Positions of all 33 columns, resolved once before reading any row.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Presized to this page's row count.
            val _result: ArrayList<MovieEntity> = ArrayList(_cursor.count)
            // Loop runs once per matching row; zero rows gives an empty list.
            while (_cursor.moveToNext()) {
                val _item: MovieEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpIds = Ids()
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
                // Text columns: NULL becomes null.
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                // Genres go through Converters.toStringList, the counterpart of fromStringList
                // used when writing.
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // Same positional GeneralInfo construction; a NULL title or originalTitle throws.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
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
                // Timestamps are converted through the shared dateConverter, one column at a time.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                // watchlist_at is never NULL here because the WHERE clause requires it, yet it
                // still passes the isNull check before conversion.
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                _tmpUser.hidden = _tmp_9 != 0
                // Entity assembled from the key and the four parts, by position.
                _item = MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
                _result.add(_item)
            }
            // Rows stay in SQL order.
            return _result
        } finally {
            // Released after close, always.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns up to 20 movies whose watchlist_at is set, like getMoviesBySource, but sorted by
     * title instead of by watchlist_at. With both flags 0 the titles come back in descending
     * order.
     */
    override fun getMoviesByAirDate(offset: Int): ArrayList<MovieEntity> {
        val boolWhenCaseAsc = 0
        val boolWhenCaseDesc = 0
        // Same filter as getMoviesBySource; only the sort column differs. Example: two watchlisted
        // movies titled "Heat" and "Alien" come back as Heat, then Alien.
        val _sql: String = "SELECT * FROM MovieEntity WHERE watchlist_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Flag bindings in CASE order: index 1 for the ascending branch, index 2 for the
        // descending branch.
        _statement.bindLong(_argIndex, boolWhenCaseAsc.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, boolWhenCaseDesc.toLong())
        _argIndex = 3
        // Fixed page size of 20.
        _statement.bindLong(_argIndex, 20.toLong())
        _argIndex = 4
        // Caller's offset, in rows.
        _statement.bindLong(_argIndex, offset.toLong())
        // Synchronous query, so it is rejected inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // All column positions resolved before the row loop.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Capacity from the cursor's row count.
            val _result: ArrayList<MovieEntity> = ArrayList(_cursor.count)
            // One entity per row, in cursor order.
            while (_cursor.moveToNext()) {
                val _item: MovieEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // A new Ids object per row, filled from the four id columns.
                val _tmpIds = Ids()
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
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                // Genre text, or null, converted to the list type.
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // Positional construction; NULL title or originalTitle throws and aborts the page.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
                // Vote counts as Int, scores as Double, each null when the column is NULL.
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
                // Timestamps and counters of the user action, read with the same rules as every
                // other read path.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                // watchlist_at is always present on this path because of the WHERE clause.
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                // hidden: any non-zero value is true.
                _tmpUser.hidden = _tmp_9 != 0
                _item = MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
                _result.add(_item)
            }
            // The page list, possibly empty, never null.
            return _result
        } finally {
            // Close then release, on every exit.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns up to 20 movies whose watched_at is set, sorted by watched_at; getWatchedMovies uses
     * the same filter but sorts by title. With both flags 0 the newest string value of watched_at
     * comes first.
     */
    override fun getMoviesByWatchState(offset: Int): ArrayList<MovieEntity> {
        val boolWhenCaseAsc = 0
        val boolWhenCaseDesc = 0
        // watched_at is compared as stored text, so the descending order follows the string form
        // written by dateConverter.fromOffsetDateTime.
        val _sql: String = "SELECT * FROM MovieEntity WHERE watched_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN watched_at END ASC, CASE WHEN ? = 0 THEN watched_at END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Index 1 drives the ascending CASE, index 2 the descending CASE.
        _statement.bindLong(_argIndex, boolWhenCaseAsc.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, boolWhenCaseDesc.toLong())
        _argIndex = 3
        // 20 rows per page.
        _statement.bindLong(_argIndex, 20.toLong())
        _argIndex = 4
        // Offset in rows; offset 20 returns the second page of this ordering.
        _statement.bindLong(_argIndex, offset.toLong())
        // Blocking read, guarded against use inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Column positions, resolved once for the whole cursor.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Presized list, at most 20 entries.
            val _result: ArrayList<MovieEntity> = ArrayList(_cursor.count)
            // Iterates every row of the page.
            while (_cursor.moveToNext()) {
                val _item: MovieEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpIds = Ids()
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
                // Nullable text columns keep NULL as null.
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                // Genre string converted to the list type by Converters.
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // Positional GeneralInfo; NULL title or originalTitle throws here.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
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
                // The user-action part, including the watched_at value this query filtered and
                // sorted on.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                // watched_at is always non-NULL on this path, so the converter gets text.
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                // Non-zero hidden reads as true.
                _tmpUser.hidden = _tmp_9 != 0
                _item = MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
                _result.add(_item)
            }
            // Returns the page in SQL order.
            return _result
        } finally {
            // Cursor closed, then the statement goes back to Room's pool.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns up to 20 movies whose collected_at is set, sorted by title; getUnwatchedMovies uses
     * the same filter but sorts by collected_at. With both flags 0 titles come back in descending
     * order.
     */
    override fun getMoviesByProvider(offset: Int): ArrayList<MovieEntity> {
        val boolWhenCaseAsc = 0
        val boolWhenCaseDesc = 0
        // Example with both flags 0: collected movies titled "Alien", "Heat" and "Zodiac" come
        // back as Zodiac, Heat, Alien.
        val _sql: String = "SELECT * FROM MovieEntity WHERE collected_at IS NOT NULL ORDER BY CASE WHEN ? = 1 THEN title END ASC, CASE WHEN ? = 0 THEN title END DESC limit ? offset ? "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Flag bindings follow the CASE order in the SQL.
        _statement.bindLong(_argIndex, boolWhenCaseAsc.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, boolWhenCaseDesc.toLong())
        _argIndex = 3
        // Same fixed page size of 20.
        _statement.bindLong(_argIndex, 20.toLong())
        _argIndex = 4
        // Offset in rows, passed through from the caller.
        _statement.bindLong(_argIndex, offset.toLong())
        // Synchronous query; not allowed inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Column positions, resolved before the loop.
            val _cursorIndexOfId: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTmdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbid")
            val _cursorIndexOfImdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbid")
            val _cursorIndexOfTraktid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktid")
            val _cursorIndexOfTvdbid: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbid")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfOriginalTitle: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "originalTitle")
            val _cursorIndexOfOverview: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "overview")
            val _cursorIndexOfReleaseDate: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "releaseDate")
            val _cursorIndexOfPoster: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "poster")
            val _cursorIndexOfBackdrop: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "backdrop")
            val _cursorIndexOfTagLine: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tagLine")
            val _cursorIndexOfLogo: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfRuntime: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "runtime")
            val _cursorIndexOfGenres: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "genres")
            val _cursorIndexOfCertification: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "certification")
            val _cursorIndexOfTmdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbVotes")
            val _cursorIndexOfImdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbVotes")
            val _cursorIndexOfTraktVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktVotes")
            val _cursorIndexOfTvdbVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbVotes")
            val _cursorIndexOfUserVotes: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userVotes")
            val _cursorIndexOfTmdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tmdbRating")
            val _cursorIndexOfImdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "imdbRating")
            val _cursorIndexOfTraktRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "traktRating")
            val _cursorIndexOfTvdbRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "tvdbRating")
            val _cursorIndexOfUserRating: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "userRating")
            val _cursorIndexOfCollectedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "collected_at")
            val _cursorIndexOfWatchedAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watched_at")
            val _cursorIndexOfWatchlistAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "watchlist_at")
            val _cursorIndexOfFocusAt: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "focus_at")
            val _cursorIndexOfPlays: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "plays")
            val _cursorIndexOfPosition: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "position")
            val _cursorIndexOfHidden: Int = CursorUtils.getColumnIndexOrThrow(_cursor, "hidden")
            // Capacity equals this page's row count.
            val _result: ArrayList<MovieEntity> = ArrayList(_cursor.count)
            // One entity per cursor row.
            while (_cursor.moveToNext()) {
                val _item: MovieEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // Id columns into a fresh Ids per row.
                val _tmpIds = Ids()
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
                val _tmpTitle = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                val _tmpOriginalTitle = if (_cursor.isNull(_cursorIndexOfOriginalTitle)) null else _cursor.getString(_cursorIndexOfOriginalTitle)
                val _tmpOverview = if (_cursor.isNull(_cursorIndexOfOverview)) null else _cursor.getString(_cursorIndexOfOverview)
                val _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate)
                val _tmpPoster = if (_cursor.isNull(_cursorIndexOfPoster)) null else _cursor.getString(_cursorIndexOfPoster)
                val _tmpBackdrop = if (_cursor.isNull(_cursorIndexOfBackdrop)) null else _cursor.getString(_cursorIndexOfBackdrop)
                val _tmpTagLine = if (_cursor.isNull(_cursorIndexOfTagLine)) null else _cursor.getString(_cursorIndexOfTagLine)
                val _tmpLogo = if (_cursor.isNull(_cursorIndexOfLogo)) null else _cursor.getString(_cursorIndexOfLogo)
                val _tmpRuntime = if (_cursor.isNull(_cursorIndexOfRuntime)) null else _cursor.getInt(_cursorIndexOfRuntime)
                val _tmp = if (_cursor.isNull(_cursorIndexOfGenres)) null else _cursor.getString(_cursorIndexOfGenres)
                // Genre text converted to the list type.
                val _tmpGenres = Converters.toStringList(_tmp)
                val _tmpCertification = if (_cursor.isNull(_cursorIndexOfCertification)) null else _cursor.getString(_cursorIndexOfCertification)
                // Positional construction; a NULL title or originalTitle throws.
                val _tmpGeneral = GeneralInfo(
                    _tmpTitle!!, _tmpOriginalTitle!!, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop,
                    _tmpTagLine, _tmpLogo, _tmpRuntime, _tmpGenres, _tmpCertification
                )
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
                // Timestamps converted through the shared dateConverter.
                val _tmpUser = UserAction()
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCollectedAt)
                }
                // collected_at is always present on this path because of the WHERE clause.
                val _tmp_2 = dateConverter.toOffsetDateTime(_tmp_1)
                _tmpUser.collected_at = _tmp_2
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfWatchedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfWatchedAt)
                }
                val _tmp_4 = dateConverter.toOffsetDateTime(_tmp_3)
                _tmpUser.watched_at = _tmp_4
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfWatchlistAt)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfWatchlistAt)
                }
                val _tmp_6 = dateConverter.toOffsetDateTime(_tmp_5)
                _tmpUser.watchlist_at = _tmp_6
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfFocusAt)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfFocusAt)
                }
                val _tmp_8 = dateConverter.toOffsetDateTime(_tmp_7)
                _tmpUser.focus_at = _tmp_8
                _tmpUser.plays = _cursor.getInt(_cursorIndexOfPlays)
                _tmpUser.position = _cursor.getLong(_cursorIndexOfPosition)
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfHidden)
                // Non-zero hidden reads as true.
                _tmpUser.hidden = _tmp_9 != 0
                _item = MovieEntity(_tmpId, _tmpIds, _tmpGeneral, _tmpRating, _tmpUser)
                _result.add(_item)
            }
            // Page list in SQL order, possibly empty.
            return _result
        } finally {
            // Close and release on every exit.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Insert-or-merge entry point keyed by external ids rather than by _id. A movie whose tmdbid,
     * imdbid or traktid matches a stored row is merged into that row; otherwise it becomes a new
     * row. Both branches return a Long key: the stored _id on the merge path, the row id from
     * insertMovie on the insert path.
     */
    override fun upsertMovie(movie: MovieEntity): Long {
        // Look up an already stored movie by any of its ids
        val existing = getMovieByIds(movie.ids)

        // Found: merge with the stored movie and update its row
        if (existing != null) {
            // Inside apply the receiver is movie itself, so the unqualified _id below is
            // movie._id.
            movie.apply {
                // CursorUtils.mergeMovies receives the incoming movie first and the stored one
                // second; what it changes is decided there. The _id assignment comes after it, so
                // the stored key is what ends up on movie whatever the merge did.
                CursorUtils.mergeMovies(movie, existing)
                // Copying the stored key is what makes updateMovie hit the existing row: the
                // update's WHERE clause is `_id` = ?, bound to movie._id. Without it an incoming
                // movie with _id 0 would update no row.
                _id = existing._id
            }
            // On this path the stored row's key is returned, the same kind of value as the row id
            // the insert path returns from insertMovie.
            updateMovie(movie)
            // The row count returned by updateMovie is not checked; the key is returned regardless
            // of whether the update changed a row.
            return movie._id
        }

        // No stored match: the movie is inserted as given, and the row id of the new row is
        // returned.
        return insertMovie(movie)
    }

    /**
     * Inserts one movie in its own transaction and returns the row id SQLite reports for it.
     */
    override fun insertMovie(movie: MovieEntity): Long {
        database.assertNotSuspendingTransaction()
        // The transaction opened here is committed only if setTransactionSuccessful runs before
        // endTransaction.
        database.beginTransaction()
        try {
            // insertAndReturnId binds the entity through insertAdapter.bind and runs the INSERT OR
            // REPLACE; the returned Long is the inserted row's id.
            val _result = insertAdapter.insertAndReturnId(movie)
            // Marking success after the insert means a thrown exception skips this line, and
            // endTransaction then rolls the insert back.
            database.setTransactionSuccessful()
            return _result
        } finally {
            // endTransaction runs on every path, committing or rolling back depending on whether
            // success was marked.
            database.endTransaction()
        }
    }

    /**
     * Updates the row whose _id equals movie._id and returns how many rows changed: 1 when the key
     * exists, 0 when it does not.
     */
    override fun updateMovie(movie: MovieEntity): Int {
        database.assertNotSuspendingTransaction()
        // Own transaction, with the same commit-on-success pattern as insertMovie.
        database.beginTransaction()
        try {
            // handle binds the entity through updateAdapter.bind and runs the UPDATE; the total is
            // the number of rows the statement changed.
            val _total = updateAdapter.handle(movie)
            database.setTransactionSuccessful()
            // Returned from inside try; endTransaction in finally still runs first.
            return _total
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Blocking form of observeMatch: same SQL, same six bindings, but the query runs now and the
     * first matching row is mapped to a MovieEntity, or null when none matches. upsertMovie
     * depends on this through getMovieByIds.
     */
    fun findMatch(tmdbid: Int?, imdbid: String?, traktid: Int?): MovieEntity? {
        // Identical to the SQL in observeMatch; a NULL id disables its clause, so only the ids
        // that are set can match.
        val queryString =
            "SELECT * FROM MovieEntity WHERE (? IS NOT NULL AND tmdbid=?) OR (? IS NOT NULL AND imdbid=?) OR (? IS NOT NULL AND traktid=?)"

        // Six bindings in pairs, exactly as in observeMatch: tmdbid at 1 and 2, imdbid at 3 and 4,
        // traktid at 5 and 6.
        val statement = RoomSQLiteQuery.acquire(queryString, 6).apply {
            if (tmdbid == null) bindNull(1) else bindLong(1, tmdbid.toLong())
            if (tmdbid == null) bindNull(2) else bindLong(2, tmdbid.toLong())
            if (imdbid == null) bindNull(3) else bindString(3, imdbid)
            if (imdbid == null) bindNull(4) else bindString(4, imdbid)
            if (traktid == null) bindNull(5) else bindLong(5, traktid.toLong())
            if (traktid == null) bindNull(6) else bindLong(6, traktid.toLong())
        }

        // Synchronous query, so it is refused inside a suspending transaction; upsertMovie
        // therefore inherits the same restriction.
        database.assertNotSuspendingTransaction()
        // Uncopied cursor without cancellation, closed in the finally block.
        val cursor = androidx.room.util.query(database, statement, false, null)
        try {
            // Column positions under shorter local names; the set of columns is the same 33 the
            // other readers use.
            val idI = CursorUtils.getColumnIndexOrThrow(cursor, "_id")
            val tmdbI = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbid")
            val imdbI = CursorUtils.getColumnIndexOrThrow(cursor, "imdbid")
            val traktI = CursorUtils.getColumnIndexOrThrow(cursor, "traktid")
            val tvdbI = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbid")
            val titleI = CursorUtils.getColumnIndexOrThrow(cursor, "title")
            val originalTitleI = CursorUtils.getColumnIndexOrThrow(cursor, "originalTitle")
            val overviewI = CursorUtils.getColumnIndexOrThrow(cursor, "overview")
            val releaseDateI = CursorUtils.getColumnIndexOrThrow(cursor, "releaseDate")
            val posterI = CursorUtils.getColumnIndexOrThrow(cursor, "poster")
            val backdropI = CursorUtils.getColumnIndexOrThrow(cursor, "backdrop")
            val tagLineI = CursorUtils.getColumnIndexOrThrow(cursor, "tagLine")
            val logoI = CursorUtils.getColumnIndexOrThrow(cursor, "logo")
            val runtimeI = CursorUtils.getColumnIndexOrThrow(cursor, "runtime")
            val genresI = CursorUtils.getColumnIndexOrThrow(cursor, "genres")
            val certificationI = CursorUtils.getColumnIndexOrThrow(cursor, "certification")
            val tmdbVotesI = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbVotes")
            val imdbVotesI = CursorUtils.getColumnIndexOrThrow(cursor, "imdbVotes")
            val traktVotesI = CursorUtils.getColumnIndexOrThrow(cursor, "traktVotes")
            val tvdbVotesI = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbVotes")
            val userVotesI = CursorUtils.getColumnIndexOrThrow(cursor, "userVotes")
            val tmdbRatingI = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbRating")
            val imdbRatingI = CursorUtils.getColumnIndexOrThrow(cursor, "imdbRating")
            val traktRatingI = CursorUtils.getColumnIndexOrThrow(cursor, "traktRating")
            val tvdbRatingI = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbRating")
            val userRatingI = CursorUtils.getColumnIndexOrThrow(cursor, "userRating")
            val collectedAtI = CursorUtils.getColumnIndexOrThrow(cursor, "collected_at")
            val watchedAtI = CursorUtils.getColumnIndexOrThrow(cursor, "watched_at")
            val watchlistAtI = CursorUtils.getColumnIndexOrThrow(cursor, "watchlist_at")
            val focusAtI = CursorUtils.getColumnIndexOrThrow(cursor, "focus_at")
            val playsI = CursorUtils.getColumnIndexOrThrow(cursor, "plays")
            val positionI = CursorUtils.getColumnIndexOrThrow(cursor, "position")
            val hiddenI = CursorUtils.getColumnIndexOrThrow(cursor, "hidden")

            // When several rows match, for instance one by tmdbid and another by traktid, only the
            // first row the cursor yields is mapped; the SQL has no ORDER BY, so SQLite decides
            // which one that is.
            return if (cursor.moveToFirst()) {
                val id = cursor.getLong(idI)
                val ids = Ids()
                // Same null handling as the other readers, written as expressions instead of if
                // blocks.
                ids.tmdbid = if (cursor.isNull(tmdbI)) null else cursor.getInt(tmdbI)
                ids.imdbid = if (cursor.isNull(imdbI)) null else cursor.getString(imdbI)
                ids.traktid = if (cursor.isNull(traktI)) null else cursor.getInt(traktI)
                ids.tvdbid = if (cursor.isNull(tvdbI)) null else cursor.getInt(tvdbI)
                val title = if (cursor.isNull(titleI)) null else cursor.getString(titleI)
                val originalTitle = if (cursor.isNull(originalTitleI)) null else cursor.getString(originalTitleI)
                val overview = if (cursor.isNull(overviewI)) null else cursor.getString(overviewI)
                val releaseDate = cursor.getLong(releaseDateI)
                val poster = if (cursor.isNull(posterI)) null else cursor.getString(posterI)
                val backdrop = if (cursor.isNull(backdropI)) null else cursor.getString(backdropI)
                val tagLine = if (cursor.isNull(tagLineI)) null else cursor.getString(tagLineI)
                val logo = if (cursor.isNull(logoI)) null else cursor.getString(logoI)
                val runtime = if (cursor.isNull(runtimeI)) null else cursor.getInt(runtimeI)
                val genresStr = if (cursor.isNull(genresI)) null else cursor.getString(genresI)
                // Genre text converted to the list type, null passed through to the converter when
                // the column is NULL.
                val genres = Converters.toStringList(genresStr)
                val certification = if (cursor.isNull(certificationI)) null else cursor.getString(certificationI)
                // Positional GeneralInfo; !! throws for a NULL title or originalTitle, after which
                // the finally block closes the cursor.
                val general = GeneralInfo(
                    title!!, originalTitle!!, overview, releaseDate, poster, backdrop,
                    tagLine, logo, runtime, genres, certification
                )
                // Vote counts as Int and scores as Double, each null for a NULL column, set inside
                // apply on a fresh Rating.
                val rating = Rating().apply {
                    tmdbVotes = if (cursor.isNull(tmdbVotesI)) null else cursor.getInt(tmdbVotesI)
                    imdbVotes = if (cursor.isNull(imdbVotesI)) null else cursor.getInt(imdbVotesI)
                    traktVotes = if (cursor.isNull(traktVotesI)) null else cursor.getInt(traktVotesI)
                    tvdbVotes = if (cursor.isNull(tvdbVotesI)) null else cursor.getInt(tvdbVotesI)
                    userVotes = if (cursor.isNull(userVotesI)) null else cursor.getInt(userVotesI)
                    tmdbRating = if (cursor.isNull(tmdbRatingI)) null else cursor.getDouble(tmdbRatingI)
                    imdbRating = if (cursor.isNull(imdbRatingI)) null else cursor.getDouble(imdbRatingI)
                    traktRating = if (cursor.isNull(traktRatingI)) null else cursor.getDouble(traktRatingI)
                    tvdbRating = if (cursor.isNull(tvdbRatingI)) null else cursor.getDouble(tvdbRatingI)
                    userRating = if (cursor.isNull(userRatingI)) null else cursor.getDouble(userRatingI)
                }
                // UserAction filled inside apply, so the names on the left are its own properties.
                val userAction = UserAction().apply {
                    // Each timestamp string, or null, passes through dateConverter.toOffsetDateTime. The adapters
                    // write these columns from dateConverter.fromOffsetDateTime output.
                    collected_at = dateConverter.toOffsetDateTime(if (cursor.isNull(collectedAtI)) null else cursor.getString(collectedAtI))
                    watched_at = dateConverter.toOffsetDateTime(if (cursor.isNull(watchedAtI)) null else cursor.getString(watchedAtI))
                    watchlist_at = dateConverter.toOffsetDateTime(if (cursor.isNull(watchlistAtI)) null else cursor.getString(watchlistAtI))
                    focus_at = dateConverter.toOffsetDateTime(if (cursor.isNull(focusAtI)) null else cursor.getString(focusAtI))
                    // plays and position are read without null checks, as on every other read
                    // path.
                    plays = cursor.getInt(playsI)
                    position = cursor.getLong(positionI)
                    // Non-zero hidden reads as true, matching the 1 or 0 the adapters write.
                    hidden = cursor.getInt(hiddenI) != 0
                }
                // Value of the if expression, and so of the method, when a row exists.
                MovieEntity(id, ids, general, rating, userAction)
            } else null
        } finally {
            // Cursor closed, then the pooled statement released, on every exit including
            // exceptions from the !! checks.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Blocking counterpart of getMovieFlow: the Ids go through safe() and only tmdbid, imdbid and
     * traktid reach findMatch, so tvdbid is not used to find a match.
     */
    override fun getMovieByIds(ids: Ids): MovieEntity? {
        val safeIds = ids.safe()
        return findMatch(safeIds.tmdbid, safeIds.imdbid, safeIds.traktid)
    }

    @JvmField val genreConverter = Converters

    /**
     * One converter instance shared by every read mapping and by both adapters, so the text
     * written for a timestamp and the text parsed back go through the same object.
     */
    @JvmField val dateConverter = DateConverter()

    /**
     * Writes a MovieEntity as one row; insertMovie drives it through insertAndReturnId. The
     * adapter is created with the same database as every query in this class.
     */
    val insertAdapter = object : androidx.room.EntityInsertionAdapter<MovieEntity>(database) {
        // OR REPLACE lets SQLite replace an existing row that conflicts on a key or unique column
        // instead of failing. nullif(?, 0) turns a bound _id of 0 into NULL, so an entity that
        // still has _id 0 is inserted without a key of its own; a non-zero _id is written as
        // given. There are 33 columns and 33 placeholders, and bind must fill indexes 1 to 33 in
        // this column order.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `MovieEntity` (`_id`,`tmdbid`,`imdbid`,`traktid`,`tvdbid`,`title`,`originalTitle`,`overview`,`releaseDate`,`poster`,`backdrop`,`tagLine`,`logo`,`runtime`,`genres`,`certification`,`tmdbVotes`,`imdbVotes`,`traktVotes`,`tvdbVotes`,`userVotes`,`tmdbRating`,`imdbRating`,`traktRating`,`tvdbRating`,`userRating`,`collected_at`,`watched_at`,`watchlist_at`,`focus_at`,`plays`,`position`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Fills all 33 placeholders group by group: index 1 the key, 2 to 5 the ids, 6 to 16 the
        // general info, 17 to 26 the rating, 27 to 33 the user action. Every group has a branch
        // for a null part so that no index is left unbound.
        override fun bind(statement: SupportSQLiteStatement, entity: MovieEntity) {
            // _id goes in at index 1, where nullif maps 0 to NULL. Example: _id 0 stores NULL as
            // the key value, _id 42 stores 42.
            statement.bindLong(1, entity._id)
            val _tmpIds = entity.ids
            // The properties are read again after the null check, and Kotlin cannot smart-cast a
            // property of another object that may change between reads; hence the !! after each
            // check.
            if (_tmpIds != null) {
                if (_tmpIds.tmdbid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpIds.tmdbid!!.toLong())
                }
                if (_tmpIds.imdbid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpIds.imdbid!!)
                }
                if (_tmpIds.traktid == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpIds.traktid!!.toLong())
                }
                if (_tmpIds.tvdbid == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpIds.tvdbid!!.toLong())
                }
            } else {
                // With no Ids part the four id indexes 2 to 5 are handed to Statements.bindNull in
                // one call.
                Statements.bindNull(statement, 2, 3, 4, 5)
            }
            val _tmpGeneral = entity.general
            if (_tmpGeneral != null) {
                if (_tmpGeneral.title == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpGeneral.title!!)
                }
                if (_tmpGeneral.originalTitle == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpGeneral.originalTitle!!)
                }
                if (_tmpGeneral.overview == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpGeneral.overview!!)
                }
                // releaseDate is bound as a Long with no null branch, consistent with the readers
                // taking it from getLong.
                statement.bindLong(9, _tmpGeneral.releaseDate)
                if (_tmpGeneral.poster == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpGeneral.poster!!)
                }
                if (_tmpGeneral.backdrop == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpGeneral.backdrop!!)
                }
                if (_tmpGeneral.tagLine == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpGeneral.tagLine!!)
                }
                if (_tmpGeneral.logo == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpGeneral.logo!!)
                }
                if (_tmpGeneral.runtime == null) {
                    statement.bindNull(14)
                } else {
                    // runtime is an Int widened to Long for binding.
                    statement.bindLong(14, _tmpGeneral.runtime!!.toLong())
                }
                // Genres are turned into one string by Converters.fromStringList; a null result is
                // bound as NULL, and the readers reverse this with toStringList.
                val _tmp = Converters.fromStringList(_tmpGeneral.genres)
                if (_tmp == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, _tmp)
                }
                if (_tmpGeneral.certification == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmpGeneral.certification!!)
                }
            } else {
                // With no GeneralInfo part, indexes 6 to 13 go to Statements.bindNull in two calls
                // of four, and 14 to 16 are bound NULL directly, covering the same eleven indexes
                // as the branch above.
                Statements.bindNull(statement, 6, 7, 8, 9)
                Statements.bindNull(statement, 10, 11, 12, 13)
                statement.bindNull(14)
                statement.bindNull(15)
                statement.bindNull(16)
            }
            // Rating group, indexes 17 to 26: five vote counts as Long, then five scores as
            // Double.
            val _tmpRating = entity.rating
            if (_tmpRating != null) {
                if (_tmpRating.tmdbVotes == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, _tmpRating.tmdbVotes!!.toLong())
                }
                if (_tmpRating.imdbVotes == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, _tmpRating.imdbVotes!!.toLong())
                }
                if (_tmpRating.traktVotes == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindLong(19, _tmpRating.traktVotes!!.toLong())
                }
                if (_tmpRating.tvdbVotes == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, _tmpRating.tvdbVotes!!.toLong())
                }
                if (_tmpRating.userVotes == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, _tmpRating.userVotes!!.toLong())
                }
                if (_tmpRating.tmdbRating == null) {
                    statement.bindNull(22)
                } else {
                    // Scores are bound as Double, matching getDouble on the read side.
                    statement.bindDouble(22, _tmpRating.tmdbRating!!)
                }
                if (_tmpRating.imdbRating == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindDouble(23, _tmpRating.imdbRating!!)
                }
                if (_tmpRating.traktRating == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindDouble(24, _tmpRating.traktRating!!)
                }
                if (_tmpRating.tvdbRating == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindDouble(25, _tmpRating.tvdbRating!!)
                }
                if (_tmpRating.userRating == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindDouble(26, _tmpRating.userRating!!)
                }
            } else {
                // Without a Rating part, indexes 17 to 24 go to Statements.bindNull four at a
                // time, and 25 and 26 are bound NULL directly.
                Statements.bindNull(statement, 17, 18, 19, 20)
                Statements.bindNull(statement, 21, 22, 23, 24)
                statement.bindNull(25)
                statement.bindNull(26)
            }
            // User-action group, indexes 27 to 33: four timestamps as text, then plays, position
            // and hidden.
            val _tmpUser = entity.userAction
            if (_tmpUser != null) {
                // Each timestamp goes through dateConverter.fromOffsetDateTime; a null result is
                // stored as NULL, which the list queries use to leave a movie out of a watched,
                // collected or watchlist page.
                val _tmp_1 = dateConverter.fromOffsetDateTime(_tmpUser.collected_at)
                if (_tmp_1 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, _tmp_1)
                }
                val _tmp_2 = dateConverter.fromOffsetDateTime(_tmpUser.watched_at)
                if (_tmp_2 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, _tmp_2)
                }
                val _tmp_3 = dateConverter.fromOffsetDateTime(_tmpUser.watchlist_at)
                if (_tmp_3 == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, _tmp_3)
                }
                val _tmp_4 = dateConverter.fromOffsetDateTime(_tmpUser.focus_at)
                if (_tmp_4 == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, _tmp_4)
                }
                // plays is widened from Int to Long; position is already a Long.
                statement.bindLong(31, _tmpUser.plays.toLong())
                statement.bindLong(32, _tmpUser.position)
                // hidden is stored as 1 for true and 0 for false; the readers map any non-zero
                // value back to true.
                val _tmp_5 = if (_tmpUser.hidden) 1 else 0
                statement.bindLong(33, _tmp_5.toLong())
            } else {
                // Without a UserAction part, timestamps 27 to 30 go to Statements.bindNull and
                // plays, position and hidden are bound NULL directly.
                Statements.bindNull(statement, 27, 28, 29, 30)
                statement.bindNull(31)
                statement.bindNull(32)
                statement.bindNull(33)
            }
        }
    }

    /**
     * Rewrites every column of the row whose key equals the entity's _id; updateMovie drives it
     * through handle, which returns the changed row count.
     */
    val updateAdapter = object : androidx.room.EntityDeletionOrUpdateAdapter<MovieEntity>(database) {
        // 33 SET placeholders in the same column order as the insert, plus a 34th for the WHERE
        // key. OR REPLACE makes SQLite remove any other row that would conflict on a unique column
        // before applying the update, instead of failing.
        override fun createQuery(): String =
            "UPDATE OR REPLACE `MovieEntity` SET `_id` = ?,`tmdbid` = ?,`imdbid` = ?,`traktid` = ?,`tvdbid` = ?,`title` = ?,`originalTitle` = ?,`overview` = ?,`releaseDate` = ?,`poster` = ?,`backdrop` = ?,`tagLine` = ?,`logo` = ?,`runtime` = ?,`genres` = ?,`certification` = ?,`tmdbVotes` = ?,`imdbVotes` = ?,`traktVotes` = ?,`tvdbVotes` = ?,`userVotes` = ?,`tmdbRating` = ?,`imdbRating` = ?,`traktRating` = ?,`tvdbRating` = ?,`userRating` = ?,`collected_at` = ?,`watched_at` = ?,`watchlist_at` = ?,`focus_at` = ?,`plays` = ?,`position` = ?,`hidden` = ? WHERE `_id` = ?"

        // Indexes 1 to 33 are filled exactly as in insertAdapter.bind, so a change to a column
        // there has to be mirrored here at the same index.
        override fun bind(statement: SupportSQLiteStatement, entity: MovieEntity) {
            // The key is written back into `_id` at index 1 and also used at index 34 in the WHERE
            // clause, so the update never moves a row to a new key.
            statement.bindLong(1, entity._id)
            val _tmpIds = entity.ids
            if (_tmpIds != null) {
                if (_tmpIds.tmdbid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpIds.tmdbid!!.toLong())
                }
                if (_tmpIds.imdbid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpIds.imdbid!!)
                }
                if (_tmpIds.traktid == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpIds.traktid!!.toLong())
                }
                if (_tmpIds.tvdbid == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpIds.tvdbid!!.toLong())
                }
            } else {
                // With no Ids part, indexes 2 to 5 go to Statements.bindNull, as on insert.
                Statements.bindNull(statement, 2, 3, 4, 5)
            }
            val _tmpGeneral = entity.general
            if (_tmpGeneral != null) {
                if (_tmpGeneral.title == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpGeneral.title!!)
                }
                if (_tmpGeneral.originalTitle == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpGeneral.originalTitle!!)
                }
                if (_tmpGeneral.overview == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpGeneral.overview!!)
                }
                statement.bindLong(9, _tmpGeneral.releaseDate)
                if (_tmpGeneral.poster == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpGeneral.poster!!)
                }
                if (_tmpGeneral.backdrop == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpGeneral.backdrop!!)
                }
                if (_tmpGeneral.tagLine == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpGeneral.tagLine!!)
                }
                if (_tmpGeneral.logo == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpGeneral.logo!!)
                }
                if (_tmpGeneral.runtime == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _tmpGeneral.runtime!!.toLong())
                }
                // Genres serialized through Converters.fromStringList, the same way as on insert.
                val _tmp = Converters.fromStringList(_tmpGeneral.genres)
                if (_tmp == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, _tmp)
                }
                if (_tmpGeneral.certification == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmpGeneral.certification!!)
                }
            } else {
                // Null GeneralInfo: the same split of indexes 6 to 16 between Statements.bindNull
                // and direct bindNull calls as on insert.
                Statements.bindNull(statement, 6, 7, 8, 9)
                Statements.bindNull(statement, 10, 11, 12, 13)
                statement.bindNull(14)
                statement.bindNull(15)
                statement.bindNull(16)
            }
            val _tmpRating = entity.rating
            if (_tmpRating != null) {
                if (_tmpRating.tmdbVotes == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, _tmpRating.tmdbVotes!!.toLong())
                }
                if (_tmpRating.imdbVotes == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, _tmpRating.imdbVotes!!.toLong())
                }
                if (_tmpRating.traktVotes == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindLong(19, _tmpRating.traktVotes!!.toLong())
                }
                if (_tmpRating.tvdbVotes == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, _tmpRating.tvdbVotes!!.toLong())
                }
                if (_tmpRating.userVotes == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindLong(21, _tmpRating.userVotes!!.toLong())
                }
                if (_tmpRating.tmdbRating == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindDouble(22, _tmpRating.tmdbRating!!)
                }
                if (_tmpRating.imdbRating == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindDouble(23, _tmpRating.imdbRating!!)
                }
                if (_tmpRating.traktRating == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindDouble(24, _tmpRating.traktRating!!)
                }
                if (_tmpRating.tvdbRating == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindDouble(25, _tmpRating.tvdbRating!!)
                }
                if (_tmpRating.userRating == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindDouble(26, _tmpRating.userRating!!)
                }
            } else {
                // Null Rating: indexes 17 to 26 split the same way as on insert.
                Statements.bindNull(statement, 17, 18, 19, 20)
                Statements.bindNull(statement, 21, 22, 23, 24)
                statement.bindNull(25)
                statement.bindNull(26)
            }
            val _tmpUser = entity.userAction
            if (_tmpUser != null) {
                // Timestamps written through the shared dateConverter, as on insert.
                val _tmp_1 = dateConverter.fromOffsetDateTime(_tmpUser.collected_at)
                if (_tmp_1 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, _tmp_1)
                }
                val _tmp_2 = dateConverter.fromOffsetDateTime(_tmpUser.watched_at)
                if (_tmp_2 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, _tmp_2)
                }
                val _tmp_3 = dateConverter.fromOffsetDateTime(_tmpUser.watchlist_at)
                if (_tmp_3 == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, _tmp_3)
                }
                val _tmp_4 = dateConverter.fromOffsetDateTime(_tmpUser.focus_at)
                if (_tmp_4 == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, _tmp_4)
                }
                statement.bindLong(31, _tmpUser.plays.toLong())
                statement.bindLong(32, _tmpUser.position)
                // hidden stored as 1 or 0.
                val _tmp_5 = if (_tmpUser.hidden) 1 else 0
                statement.bindLong(33, _tmp_5.toLong())
            } else {
                // Null UserAction: indexes 27 to 33 split the same way as on insert.
                Statements.bindNull(statement, 27, 28, 29, 30)
                statement.bindNull(31)
                statement.bindNull(32)
                statement.bindNull(33)
            }
            // Index 34 is the WHERE key; with no row holding this _id the update changes nothing
            // and handle reports 0.
            statement.bindLong(34, entity._id)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * insertAdapter and updateAdapter exist. A MovieDeleteStatement is constructed with the
     * database, and the object is not assigned to any property.
     */
    init { MovieDeleteStatement(database) }

    /**
     * Runs last, after the block above; a MovieDeleteAllStatement is constructed with the same
     * database, and again the object is not assigned to any property.
     */
    init { MovieDeleteAllStatement(database) }
}
