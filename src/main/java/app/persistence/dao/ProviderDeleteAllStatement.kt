/*
 * Shared statement that deletes every ProviderEntity row, returning the same fixed SQL each time.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class ProviderDeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val query = "DELETE FROM ProviderEntity"
        return query
    }
}
