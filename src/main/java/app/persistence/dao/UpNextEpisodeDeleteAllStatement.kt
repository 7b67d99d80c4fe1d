/*
 * Shared statement that deletes every UpNextEpisodeEntity row each time it runs.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpNextEpisodeDeleteAllStatement(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM UpNextEpisodeEntity"
}
