/*
 * Implements ProviderDao2 over a RoomDatabase, turning ProviderEntity objects into SQLite rows and
 * back. The init block builds an insertion adapter, an update adapter and a shared
 * delete-by-authority statement. Each write method then runs its adapter or statement inside its
 * own transaction on __db. Both adapters bind the same seven columns in the same order: booleans
 * as 1 or 0, and the two enums as their names through the private converters. getAllProviders uses
 * the same converters in the opposite direction when it reads rows back.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.ProviderSourceType
import com.domain.persistence.entities.ProviderType
import utils.CursorUtils

/**
 * All adapters and statements below are created against this one database, and every transaction
 * in this class is opened on it.
 */
class ProviderDaoImpl(
    private val __db: RoomDatabase,
) : ProviderDao2 {
    /**
     * Prepared INSERT OR REPLACE over all seven columns; insertProvider runs it.
     */
    private val __insertAdapterOfProviderEntity: EntityInsertionAdapter<ProviderEntity>

    private val __updateAdapterOfProviderEntity: EntityDeletionOrUpdateAdapter<ProviderEntity>

    /**
     * Compiled DELETE by authority, reused across calls; deleteProviderByAuthority acquires it
     * before each use and releases it afterwards.
     */
    private val __preparedStmtOfDeleteProviderByAuthority: SharedSQLiteStatement

    init {
        this.__insertAdapterOfProviderEntity =
            object : EntityInsertionAdapter<ProviderEntity>(__db) {
                // OR REPLACE means a row that clashes on a unique or primary key is deleted and
                // the new one written, so inserting a duplicate key does not fail but discards the
                // old row's values.
                override fun createQuery(): String = "INSERT OR REPLACE INTO `ProviderEntity` (`authority`,`packageName`,`title`,`description`,`selected`,`type`,`showType`) VALUES (?,?,?,?,?,?,?)"

                override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: ProviderEntity,
                ) {
                    // Placeholders are 1-based and follow the column list: authority 1,
                    // packageName 2, title 3, description 4, selected 5, type 6, showType 7. A
                    // null string is bound as SQL NULL.
                    val _tmpAuthority: String? = entity.authority
                    if (_tmpAuthority == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindString(1, _tmpAuthority)
                    }
                    val _tmpPackageName: String? = entity.packageName
                    if (_tmpPackageName == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, _tmpPackageName)
                    }
                    val _tmpTitle: String? = entity.title
                    if (_tmpTitle == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, _tmpTitle)
                    }
                    val _tmpDescription: String? = entity.description
                    if (_tmpDescription == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, _tmpDescription)
                    }
                    // SQLite has no boolean type, so selected is stored as 1 for true and 0 for
                    // false; getAllProviders reads any non-zero value back as true.
                    val _tmp: Int = if (entity.selected) 1 else 0
                    statement.bindLong(5, _tmp.toLong())
                    val _tmpType: ProviderType? = entity.type
                    // The enum is stored as its name, for example ProviderType.External becomes
                    // "External"; a null type is bound as NULL.
                    val _tmp_1: String? = __ProviderType_enumToString(_tmpType)
                    if (_tmp_1 == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, _tmp_1)
                    }
                    val _tmpShowType: ProviderSourceType? = entity.showType
                    val _tmp_2: String? = __ProviderSourceType_enumToString(_tmpShowType)
                    if (_tmp_2 == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmp_2)
                    }
                }
            }
        ProviderDeleteStatement(__db)
        this.__updateAdapterOfProviderEntity =
            object : EntityDeletionOrUpdateAdapter<ProviderEntity>(__db) {
                // Sets every column, authority included, on the row whose authority equals the
                // entity's own, so the key is matched and rewritten to the same value. OR REPLACE
                // settles any uniqueness conflict the update would cause by deleting the clashing
                // row.
                override fun createQuery(): String = "UPDATE OR REPLACE `ProviderEntity` SET `authority` = ?,`packageName` = ?,`title` = ?,`description` = ?,`selected` = ?,`type` = ?,`showType` = ? WHERE `authority` = ?"

                override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: ProviderEntity,
                ) {
                    val _tmpAuthority: String? = entity.authority
                    if (_tmpAuthority == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindString(1, _tmpAuthority)
                    }
                    val _tmpPackageName: String? = entity.packageName
                    if (_tmpPackageName == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, _tmpPackageName)
                    }
                    val _tmpTitle: String? = entity.title
                    if (_tmpTitle == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, _tmpTitle)
                    }
                    val _tmpDescription: String? = entity.description
                    if (_tmpDescription == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, _tmpDescription)
                    }
                    val _tmp: Int = if (entity.selected) 1 else 0
                    statement.bindLong(5, _tmp.toLong())
                    val _tmpType: ProviderType? = entity.type
                    val _tmp_1: String? = __ProviderType_enumToString(_tmpType)
                    if (_tmp_1 == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, _tmp_1)
                    }
                    val _tmpShowType: ProviderSourceType? = entity.showType
                    val _tmp_2: String? = __ProviderSourceType_enumToString(_tmpShowType)
                    if (_tmp_2 == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmp_2)
                    }
                    // The eighth placeholder feeds the WHERE clause. With a null authority the
                    // clause becomes authority = NULL, which SQL never counts as true, so no row
                    // is updated and handle adds 0.
                    val _tmpAuthority_1: String? = entity.authority
                    if (_tmpAuthority_1 == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, _tmpAuthority_1)
                    }
                }
            }
        ProviderDeleteAllStatement(__db)
        // Kept in a field so deleteProviderByAuthority can acquire the same compiled statement on
        // every call.
        this.__preparedStmtOfDeleteProviderByAuthority = ProviderDeleteByAuthorityStatement_Impl(__db)
        ProviderResetSelectedStatement_Impl(__db)
    }

    override fun insertProvider(entity: ProviderEntity): Long {
        // Checks that the caller is not inside a suspending transaction before this blocking one
        // is opened.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // insertAndReturnId gives the SQLite row id of the written row, or -1 when no row was
            // inserted.
            val _result: Long = __insertAdapterOfProviderEntity.insertAndReturnId(entity)
            // Marks the transaction for commit; if the insert throws, this line is skipped and
            // endTransaction rolls the write back.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            // Runs on success and on failure alike, so the transaction is never left open.
            __db.endTransaction()
        }
    }

    override fun updateProvider(entity: ProviderEntity): Int {
        var _total: Int = 0
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // handle returns how many rows the UPDATE changed, for example 0 when no row has this
            // authority.
            _total += __updateAdapterOfProviderEntity.handle(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
        // _total starts at 0, so an update that matches nothing reports 0; if handle throws, the
        // exception propagates instead of a count being returned.
        return _total
    }

    override fun deleteProviderByAuthority(authority: String?) {
        __db.assertNotSuspendingTransaction()
        // Takes the shared compiled statement; the finally block hands it back so later calls can
        // reuse it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteProviderByAuthority.acquire()
        var _argIndex: Int = 1
        // Binding NULL turns the WHERE clause into authority=NULL, which matches no row, so a null
        // authority deletes nothing.
        if (authority == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, authority)
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Released only after the transaction has ended, and even if the delete threw.
            __preparedStmtOfDeleteProviderByAuthority.release(_stmt)
        }
    }

    override fun getAllProviders(): ArrayList<ProviderEntity> {
        val _sql: String = "SELECT * FROM ProviderEntity"
        // The query has no placeholders, so it is acquired with zero bind arguments.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        // Runs the SELECT with no cancellation signal; the resulting cursor must be closed, which
        // the finally block does.
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfAuthority: Int = CursorUtils.getColumnIndex(_cursor, "authority")
            val _cursorIndexOfPackageName: Int = CursorUtils.getColumnIndex(_cursor, "packageName")
            val _cursorIndexOfTitle: Int = CursorUtils.getColumnIndex(_cursor, "title")
            val _cursorIndexOfDescription: Int = CursorUtils.getColumnIndex(_cursor, "description")
            val _cursorIndexOfSelected: Int = CursorUtils.getColumnIndex(_cursor, "selected")
            val _cursorIndexOfType: Int = CursorUtils.getColumnIndex(_cursor, "type")
            val _cursorIndexOfShowType: Int = CursorUtils.getColumnIndex(_cursor, "showType")
            // Sized from the row count up front; an empty table yields an empty list, not null.
            val _result: ArrayList<ProviderEntity> = ArrayList<ProviderEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: ProviderEntity
                val _tmpAuthority: String?
                if (_cursor.isNull(_cursorIndexOfAuthority)) {
                    _tmpAuthority = null
                } else {
                    _tmpAuthority = _cursor.getString(_cursorIndexOfAuthority)
                }
                val _tmpPackageName: String?
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpSelected: Boolean
                val _tmp: Int = _cursor.getInt(_cursorIndexOfSelected)
                // Any non-zero value reads as true: 1 gives true, 0 gives false.
                _tmpSelected = _tmp != 0
                val _tmpType: ProviderType?
                val _tmp_1: String? = _cursor.getString(_cursorIndexOfType)
                // A NULL column gives null here; text that is not an exact enum name, such as
                // "internal" in lower case, makes the converter throw IllegalArgumentException.
                _tmpType = __ProviderType_stringToEnum(_tmp_1)
                val _tmpShowType: ProviderSourceType?
                val _tmp_2: String? = _cursor.getString(_cursorIndexOfShowType)
                _tmpShowType = __ProviderSourceType_stringToEnum(_tmp_2)
                // Only description may be null. A NULL authority, packageName, title, type or
                // showType in any row makes !! throw NullPointerException, and the whole read
                // fails.
                _item =
                    ProviderEntity(
                        _tmpAuthority!!,
                        _tmpPackageName!!,
                        _tmpTitle!!,
                        _tmpDescription,
                        _tmpSelected,
                        _tmpType!!,
                        _tmpShowType!!,
                    )
                _result.add(_item)
            }
            return _result
        } finally {
            // Closes the cursor and returns the query to its pool, whether the loop finished or
            // threw.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Maps each ProviderType to the exact text stored in the type column; null stays null so that
     * bind writes NULL. The else branch throws IllegalArgumentException for any constant not
     * listed.
     */
    private fun __ProviderType_enumToString(_value: ProviderType?): String? {
        if (_value == null) {
            return null
        } else {
            when (_value) {
                ProviderType.Internal -> return "Internal"
                ProviderType.External -> return "External"
                else ->
                    throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " +
                        _value,)
            }
        }
    }

    /**
     * The same mapping for showType: SHOW_ON_APP and SHOW_ON_OTHER_APP are stored under their own
     * names.
     */
    private fun __ProviderSourceType_enumToString(_value: ProviderSourceType?): String? {
        if (_value == null) {
            return null
        } else {
            when (_value) {
                ProviderSourceType.SHOW_ON_APP -> return "SHOW_ON_APP"
                ProviderSourceType.SHOW_ON_OTHER_APP -> return "SHOW_ON_OTHER_APP"
                else ->
                    throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " +
                        _value,)
            }
        }
    }

    /**
     * Inverse of __ProviderType_enumToString. The match is exact and case-sensitive, so only
     * "Internal" and "External" are accepted.
     */
    private fun __ProviderType_stringToEnum(_value: String?): ProviderType? {
        if (_value == null) {
            return null
        } else {
            when (_value) {
                "Internal" -> return ProviderType.Internal
                "External" -> return ProviderType.External
                else ->
                    throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value,)
            }
        }
    }

    /**
     * Inverse of __ProviderSourceType_enumToString; any other stored text throws instead of giving
     * null.
     */
    private fun __ProviderSourceType_stringToEnum(_value: String?): ProviderSourceType? {
        if (_value == null) {
            return null
        } else {
            when (_value) {
                "SHOW_ON_APP" -> return ProviderSourceType.SHOW_ON_APP
                "SHOW_ON_OTHER_APP" -> return ProviderSourceType.SHOW_ON_OTHER_APP
                else ->
                    throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value,)
            }
        }
    }
}
