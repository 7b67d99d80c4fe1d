/*
 * Routes clicks from many screens through one View.OnClickListener, where the integer type picks
 * the branch and the owner is cast to the object that branch expects. Each branch reads state from
 * its owner and then calls back into it, changes a view, navigates, starts background sync work or
 * launches an external activity. Type and owner must be passed as a matching pair, because every
 * cast is unchecked and a mismatched pair throws ClassCastException when the view is clicked. Any
 * type without its own branch, including 14, falls to the last branch, which treats owner as an
 * interstitial activity.
 */
package app.detail.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.databinding.AbstractLoginBinding
import app.delegate.ClickDelegate
import app.episode.RecommendationData
import extensions.runSnackBarAction
import app.functions.SnackBarAction
import ui.menu.MenuManagerFragment
import app.navigation.navigateWithBundle
import app.packages.PackageChecker
import app.picker.DateFormats
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizeLoginFragment
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktSyncFragment
import com.core.ui.ExpandableTextView
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.dorroro.ads.R
import com.dorroro.ads.R.id as ViewIds
import com.dorroro.detail.ui.EpisodeDetailFragment
import com.dorroro.detail.ui.ShowDetailFragment
import com.dorroro.home.ui.home.menu.FilterFragment
import com.dorroro.home.ui.home.menu.MyListFragment2
import com.dorroro.home.ui.mylist.MyListFragment
import com.dorroro.player.ui.PlayerMenuFragment
import com.dorroro.setting.viewmodel.PremiumizeViewModel
import com.dorroro.workers.sync.LoadUpNext
import com.dorroro.workers.sync.trakt.SyncCollection
import com.dorroro.workers.sync.trakt.SyncHistory
import com.dorroro.workers.sync.trakt.SyncWatchList
import com.meltalix.housead.HouseAdsInterstitial
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no state beyond the owner and type fixed at construction, so one instance serves every
 * click on the view it is attached to.
 */
class ClickHandler(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    /**
     * Only types 4, 8, 10 and 15 use v. Types 8 and 10 force it non-null with v!!, so a null view
     * throws there.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // MovieUserActionPresenter Click Handler
                (owner as MovieUserActionPresenter).listener.onShow()
            }
            1 -> {
                // ShowUserActionPresenter Click Handler
                (owner as ShowUserActionPresenter).listener.onHide()
            }

            2 -> {
                // PremiumizeLoginFragment Click Handler
                owner as PremiumizeLoginFragment

                // The binding must be an AbstractLoginBinding. The key is read when the click
                // happens, so whatever the field holds at that moment is used.
                val keyString = (
                    owner.binding as AbstractLoginBinding
                ).keyInput.text.toString()

                // Only an empty string is rejected. A key made of spaces is not trimmed and is
                // stored as is.
                when (keyString.isEmpty()) {
                    // If user doesn't input key show error
                    true -> owner.showSnackBarInfo("Api Key is null")
                    false -> {
                        val viewModel = owner.viewModel as PremiumizeViewModel
                        // The store runs on the IO dispatcher inside viewModelScope, so it stays
                        // off the click thread and is cancelled if the view model is cleared.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.storePremiumizeDetails(keyString)
                        }
                    }
                }
            }

            3 -> {
                // TraktSyncFragment Click Handler
                owner as TraktSyncFragment

                // Branches are tested in order against the button label. A label such as "Start
                // Sync" contains both "Start" and "Sync" and takes the first branch, so the
                // re-sync branch only sees labels without "Start" or "Done".
                when {
                    // Start Sync
                    owner.binding.btnSync.text.contains("Start") -> {

                        // Builds a chain under one unique name, and each request starts only after
                        // the previous one succeeds, so history, watch list, collection and
                        // up-next load run in that order. With KEEP, a click while the named chain
                        // is still pending or running leaves the existing chain in place and drops
                        // the new one.
                        val syncWorkManager = WorkManager.getInstance(owner.requireContext())
                            .beginUniqueWork("trakt_sync_woker", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(SyncHistory::class.java))
                            .then(OneTimeWorkRequest.from(SyncWatchList::class.java))
                            .then(OneTimeWorkRequest.from(SyncCollection::class.java))
                            .then(OneTimeWorkRequest.from(LoadUpNext::class.java))

                        syncWorkManager.enqueue()
                    }

                    // Done Sync Go Back
                    owner.binding.btnSync.text.contains("Done") -> {
                        val navController = owner.findNavController()
                        // An empty back stack returns without popping. Otherwise
                        // currentDestination is assumed to be present.
                        if (navController.backStack.isEmpty()) return
                        val destination = navController.currentDestination!!
                        // Popping with inclusive true also removes the current destination, which
                        // returns the user to the screen below it.
                        navController.popBackStack(destination.id, true)
                    }

                    // Re-Sync
                    owner.binding.btnSync.text.contains("Sync") -> {
                        // Uses the same chain and unique name as the start branch, so a re-sync
                        // requested while a sync is running is likewise ignored under KEEP.
                        val syncWorkManager = WorkManager.getInstance(owner.requireContext())
                            .beginUniqueWork("trakt_sync_woker", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(SyncHistory::class.java))
                            .then(OneTimeWorkRequest.from(SyncWatchList::class.java))
                            .then(OneTimeWorkRequest.from(SyncCollection::class.java))
                            .then(OneTimeWorkRequest.from(LoadUpNext::class.java))

                        syncWorkManager.enqueue()
                    }
                }


            }

            4 -> {
                // Snackbar action Click Handler
                runSnackBarAction(owner as SnackBarAction, v)

            }

            5 -> {
                // MenuManagerFragment Click Handler
                (owner as MenuManagerFragment).run {
                    // Pops the menu manager's own child back stack, which undoes the latest menu
                    // shown inside it.
                    childFragmentManager.popBackStack()
                }
            }

            6 -> {
                // ExpandableTextView Click Handler
                val expandableTextView = owner as ExpandableTextView
                val isExpanded = expandableTextView.expanded
                val bodyView = expandableTextView.bodyView
                val toggleView = expandableTextView.toggleView
                // Toggles between collapsed and full text. Collapsing restores the view's own
                // maxLines, for example 3, while expanding sets Integer.MAX_VALUE so that no line
                // limit applies. The toggle label always names the opposite action.
                if (isExpanded) {
                    toggleView.text = expandableTextView.getResources().getText(R.string.read_more)
                    bodyView.maxLines = expandableTextView.maxLines
                } else {
                    toggleView.text = expandableTextView.getResources().getText(R.string.read_less)
                    bodyView.maxLines = Integer.MAX_VALUE
                }
                // The flag flips only after the views change, so the next click reads the new
                // state.
                expandableTextView.expanded = !isExpanded
            }

            7 -> {
                // EpisodeDetailFragment Click Handler
                val fragment = owner as EpisodeDetailFragment
                // A null current entity makes the click do nothing. A null collected_at means not
                // collected, so the click adds the episode; any timestamp means collected, so it
                // removes it.
                val entity = fragment.viewModel.getCurrentEntity() as EpisodeEntity?
                entity?.let {
                    if (entity.userAction.collected_at == null) {
                        fragment.viewModel.addToCollections(it)
                    } else {
                        fragment.viewModel.removeFromCollections(it)
                    }
                }
            }

            8 -> {
                // EpisodeEntity Click Handler
                owner as EpisodeEntity

                // Navigation goes through the controller found from the clicked view rather than
                // from a fragment.
                val controller = v!!.findNavController()

                // The destination receives the episode under "entity" and its general title under
                // "title".
                val bundleArgs = bundleOf(
                    Pair("entity", owner)
                ).apply {
                    putString("title", owner.general.title)
                }

                controller.navigateWithBundle(ViewIds.videosFragment, bundleArgs)
            }

            9 -> {
                // ShowDetailFragment Click Handler
                val fragment = owner as ShowDetailFragment
                // Same rule as the episode branch: a null entity does nothing, a null collected_at
                // adds the show, and any timestamp removes it.
                val entity = fragment.viewModel.getCurrentEntity() as ShowEntity?
                entity?.let {
                    if (entity.userAction.collected_at == null) {
                        fragment.viewModel.addToCollections(it)
                    } else {
                        fragment.viewModel.removeFromCollections(it)
                    }
                }
            }

            10 -> {
                // RecommendationData Click Handler
                owner as RecommendationData


                val controller = v!!.findNavController()
                val entityData = owner.entityBase

                // The runtime type of entityBase picks both the destination and the bundle key
                // (movieEntity, showEntity or episodeEntity), each sent with "title". Any other
                // type matches no branch, and the click does nothing.
                when (entityData) {
                    is MovieEntity -> {
                        val bundleArgs = bundleOf(
                            Pair("movieEntity", entityData)
                        ).apply {
                            putString("title", entityData.general.title)
                        }
                        controller.navigateWithBundle(ViewIds.movieDetailFragment, bundleArgs)
                    }
                    is ShowEntity -> {
                        val bundleArgs = bundleOf(
                            Pair("showEntity", entityData)
                        ).apply {
                            putString("title", entityData.general.title)
                        }
                        controller.navigateWithBundle(ViewIds.showDetailFragment, bundleArgs)
                    }
                    is EpisodeEntity -> {
                        val bundleArgs = bundleOf(
                            Pair("episodeEntity", entityData)
                        ).apply {
                            putString("title", entityData.general.title)
                        }
                        controller.navigateWithBundle(ViewIds.episodeListFragment, bundleArgs)
                    }
                }


            }

            11 -> {
                // FilterFragment Click Handler
                val fragment = owner as FilterFragment

                // Looks up the menu manager by tag on the activity's fragment manager. If it is
                // absent, the safe cast gives null and no menu is shown.
                val menuManagerFragment = fragment.requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment

                menuManagerFragment?.showMenu(fragment.sortFragment)

                // The change callback is assigned whether or not a menu manager was found, and
                // only after showMenu has been called.
                val sortFragment = fragment.sortFragment
                sortFragment.changeCallback = FilterFragment.FilterChangeRelay(fragment)
            }

            12 -> {
                // MyListFragment Click Handler
                val fragment = owner as MyListFragment

                val menuManagerFragment = fragment.requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment

                // Each click creates a new MyListFragment2 instance to show.
                menuManagerFragment?.showMenu(MyListFragment2())

            }

            13 -> {
                // PlayerMenuFragment ClickHandler
                val fragment = owner as PlayerMenuFragment

                val context: Context = fragment.requireContext()
                // Passes the packageName of the adapter's selected item, together with the
                // context, to DateFormats.show.
                val subtitlePreset = fragment.playerMenuAdapter.selected.packageName

                DateFormats.show(context, subtitlePreset)
            }

            15 -> {
                // ClickDelegate
                ClickDelegate.handleClick(owner as ClickDelegate, v)
            }

            else -> {
                // HouseAdsInterstitial Click Handler
                val activity = owner as HouseAdsInterstitial.InterstitialActivity
                activity.run {
                    // The activity's packageName chooses the route. A web URL is opened as a link;
                    // anything else is treated as an app id for a store listing.
                    if (PackageChecker.isWebUrl(packageName)) {
                        val parsedUri =
                            Uri.parse(packageName)
                        val intent = Intent(Intent.ACTION_VIEW, parsedUri)
                        // Limiting the intent to one browser package lets resolveActivity report
                        // whether that app can open the link. If it cannot, an unrestricted VIEW
                        // intent for the same URI is started instead.
                        intent.setPackage("com.android.chrome")
                        // Open in Chrome when it can handle the link
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            // Chrome is not available, fall back to any viewer
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(packageName)
                                )
                            )
                        }
                        // Each route tells the listener, if one is set, that the user left the
                        // app, and then finishes the interstitial.
                        HouseAdsInterstitial.adListener?.onApplicationLeft()
                        finish()
                    } else {
                        // If no app handles the market URI, startActivity throws
                        // ActivityNotFoundException. That exception is caught to open the same id
                        // as a web store page.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)
                                )
                            )
                            HouseAdsInterstitial.adListener?.onApplicationLeft()
                            finish()
                        } catch (anfe: ActivityNotFoundException) {
                            // No store app, open the web page instead
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                                )
                            )
                            HouseAdsInterstitial.adListener?.onApplicationLeft()
                            finish()
                        }
                    }
                }
            }
        }
    }

}
