package settings

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.category.GenreCategoryLoader
import app.model.Profile
import app.modules.NetworkModule
import cloud.talrolor.sstream.tv.R
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.AccountSyncUseCase
import com.domain.usecases.trakt.TraktServiceHolder
import com.dorroro.setting.viewmodel.CategoriesTabViewModel
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer

/** Categories chosen or dropped in the settings' TMDB tab are the rows the home reads. */
@RunWith(RobolectricTestRunner::class)
class CategoriesSettingsTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("nativelib.base", server.base())
            // NativeLib hands TMDB and Trakt out without their client key yet: the setting gives it
            for (name in listOf("TMDB", "Trakt")) System.setProperty("nativelib.$name", server.base() + "/$name,local")
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("nativelib.base")
            for (name in listOf("TMDB", "Trakt")) System.clearProperty("nativelib.$name")
        }
    }

    @Test
    fun chosenCategoryShowsOnHomeAndDroppedOneLeaves() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        val db = MVDatabase.getInstance(app)
        val home = { runBlocking { withTimeout(20_000) { db.categoryDao.getCategories().first { it.isNotEmpty() } } } }
        val popular = home().first { it.name == "Popular Movies" }

        val network = NetworkModule()
        val profile = Profile(false, "en-US", "US")
        val useCase = AccountSyncUseCase(
            GenreCategoryLoader(network.provideTmdbClient(OkHttpClient(), NativeLib()), profile),
            TraktServiceHolder(network.provideTraktApi(prefs, OkHttpClient(), NativeLib()), profile)
        )
        val store = ViewModelStore()
        val model = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoriesTabViewModel(
                prefs, Gson(), useCase, db, SavedStateHandle(mapOf("source" to CategoryEntity.Source.TMDB.id)), app
            ) as T
        })[CategoriesTabViewModel::class.java]

        var offered: List<CategoryEntity>? = null
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            offered = model.categoriesLiveData.value
            if (offered != null) return@repeat
            Thread.sleep(50)
        }
        val same = { a: CategoryEntity, b: CategoryEntity -> a.source == b.source && a.type == b.type && a.id == b.id && a.sourceType == b.sourceType }
        val chosen = offered!!.first { o -> home().none { same(it, o) } }

        val themed = ContextThemeWrapper(app, R.style.AppTheme)
        model.addCategory(Chip(themed).apply { tag = chosen })
        model.removeCategory(Chip(themed).apply { tag = popular })
        Thread.sleep(500)
        store.clear()

        repeat(100) { if (home().any { same(it, chosen) } && home().none { it.name == "Popular Movies" }) return@runBlocking; Thread.sleep(100) }
        val rows = home()
        assertTrue(rows.map { it.name }.toString(), rows.any { same(it, chosen) })
        assertFalse(rows.map { it.name }.toString(), rows.any { it.name == "Popular Movies" })
    }
}
