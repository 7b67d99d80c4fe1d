/*
 * Adapter that deletes the up-next row matched by its _id, bound as a Long to the only
 * placeholder.
 */
package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.UpNextEpisodeEntity

class UpNextEpisodeDeleteStatement(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<UpNextEpisodeEntity>(database) {
    override fun createQuery(): String = "DELETE FROM `UpNextEpisodeEntity` WHERE `_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: UpNextEpisodeEntity) {
        statement.bindLong(1, entity._id.toLong())
    }
}
