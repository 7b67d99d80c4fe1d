package com.domain.persistence

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.persistence.dao.CategoryDao
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.ads.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Seeds the provider and category tables once, when the database file is first created.
 */
class LaunchesDataCallback(val context: Context) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {

        // The insert runs in its own coroutine, outside the open that fired onCreate. Until it
        // finishes, readers may see an empty provider table.
        CoroutineScope(Dispatchers.IO).launch {

            val providerDao = MVDatabase.Builder.getInstance(context).getLaunchDao()
            val database = MVDatabase.Builder.getInstance(context)
            // Seeds the provider table from the bundled launches data
            val insertProvider = Runnable {
                val data = loadLaunchesData(context)
                providerDao.insertLaunchesData(data)
                insertCategories(database.getJobDao(), data)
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
        /**
         * Inserts each category listed under "categories" in the bundled launches data, so the
         * home screen has its rows on the first start.
         */
        fun insertCategories(categoryDao: CategoryDao, data: JSONObject) {
            val categories = data.optJSONArray("categories") ?: return
            // the rows are read newest first: each seeded one a millisecond older than the one before it
            val now = System.currentTimeMillis()
            for (i in 0 until categories.length()) {
                val json = categories.getJSONObject(i)
                categoryDao.insertCategory(
                    CategoryEntity(
                        CategoryEntity.Source.valueOf(json.getString("category_source")),
                        CategoryEntity.Type.valueOf(json.getString("category_type")),
                        json.getInt("category_id"),
                        CategoryEntity.SourceType.valueOf(json.getString("category_source_type")),
                        json.getString("category_name"),
                        now - i
                    )
                )
            }
        }

        fun loadLaunchesData(context: Context): JSONObject {
            // Reads the whole raw resource into memory. Malformed JSON throws JSONException.
            return context.resources.openRawResource(R.raw.launches_data)
                .bufferedReader().use {
                    JSONObject(it.readText())
                }
        }
    }
}
