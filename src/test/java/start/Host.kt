package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import app.category2.CategoryListRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.MovieEntity
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The host's part of a start, what Android itself does for the app under Robolectric: it finds the
 * launcher activity in the manifest through the PackageManager, starts each activity the app asks
 * for (resolving its intent the same way), takes finished activities down and runs the main
 * looper. Every class of the app is created by the app.
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    private val running = mutableListOf<ActivityController<out Activity>>()

    init {
        // Android names the app's main process after its package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        // A new process starts without a WorkManager and without an open database; the app's first call sets
        // each up again, WorkManager from its own Configuration.Provider (Robolectric runs every test in one process).
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        MVDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The activity a TV launcher opens: MAIN with LEANBACK_LAUNCHER, as declared in the manifest. */
    fun launcherIntent(): Intent {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        return intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Starts the activity the intent resolves to and brings it to the resumed state. */
    fun start(intent: Intent): Activity {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: throw IllegalStateException("No activity in the manifest for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name, true, app.classLoader) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        running += controller
        return controller.get()
    }

    /** Starts the app from the launcher up to MainActivity and closes the first start's dialogs (the terms). */
    fun startToMain(): FragmentActivity {
        start(launcherIntent())
        assertTrue("no MainActivity", runUntil { top?.javaClass?.simpleName == "MainActivity" })
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        return top as FragmentActivity
    }

    /**
     * A filled movie row of the main screen's home. The first row the app loads may be one of shows; the user then
     * moves down to a movie row, which loads on selection (leanback reports an empty row's selection without an item).
     */
    fun homeMovieRow(): CategoryListRow {
        val rows = ((top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2).categoryRowFragment
        val all = { (0 until (rows.adapter?.size() ?: 0)).map { rows.adapter.get(it) as CategoryListRow } }
        val hasMovie = { row: CategoryListRow -> (0 until row.adapter.size()).any { row.adapter.get(it) is MovieEntity } }
        assertTrue("no home row filled from TMDB", runUntil { all().any { it.adapter.size() > 0 } })
        if (all().none(hasMovie)) {
            val index = all().dropLast(1).indexOfFirst { "Movies" in it.headerItem.name }
            rows.setSelectedPosition(index, false)
            runUntil(1_000) { false }
            if (all()[index].adapter.size() == 0) rows.onItemViewSelectedListener.onItemSelected(null, null, null, all()[index])
        }
        assertTrue("no movie row filled", runUntil { all().any(hasMovie) })
        return all().first(hasMovie)
    }

    /** Recreates the top activity from its saved state, as Android does after a configuration change. */
    fun recreateTop(): Activity = running.last { !it.get().isFinishing }.recreate().get()

    /** The resumed activity on top, if any. */
    val top: Activity? get() = running.lastOrNull { !it.get().isFinishing }?.get()

    /**
     * Runs the main looper (background threads run on their own) and starts what the app asks for,
     * until [done] holds or [timeoutMs] passes; returns whether [done] held.
     */
    fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let {
                // the permission controller: no user here grants a permission, so it answers "denied"
                if (it.action == PackageManager.ACTION_REQUEST_PERMISSIONS) top?.let { a -> shadowOf(a).receiveResult(it, Activity.RESULT_CANCELED, null) }
                else start(it)
            }
            running.filter { it.get().isFinishing }.forEach {
                it.pause().stop().destroy()
                running.remove(it)
            }
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The texts on screen: the top activity's, then those of each dialog that shows. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun windows(): List<View> =
        listOfNotNull(top?.window?.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /** Draws the top activity with its dialogs centred on it (native graphics) into a PNG file. */
    fun screenshot(file: File) {
        val views = windows()
        val screen = views.first()
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        for (dialog in views.drop(1)) {
            canvas.save()
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
