/*
 * Adapter that deletes the provider row whose authority matches the entity's own.
 */
package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.ProviderEntity

internal class ProviderDeleteStatement(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<ProviderEntity>(database) {
    override fun createQuery(): String = "DELETE FROM `ProviderEntity` WHERE `authority` = ?"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: ProviderEntity,
    ) {
        // A null authority is bound as NULL, and authority = NULL is never true in SQL, so no row
        // is deleted.
        val _tmpAuthority: String? = entity.authority
        if (_tmpAuthority == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, _tmpAuthority)
        }
    }
}
