/*
 * Opens SQLite databases through the framework helper factory. Each configuration is first rebuilt
 * with this factory's own context and placed in the no-backup directory.
 */
package app.runtime

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SqliteOpenHelperFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val name = configuration.name
        // A database kept in the no-backup directory needs a name
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }
        // Only the name and callback carry over from the caller's configuration, and any other
        // settings it held are not copied.
        val delegate = SupportSQLiteOpenHelper.Configuration(context, name, configuration.callback, true)
        return FrameworkSQLiteOpenHelperFactory().create(delegate)
    }

}
