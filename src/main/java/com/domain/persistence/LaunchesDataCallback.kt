package com.domain.persistence

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorroro.ads.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Seeds the provider table once, when the database file is first created.
 */
class LaunchesDataCallback(val context: Context) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {

        // The insert runs in its own coroutine, outside the open that fired onCreate. Until it
        // finishes, readers may see an empty provider table.
        CoroutineScope(Dispatchers.IO).launch {

            val providerDao = MVDatabase.Builder.getInstance(context).getProviderDao()
            val database = MVDatabase.Builder.getInstance(context)
            // Seeds the provider table from the bundled launches data
            val insertProvider = Runnable {
                providerDao.insertLaunchesData(loadLaunchesData(context))
            }
            // If the insert throws, endTransaction rolls back, so no partial seed is left.
            database.beginTransaction()
            try {
                insertProvider.run()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }

        }
    }

    companion object {
        fun loadLaunchesData(context: Context): JSONObject {
            // Reads the whole raw resource into memory. Malformed JSON throws JSONException.
            return context.resources.openRawResource(R.raw.launches_data)
                .bufferedReader().use {
                    JSONObject(it.readText())
                }
        }
    }
}
