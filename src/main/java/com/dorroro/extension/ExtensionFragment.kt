/*
 * Shows providers split into a selected list and an unselected list, each backed by its own
 * ProviderAdapter with this fragment as click listener. While the view is at least STARTED, every
 * providerState emission is passed to classifyProvider. Separately, viewModel.providers is
 * observed and split by each entity's selected flag between the two adapters. A click toggles that
 * flag and hands the entity to updateProvider. The adapters must exist before observe() runs,
 * because the observer submits lists to them.
 */
package com.dorroro.extension

import extensions.observe
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.ProviderEntity
import com.dorroro.extension.ui.viewmodel.ExtensionViewModel
import com.dorroro.extension.ui.viewmodel.classifyProvider
import com.dorroro.extension.ui.viewmodel.updateProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import extensionbinding.ExtensionFragmentBinding
import v6.ProviderAdapter

@AndroidEntryPoint
class ExtensionFragment : BaseHiltFragment<ExtensionFragmentBinding>(), ProviderAdapter.Listener  {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override val layoutId: Int
        get() = R.layout.extension_fragment
    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation.
     */
    private val viewModel: ExtensionViewModel by viewModels()

    private lateinit var unselectProviders: ProviderAdapter
    private lateinit var selectedProviders: ProviderAdapter

    /**
     * Both lateinit adapters are assigned before observe() is called, since the providers observer
     * reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //adapter
        //selected list
        selectedProviders = ProviderAdapter(this)
        binding.selectedList.layoutManager = LinearLayoutManager(requireContext())
        binding.selectedList.adapter = selectedProviders
        //unselected list
        unselectProviders = ProviderAdapter(this)
        binding.unselectedList.layoutManager = LinearLayoutManager(requireContext())
        binding.unselectedList.adapter = unselectProviders
        //observe
        observe()
    }

    fun observe() {
        val allProviders = viewModel.providerState
        val owner = viewLifecycleOwner
        // Collect while the view is at least started
        owner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                allProviders.collect { allProvider ->
                    viewModel.classifyProvider(allProvider)
                }
            }
        }
        viewLifecycleOwner.observe(viewModel.providers) { providers ->
            unselectProviders.submitList(providers!!.filter { !it.selected })
            selectedProviders.submitList(providers.filter { it.selected })
        }
    }


    /**
     * The entity is changed in place and no list is submitted here; the adapters only change
     * through the providers observer.
     */
    override fun onProviderClicked(entity: ProviderEntity) {
        entity.selected = !entity.selected
        viewModel.updateProvider(entity)
    }
}
