/*
 * Shared statement that sets selected to 0 on every ProviderEntity row at once.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class ProviderResetSelectedStatement_Impl(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "UPDATE ProviderEntity SET selected = 0"
}
