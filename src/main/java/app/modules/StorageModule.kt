package app.modules

import android.content.Context
import android.content.SharedPreferences
import com.domain.persistence.MVDatabase

/**
 * Storage: the app's preferences (the package-named file the preference screens use) and the
 * database.
 */
class StorageModule {
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun provideDatabase(context: Context): MVDatabase = MVDatabase.getInstance(context)
}
