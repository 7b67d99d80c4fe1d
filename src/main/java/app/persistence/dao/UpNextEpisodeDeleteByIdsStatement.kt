/*
 * Shared statement that deletes up-next rows by series id: placeholders 1 to 3 take the tmdb id
 * and 4 to 6 take the tvdb id.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpNextEpisodeDeleteByIdsStatement(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
    /**
     * A NULL or non-positive id makes its half false; for example, tmdb 0 with tvdb 5 deletes only
     * rows whose series_tvdb_id is 5.
     */
    override fun createQuery(): String = "DELETE FROM UpNextEpisodeEntity WHERE ((? IS NOT NULL AND ? > 0 AND series_tmdb_id=?) OR (? IS NOT NULL AND ? > 0 AND series_tvdb_id=?))"
}
