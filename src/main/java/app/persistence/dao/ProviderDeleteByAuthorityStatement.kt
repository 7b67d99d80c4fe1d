/*
 * Shared statement that deletes the provider rows whose authority equals its single bound
 * argument.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class ProviderDeleteByAuthorityStatement_Impl(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM ProviderEntity Where authority=?"
}
