package app.persistence.dao

import androidx.room.e_2
import androidx.room.p_2
import app.sqlite.SqliteStatement
import com.domain.persistence.entities.ShowEntity

class ShowDeleteAdapter(database: p_2) : e_2(database) {

    /**
     * Binds _id to the single placeholder. Any entity that is not a ShowEntity throws
     * ClassCastException.
     */
    override fun d(statement: SqliteStatement, entity: Any) {
        statement.bindLong(1, (entity as ShowEntity)._id)
    }

    override fun b(): String = "DELETE FROM `ShowEntity` WHERE `_id` = ?"
}
