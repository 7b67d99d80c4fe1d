/*
 * Shows and drives a four-step account sync built on WorkManager. The sync button and the sync
 * menu item both enqueue one unique chain of history, watchlist, collection and up-next workers.
 * An observer on that unique work maps each worker's state to a status icon. From the count of
 * succeeded workers and the isSyncing flag it also sets the button label and the last-sync text.
 * That text is kept in shared preferences and shown again when the view is next created.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.talrolor.sstream.tv.R
import com.dorroro.setting.viewmodel.TraktSyncViewModel
import com.dorroro.workers.sync.LoadUpNext
import com.dorroro.workers.sync.trakt.SyncCollection
import com.dorroro.workers.sync.trakt.SyncHistory
import com.dorroro.workers.sync.trakt.SyncWatchList
import app.databinding.AbstractHistorySyncBinding as FragmentTraktSyncBinding
import logging.AppLog as Logger

class TraktSyncFragment : TraktSyncFragmentBase<FragmentTraktSyncBinding>(), MenuProvider {
    companion object {
        /**
         * SUCCEEDED shows a still history icon and RUNNING shows a sync icon that spins once per
         * second about its centre. BLOCKED hides the view but keeps its space. Every other state,
         * ENQUEUED, FAILED or CANCELLED, shows a still error icon.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        fun setStatusIcon(view: AppCompatImageView, state: WorkInfo.State) {
            // Visibility is reset first, so a view hidden for BLOCKED appears again when the state
            // moves on.
            view.visibility = View.VISIBLE
            when {
                (state === WorkInfo.State.SUCCEEDED) -> {
                    view.setImageResource(R.drawable.ic_history)
                    // Stops a rotation left over from an earlier RUNNING state.
                    view.clearAnimation()
                }
                (state === WorkInfo.State.RUNNING) -> {
                    val rotate = RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    rotate.duration = 1000
                    rotate.interpolator = LinearInterpolator()
                    rotate.repeatCount = Animation.INFINITE
                    view.startAnimation(rotate)
                    view.setImageResource(R.drawable.ic_sync)
                }
                (state === WorkInfo.State.BLOCKED) -> {
                    view.visibility = View.INVISIBLE
                }
                else -> {
                    view.setImageResource(R.drawable.ic_sync_error)
                    view.clearAnimation()
                }
            }
        }
    }

    override val layoutId get() = R.layout.fragment_trakt_sync
   private val viewModel by viewModels<TraktSyncViewModel>()
    /**
     * Set while the observer sees unfinished workers, so an all-succeeded list only counts as the
     * end of a run that this screen watched.
     */
    var isSyncing=false
    /**
     * Must be assigned before onViewCreated reads it, or lateinit access throws.
     */
    lateinit var sharedPreferences:SharedPreferences
    /**
     * Called to have the fragment instantiate its menu.
     *
     * @param menu The container for the fragment's menu.
     * @param menuInflater The object that can be used to inflate the menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clears any entries the host menu already holds, so only the sync menu shows.
        menu.clear()
        menuInflater.inflate(R.menu.trakt_sync_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {

    }

    override fun onMenuClosed(menu: Menu) {

    }

    /**
     * Starts the Trakt sync chain when the sync item is selected.
     *
     * @param menuItem The menu item that was selected.
     * @return `true` if the given menu item is handled by this menu provider, `false`
     * otherwise.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the sync item is handled; returning false leaves other items to other providers.
        if (menuItem.itemId==R.id.trakt_sync){
            // With KEEP under the unique name, a tap while the chain is queued or running adds
            // nothing. Each step runs only after the one before it succeeds.
            WorkManager.getInstance(requireContext())
                .beginUniqueWork("trakt_sync_woker",ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(SyncHistory::class.java))
                .then(OneTimeWorkRequest.from(SyncWatchList::class.java))
                .then(OneTimeWorkRequest.from(SyncCollection::class.java))
                .then(OneTimeWorkRequest.from(LoadUpNext::class.java))
                .enqueue()
            return true
        }
        else{
            return false
        }
    }


    /**
     * Registers this fragment as a menu provider bound to the view lifecycle, active only while
     * RESUMED and removed with the view, then lets the base class build the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as MenuHost).addMenuProvider(this,
            viewLifecycleOwner, Lifecycle.State.RESUMED)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no stored text, the label is made INVISIBLE, which keeps its layout space.
        val last_sync= sharedPreferences.getString("pref_last_sync",null)
        last_sync?.let{
            binding.tvLastSync.visibility = View.VISIBLE
            binding.tvLastSync.text=last_sync
        } ?: kotlin.run {
            binding.tvLastSync.visibility = View.INVISIBLE
        }
        // Uses the same chain and unique name as the menu item, so both entry points share one
        // run.
        binding.btnSync.setOnClickListener {
            WorkManager.getInstance(requireContext())
                .beginUniqueWork("trakt_sync_woker",ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(SyncHistory::class.java))
                .then(OneTimeWorkRequest.from(SyncWatchList::class.java))
                .then(OneTimeWorkRequest.from(SyncCollection::class.java))
                .then(OneTimeWorkRequest.from(LoadUpNext::class.java))
                .enqueue()
        }


        // Each emission lists the workers of the chain under the unique name. Their first tag is
        // matched against the worker class names, which OneTimeWorkRequest.from adds as tags.
        WorkManager
            .getInstance(requireContext())
            .getWorkInfosForUniqueWorkLiveData("trakt_sync_woker").observe(viewLifecycleOwner){list->

                var marked=0
            for (workinfo:WorkInfo in list){
                val tags=workinfo.tags
                val state =workinfo.state
                Logger.log(""+tags+" is "+state.name+" ")
                // With four workers in the chain, marked reaching 4 means the whole run succeeded.
                if (state==WorkInfo.State.SUCCEEDED)marked++
                when(tags.first()){
                    SyncCollection::class.java.name-> setStatusIcon(binding.imgCollectionStatus, state)
                    SyncWatchList::class.java.name-> setStatusIcon(binding.imgWatchlistStatus, state)
                    SyncHistory::class.java.name-> setStatusIcon(binding.imgHistoryStatus, state)
                    LoadUpNext::class.java.name-> setStatusIcon(binding.imgUpNextStatus, state)
                }
            }
                // An empty list, as before any sync is enqueued, leaves the labels as
                // onViewCreated set them.
                if (list.size>0) {
                    // All four sync workers finished successfully
                    if (marked == 4 && isSyncing) {

                        val displayFormat = resources.getString(R.string.last_sync_format)
                        val epochSecond = System.currentTimeMillis()
                        val organizer = org.threeten.bp.Clock.system(org.threeten.bp.ZoneId.systemDefault())

                        val instant= org.threeten.bp.Instant.ofEpochMilli(epochSecond)
                        val organizerA = organizer.zone
                        val rules = organizerA.rules
                        val offse: org.threeten.bp.ZoneOffset = rules.getOffset(instant)
                        // The local time comes from the instant plus the zone's offset at that
                        // moment, so an instant at 12:00 UTC in a UTC+2 zone formats with a time
                        // of 14:00.
                        val fdate: org.threeten.bp.LocalDateTime = org.threeten.bp.LocalDateTime.ofEpochSecond(instant.epochSecond, instant.nano, offse)
                        val format = org.threeten.bp.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(fdate)
                        val date = String.format(displayFormat, format)
                        // apply writes asynchronously; onViewCreated shows this text the next time
                        // the view is created.
                        sharedPreferences.edit().putString("pref_last_sync", date).apply()
                        if(!isSyncing) {
                            binding.btnSync.text = "Sync"
                            isSyncing=false
                        }
                        else {
                            // isSyncing is cleared, so a later emission of the same finished list
                            // goes to the final branch and records no new time.
                            binding.btnSync.text = "Done"
                            isSyncing=false
                        }
                        binding.tvLastSync.text = date
                    } else if (list.any { !it.state.isFinished }) {
                        // Any worker still pending or running shows the synchronizing label.
                        isSyncing=true
                        binding.tvLastSync.text = ""
                        binding.btnSync.text =resources.getString(R.string.synchronizing)
                    } else {
                        // Reached when every worker has finished but not all four succeeded, or
                        // when a finished run was not watched; the stored text, or an empty one,
                        // is shown.
                        isSyncing=false
                        binding.tvLastSync.text = sharedPreferences.getString("pref_last_sync", null) ?: ""
                        binding.btnSync.text = "Sync"
                    }
                }
            }


    }

}
