package app.persistence.dao

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Statement helpers shared by the DAO adapters.
 */
object Statements {

    /**
     * Binds NULL to each of the given placeholders, as when a whole embedded object is absent.
     */
    @JvmStatic
    fun bindNull(statement: SupportSQLiteStatement, vararg indices: Int) {
        for (index in indices) {
            statement.bindNull(index)
        }
    }
}
