/*
 * Adapter that deletes the episode row matched by its _id; bind puts the entity's _id, widened to
 * Long, into the single placeholder.
 */
package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.EpisodeEntity

class EpisodeDeleteStatement(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<EpisodeEntity>(database) {
    override fun createQuery(): String = "DELETE FROM `EpisodeEntity` WHERE `_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: EpisodeEntity) {
        statement.bindLong(1, entity._id.toLong())
    }
}
