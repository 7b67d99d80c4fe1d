package app.persistence.dao

import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow

/**
 * List queries take a page index and a page size.
 */
interface ShowDao {

    fun insertShow(show: ShowEntity): Long

    fun deleteShow(show: ShowEntity): Int

    fun upsertShow(show: ShowEntity): Long

    /**
     * Nullable because the ID may match no row.
     */
    fun getShowById(id: Long): ShowEntity?

    fun getShowByIds(ids: Ids): ShowEntity?

    fun observeShowByIds(ids: Ids): Flow<ShowEntity?>

    fun findShowsWithFlag(page: Int, size: Int, flag: Boolean): ArrayList<ShowEntity>

    fun findShowsFiltered(page: Int, size: Int, flag: Boolean): ArrayList<ShowEntity>

    fun findShowsFilteredList(page: Int, size: Int, flag: Boolean): ArrayList<ShowEntity>

    fun findRecentShows(page:Int,size:Int): ArrayList<ShowEntity>

    /**
     * Takes a size but no page.
     */
    fun findShowsByStatus(status: Int,size: Int): ArrayList<ShowEntity>

    fun findShowsPage(page: Int, size: Int) : ArrayList<ShowEntity>
}
