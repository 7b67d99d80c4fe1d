/*
 * Lists the available player apps and lets the user open the current play request in the selected
 * one or install it. On view creation the adapter is seeded with the player whose type matches
 * PlayerManager's current type, and its rows come from the view model's menuItems LiveData.
 * Picking a row calls back into selectPlayer, which stores the choice and rebinds the buttons.
 * bindPlayerContract switches between the play and install buttons by the DateFormats.isInstalled
 * result, and writes the type back to PlayerManager only when that result is true.
 */
package com.dorroro.player.ui

import adapter.PlayerMenuAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cloud.talrolor.sstream.tv.R
import com.dorroro.player.PlayerContract
import com.dorroro.player.PlayerManager
import com.dorroro.player.ui.viewmodel.PlayerMenuViewModel
import databinding.PlayerMenuFragmentBinding
import app.picker.DateFormats

class PlayerMenuFragment : PlayerBaseFragment<PlayerMenuFragmentBinding>(),
    PlayerMenuAdapter.Listener {
    override val title: String
        get() = getString(R.string.title_select_and_play)
    override val layoutId = R.layout.player_menu_fragment

    private val viewModel by viewModels<PlayerMenuViewModel>()
    lateinit var playerMenuAdapter: PlayerMenuAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The player whose type is currently chosen in the manager
        val defaultPlayer = PlayerManager.instance().run {
            // first throws NoSuchElementException if no player in the list has the manager's
            // current type.
            players.first { it.type == type }
        }

        playerMenuAdapter = PlayerMenuAdapter(this, defaultPlayer)

        binding.menuList.layoutManager = LinearLayoutManager(requireContext())
        binding.menuList.adapter = playerMenuAdapter

        // The play button gets focus first; the bindPlayerContract call below may move it to the
        // install button.
        binding.playerView.requestFocus()

        binding.installView.setOnClickListener {
            DateFormats.show(requireContext(), playerMenuAdapter.selected.packageName)
            // Rebinding right after show makes the buttons follow the installed check as it stands
            // at that moment.
            bindPlayerContract(playerMenuAdapter.selected)
        }

        binding.playerView.setOnClickListener {
            Intent(Intent.ACTION_VIEW).apply {
                // With no restored play request the intent carries no data; otherwise the URI is
                // normalized, for example to a lowercase scheme, before being set.
                viewModel.playData.value?.let { setDataAndNormalize(it.uriData) }
                // Restricts the chooser to the selected player's package.
                setPackage(playerMenuAdapter.selected.packageName)
                startActivity(Intent.createChooser(this, title))
            }
        }

        // Sets button visibility and focus for the initial selection before any click happens.
        bindPlayerContract(playerMenuAdapter.selected)

        viewModel.menuItems.observe(viewLifecycleOwner) {
            playerMenuAdapter.submitList(it)
        }

    }

    /**
     * Called through PlayerMenuAdapter.Listener when the user picks a row.
     */
    override fun selectPlayer(playerContract: PlayerContract) {
        playerMenuAdapter.notifyDataSetChanged()
        playerMenuAdapter.selected = playerContract
        bindPlayerContract(playerContract)
    }

    // Shows the play button when the player app is installed, otherwise the install button
    fun bindPlayerContract(playerContract: PlayerContract) {
        val context: Context = requireContext()

        when (DateFormats.isInstalled(context, playerContract.packageName)) {
            false -> {
                binding.playerView.visibility = View.GONE
                binding.installView.visibility = View.VISIBLE
                binding.installView.requestFocus()
            }

            true -> {
                PlayerManager.instance().type = playerContract.type
                binding.playerView.visibility = View.VISIBLE
                binding.installView.visibility = View.GONE
                binding.playerView.requestFocus()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
