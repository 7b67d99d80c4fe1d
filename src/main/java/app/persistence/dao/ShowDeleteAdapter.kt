/*
 * Room adapter that deletes one ShowEntity row by _id; bind casts each entity to ShowEntity, so
 * any other type throws ClassCastException.
 */
package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.ShowEntity

class ShowDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Any>(database) {

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        statement.bindLong(1, (entity as ShowEntity)._id)
    }

    override fun createQuery(): String = "DELETE FROM `ShowEntity` WHERE `_id` = ?"
}
