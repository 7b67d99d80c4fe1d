/*
 * Implements SeasonDao by hand against Room, finding a stored season by show and season number and
 * writing seasons through update and insertion adapters built once per instance. insertSeason
 * drives the flow: it calls findSeason first, then either merges the incoming entity with the
 * stored row and calls updateSeason, or falls through to insertSeason2. findSeason, insertSeason2
 * and updateSeason all check with assertNotSuspendingTransaction before touching the database.
 * Each of the two writes commits in its own transaction. The database and adapter fields are
 * shared by every call on the instance.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import utils.CursorUtils

class SeasonDao2(database: MVDatabase) : SeasonDao {
    @JvmField val genreConverter = Converters

    val database: RoomDatabase = database

    val insertionAdapter = SeasonInsertAdapter(this, database)

    init {
        // constructed but not kept
        SeasonDeleteAdapter(database)
    }

    val updateAdapter = SeasonUpdateAdapter(this, database)

    init {
        // constructed but not kept
        SeasonDeleteAllQuery(database)
    }

    /**
     * Upsert keyed on season number plus show ID. Returns the stored row's ID when a row exists,
     * otherwise the result of insertSeason2.
     */
    override fun insertSeason(item: SeasonEntity): Long {
        // The lookup matches on the entity's tvdbShowID, stored in the series_id column, plus its
        // season number.
        val databaseItem = findSeason(item.number, item.tvdbShowID)
        if (databaseItem != null) {
            CursorUtils.mergeSeason(item, databaseItem)
            // Gives the incoming entity the stored row's _id before it is passed to updateSeason.
            item._id = databaseItem._id
            updateSeason(item)
            // The updated row count is discarded, so an existing row found with _id 42 returns 42
            // whether or not the update changed anything.
            return databaseItem._id
        }
        return insertSeason2(item)
    }

    fun findSeason(seasonNumber: Int, seriesID: Long): SeasonEntity? {
        // The argument count 2 must match the two placeholders bound below; the statement comes
        // from Room's pool and is handed back in the finally block.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM SeasonEntity WHERE series_id=? AND season_number=?", 2)
        // Placeholder 1 is series_id and placeholder 2 is season_number; the Int season number is
        // widened to Long for binding.
        statement.bindLong(1, seriesID)
        statement.bindLong(2, seasonNumber.toLong())
        this.database.assertNotSuspendingTransaction()
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        val queryResult = androidx.room.util.query(this.database, statement, false, null)
        try {
            // All column positions are resolved by name once, before any row is read.
            val _idIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "_id")
            val traktSeasonIdIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "season_id")
            val tvdbShowIDIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "series_id")
            val numberIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "season_number")
            val isCompletedIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "is_completed")
            val isAiredIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "is_aired")
            val isHiddenIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "hidden")
            val titleIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "title")
            val originalTitleIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "originalTitle")
            val overviewIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "overview")
            val releaseDateIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "releaseDate")
            val posterIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "poster")
            val backdropIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "backdrop")
            val tagLineIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "tagLine")
            val logoIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "logo")
            val runtimeIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "runtime")
            val genresIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "genres")
            val certificationIndex = CursorUtils.getColumnIndexOrThrow(queryResult, "certification")

            // Only the first matching row is turned into an entity, and further matches are
            // ignored; with no match the method returns null.
            val items = if (queryResult.moveToFirst()) {
                val _id = queryResult.getLong(_idIndex)
                val traktSeasonId = queryResult.getLong(traktSeasonIdIndex)
                val tvdbShowID = queryResult.getLong(tvdbShowIDIndex)
                val number = queryResult.getInt(numberIndex)
                // The flag columns are stored as integers, so 1 reads as true and 0 as false.
                val isCompleted = queryResult.getInt(isCompletedIndex) != 0
                val isAired = queryResult.getInt(isAiredIndex) != 0
                val isHidden = queryResult.getInt(isHiddenIndex) != 0
                // A null String? local, so a NULL genres column passes null into
                // Converters.toStringList.
                var tmp: String? = null
                // A NULL title or originalTitle becomes an empty string, while the other nullable
                // text columns and runtime stay null; releaseDate is read with no null check.
                val generalSeasonInfo = GeneralInfo(
                    if (queryResult.isNull(titleIndex)) "" else queryResult.getString(titleIndex),
                    if (queryResult.isNull(originalTitleIndex)) "" else queryResult.getString(
                        originalTitleIndex
                    ),
                    if (queryResult.isNull(overviewIndex)) null else queryResult.getString(overviewIndex),
                    queryResult.getLong(releaseDateIndex),
                    if (queryResult.isNull(posterIndex)) null else queryResult.getString(posterIndex),
                    if (queryResult.isNull(backdropIndex)) null else queryResult.getString(
                        backdropIndex
                    ),
                    if (queryResult.isNull(tagLineIndex)) null else queryResult.getString(tagLineIndex),
                    if (queryResult.isNull(logoIndex)) null else queryResult.getString(logoIndex),
                    if (queryResult.isNull(runtimeIndex)) null else queryResult.getInt(runtimeIndex),
                    Converters.toStringList(
                        if (queryResult.isNull(genresIndex)) tmp else queryResult.getString(
                            genresIndex
                        )
                    ),
                    if (queryResult.isNull(certificationIndex)) null else queryResult.getString(
                        certificationIndex
                    ),
                )
                // The SeasonEntity constructor arguments are positional, so this order must follow
                // the entity's constructor.
                SeasonEntity(
                    _id,
                    traktSeasonId,
                    tvdbShowID,
                    number,
                    isCompleted,
                    isAired,
                    generalSeasonInfo,
                    isHidden
                )
            } else {
                null
            }
            return items
        } finally {
            // Runs even when a read throws, closing the cursor and returning the pooled statement.
            queryResult.close()
            statement.release()
        }
    }

    fun insertSeason2(season: SeasonEntity): Long {
        this.database.assertNotSuspendingTransaction()
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        this.database.beginTransaction()
        try {
            // Returns the ID that the insertion adapter reports for the new row.
            val id = insertionAdapter.insertAndReturnId(season)
            this.database.setTransactionSuccessful()
            return id
        } finally {
            this.database.endTransaction()
        }
    }

    fun updateSeason(season: SeasonEntity): Int {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            // handle returns the number of rows the update adapter affected, which is passed back
            // to the caller.
            val count = updateAdapter.handle(season)
            this.database.setTransactionSuccessful()
            return count
        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise the update is
            // rolled back.
            this.database.endTransaction()
        }
    }

}
