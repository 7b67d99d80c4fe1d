package app.persistence.dao

import androidx.room.p_2
import androidx.room.t_2
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import kotlin.reflect.jvm.internal.impl.builtins.f_2
import utils.CursorUtils

/**
 * Season store backed by MVDatabase. Writes go through the insert and update adapters; the delete
 * adapters made in the init blocks are not held.
 */
class SeasonDao2(database: MVDatabase) : SeasonDao {
    val genreConverter = f_2()

    val database: p_2 = database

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
     * Upsert keyed on season number plus show ID. The return value differs by branch: the updated
     * row count when a row exists, otherwise the result of insertSeason2.
     */
    override fun insertSeason(item: SeasonEntity): Long {
        val databaseItem = findSeason(item.number, item.tvdbShowID)
        if (databaseItem != null) {
            // Merge before copying the ID, so the stored row's values are combined into item while
            // item still has its own _id.
            CursorUtils.mergeSeason(item, databaseItem)
            // The update then carries the stored row's _id instead of the incoming one.
            item._id = databaseItem._id
            return updateSeason(item).toLong()
        }
        return insertSeason2(item)
    }

    /**
     * Returns null when no row matches. With duplicate rows only the first is returned, and with
     * no ORDER BY which one is not fixed.
     */
    fun findSeason(seasonNumber: Int, seriesID: Long): SeasonEntity? {
        val statement = t_2.c(2, "SELECT * FROM SeasonEntity WHERE series_id=? AND season_number=?")
        // Bind order follows the placeholders: 1 is series_id and 2 is season_number.
        statement.d0(1, seriesID)
        statement.d0(2, seasonNumber.toLong())
        this.database.b()
        val queryResult = com.vungle.warren.utility.e_2.A1(this.database, statement, false)
        try {
            // Indexes are looked up by name, so the column order of SELECT * does not matter.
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

            val items = if (queryResult.moveToFirst()) {
                val _id = queryResult.getLong(_idIndex)
                val traktSeasonId = queryResult.getLong(traktSeasonIdIndex)
                val tvdbShowID = queryResult.getLong(tvdbShowIDIndex)
                val number = queryResult.getInt(numberIndex)
                // Booleans are stored as integers; any non-zero value reads as true.
                val isCompleted = queryResult.getInt(isCompletedIndex) != 0
                val isAired = queryResult.getInt(isAiredIndex) != 0
                val isHidden = queryResult.getInt(isHiddenIndex) != 0
                var tmp: String? = null
                val generalSeasonInfo = GeneralInfo(
                    if (queryResult.isNull(titleIndex)) null else queryResult.getString(titleIndex),
                    if (queryResult.isNull(originalTitleIndex)) null else queryResult.getString(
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
                    f_2.g(
                        if (queryResult.isNull(genresIndex)) tmp else queryResult.getString(
                            genresIndex
                        )
                    ),
                    if (queryResult.isNull(certificationIndex)) null else queryResult.getString(
                        certificationIndex
                    ),
                )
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
            queryResult.close()
            statement.release()
        }
    }

    /**
     * o() is reached only after f returns; l() runs in finally whether or not f throws.
     */
    fun insertSeason2(season: SeasonEntity): Long {
        this.database.b()
        this.database.c()
        try {
            val id = insertionAdapter.f(season)
            this.database.o()
            return id
        } finally {
            this.database.l()
        }
    }

    /**
     * Same ordering as insertSeason2: o() only on success, l() on every path.
     */
    fun updateSeason(season: SeasonEntity): Int {
        this.database.b()
        this.database.c()
        try {
            val count = updateAdapter.e(season)
            this.database.o()
            return count
        } finally {
            this.database.l()
        }
    }

}
