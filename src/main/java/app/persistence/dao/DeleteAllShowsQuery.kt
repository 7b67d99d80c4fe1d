package app.persistence.dao

import androidx.room.p_2
import androidx.room.x_2

class DeleteAllShowsQuery(database: p_2) : x_2(database) {
    /**
     * No WHERE clause, so every ShowEntity row is removed.
     */
    override fun b(): String = "DELETE FROM ShowEntity"
}
