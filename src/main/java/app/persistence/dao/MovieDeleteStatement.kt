/*
 * Adapter that deletes the movie row matched by its _id; bind puts the entity's _id, widened to
 * Long, into the single placeholder.
 */
package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.MovieEntity

class MovieDeleteStatement(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<MovieEntity>(database) {
    override fun createQuery(): String = "DELETE FROM `MovieEntity` WHERE `_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: MovieEntity) {
        statement.bindLong(1, entity._id.toLong())
    }
}
