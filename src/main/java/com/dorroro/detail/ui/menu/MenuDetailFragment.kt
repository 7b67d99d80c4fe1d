/*
 * Shows three link lists for one entity ("Open with" links, provider links and extension links),
 * each fed by its own view-model stream and shown in a collapsible RecyclerView. Whenever a stream
 * emits, the fragment builds a fresh adapter with its click handler, attaches it, restores that
 * section's expanded state from shared preferences and submits the list. A click opens a URL, asks
 * the view model to load, or navigates to another screen and then pops the enclosing menu's child
 * back stack. sharedPreferences must be assigned before any list emits, because setupToggle reads
 * it.
 */
package com.dorroro.detail.ui.menu

import ui.adapters.MenuDetailAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.ProviderSourceType
import com.dorroro.ads.R as AdsR
import com.dorroro.detail.ui.viewmodel.MenuDetailViewModel
import com.dorroro.player.PlayerManager
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.DetailScreenBinding
import utils.AppUtils
import ui.menu.MenuManagerFragment
import app.episode.MenuItemData
import app.navigation.navigateWithBundle
import com.dorroro.player.PlayRequest
import utils.CursorUtils

class MenuDetailFragment : MenuBaseFragment<DetailScreenBinding>() {
    override val layoutId: Int get() = R.layout.fragment_detail_menu
    override val title: String get() = getString(R.string.openwith)

    val viewModel: MenuDetailViewModel by viewModels()
    lateinit var sharedPreferences: SharedPreferences

    lateinit var discoveryAdapter: MenuDetailAdapter
    lateinit var streamAdapter: MenuDetailAdapter
    lateinit var extensionAdapter: MenuDetailAdapter

    /**
     * Finds the menu host by its fragment tag and pops its child back stack. If no fragment has
     * that tag, or it is not a MenuManagerFragment, the safe cast yields null and nothing happens.
     */
    fun dismissMenuFragment() {
        val menuFragment = requireActivity()
            .supportFragmentManager
            .findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment

        menuFragment?.childFragmentManager?.popBackStack()
    }

    /**
     * Makes titleView expand or collapse contentView and remembers the choice under prefKey. An
     * expanded section has its arrow turned 180 degrees, and a collapsed one has it at 0.
     */
    private fun setupToggle(
        contentView: RecyclerView,
        titleView: MaterialTextView,
        iconView: ImageView,
        prefKey: String,
    ) {
        // restore saved state
        if (sharedPreferences.getBoolean(prefKey, true)) {
            // A missing key reads as true, so on a first visit every section is open.
            contentView.visibility = View.VISIBLE
            iconView.rotation = 180f
        } else {
            contentView.visibility = View.GONE
            iconView.rotation = 0f
        }

        titleView.setOnClickListener {
            // This is read before visibility is flipped below, so both animations run from the
            // current state to the new one. For example, an expanded section rotates its icon from
            // 180 to 0 and fades alpha from 1 to 0.
            val isExpanded = contentView.isVisible

            val rotate = ObjectAnimator.ofFloat(
                iconView, "rotation",
                if (isExpanded) 180f else 0f,
                if (isExpanded) 0f else 180f
            )
            val fade = ObjectAnimator.ofFloat(
                contentView, "alpha",
                if (isExpanded) 1f else 0f,
                if (isExpanded) 0f else 1f
            )

            AnimatorSet().apply {
                playTogether(rotate, fade)
                duration = 300
            }.start()

            // Visibility switches at once while the 300 ms animation runs. commit writes the new
            // state synchronously, so the next setupToggle for this key restores it.
            contentView.visibility = if (contentView.isVisible) View.GONE else View.VISIBLE
            sharedPreferences.edit().putBoolean(prefKey, contentView.isVisible).commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // general menu items from 'Open with'
        CursorUtils.observe(viewLifecycleOwner, viewModel.primaryLinks) { list ->
            discoveryAdapter = MenuDetailAdapter(object : MenuDetailAdapter.OnMenuItemClickListener {
                override fun onItemClick(item: MenuItemData) {
                    // Items without a deeplink do nothing. With Chrome installed the URL opens
                    // outside the app. Otherwise it opens in the in-app web view, with the URL
                    // also used as the title.
                    item.deeplink?.let { url ->
                        if (AppUtils.isAppInstalled(requireContext(), "com.android.chrome")) {
                            AppUtils.openUrl(binding.root.context, url)
                        } else {
                            findNavController().navigateWithBundle(
                                AdsR.id.webViewFragment,
                                bundleOf("url" to url, "title" to url)
                            )

                            // Only the web-view branch closes the menu. The external-browser
                            // branch leaves it open.
                            dismissMenuFragment()
                        }
                    }
                }
            })

            // Every emission builds a new adapter and reruns setupToggle, which replaces the title
            // click listener rather than adding a second one.
            binding.discoverItems.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = discoveryAdapter
            }

            setupToggle(
                binding.discoverItems,
                binding.titleDiscover,
                binding.iconExpandDiscover,
                "pref_discover_toggle"
            )
            discoveryAdapter.submitList(list)
        }

        CursorUtils.observe(viewLifecycleOwner, viewModel.streamLiveData) {
            // Starts playback of each emitted stream. The title falls back to "..." and the start
            // time falls back to 0 when the view model holds no entity.
            PlayerManager.get().play(
                PlayRequest(
                    stream = it!!,
                    title = viewModel.entity?.let { en -> CursorUtils.entityTitle(en) } ?: "...",
                    null,
                    startTime = viewModel.entity?.let { en -> CursorUtils.entityDuration(en) } ?: 0L
                ).apply {
                    detailEntity = viewModel.entity
                },
                parentFragmentManager
            )
        }

        // provider-based menu items
        CursorUtils.observe(viewLifecycleOwner, viewModel.scraperLinks) { list ->
            streamAdapter = MenuDetailAdapter(object : MenuDetailAdapter.OnMenuItemClickListener {
                override fun onItemClick(item: MenuItemData) {
                    // The item's icon picks the action. Items with any other icon do nothing on
                    // click.
                    when (item.icon) {
                        AdsR.drawable.ic_link_black_24dp -> {
                            item.entity?.let {
                                findNavController().navigateWithBundle(
                                    AdsR.id.streamFragment, bundleOf(
                                        "entity" to it,
                                        "title" to CursorUtils.entityTitle(it)
                                    )
                                )
                            }

                            // The menu is dismissed even when the item has no entity and no
                            // navigation happened.
                            dismissMenuFragment()
                        }

                        R.drawable.ic_play_triangle -> {
                            // Nothing here starts playback directly. The streamLiveData observer
                            // above is what hands a stream to PlayerManager.
                            viewModel.loadStream(item) {}
                        }
                    }
                }
            })

            binding.streamingItems.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = streamAdapter
            }

            setupToggle(
                binding.streamingItems,
                binding.titleStreaming,
                binding.iconExpandStreaming,
                "pref_provider_toggle"
            )
            streamAdapter.submitList(list)
            binding.streamingItems.post(::focusOnPlay)
        }

        // additional extension-based links
        CursorUtils.observe(viewLifecycleOwner, viewModel.extraLinks) { list ->
            extensionAdapter = MenuDetailAdapter(object : MenuDetailAdapter.OnMenuItemClickListener {
                override fun onItemClick(item: MenuItemData) {
                    // Both the item's provider and the view model's entity are needed, otherwise
                    // the click is ignored.
                    item.provider?.let { it ->
                        viewModel.entity?.let { el ->
                            if (it.showType == ProviderSourceType.SHOW_ON_OTHER_APP) {
                                // Providers marked SHOW_ON_OTHER_APP are handed to the view model
                                // with a Context instead of navigating, and the menu stays open.
                                viewModel.requestLoad(requireContext(), it, el)
                            } else {
                                // Other providers open the stream screen with the provider
                                // attached, so that screen can use it for the entity.
                                findNavController().navigateWithBundle(
                                    AdsR.id.streamFragment, bundleOf(
                                        "entity" to el,
                                        "title" to CursorUtils.entityTitle(el),
                                        "provider" to it
                                    )
                                )

                                dismissMenuFragment()
                            }
                        }
                    }
                }
            })

            binding.extensionItems.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = extensionAdapter
            }

            setupToggle(
                binding.extensionItems,
                binding.titleExtension,
                binding.iconExpandExtension,
                "pref_extension_toggle"
            )
            extensionAdapter.submitList(list)
        }
    }

    private fun focusOnPlay() {
    }

    companion object {
        const val initialValue = 0
    }
}
