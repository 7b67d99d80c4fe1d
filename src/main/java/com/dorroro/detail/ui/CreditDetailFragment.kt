/*
 * Shows one credit's details together with a horizontal list of recommendations. It reads the
 * credit id from the fragment arguments and attaches an adapter to the list. It then connects the
 * view model's loading count, person, credit, cast list and error data to handler objects that
 * update this fragment. Last, it starts the load through the view model's use case, and a handler
 * passes each result into the view model, which fills the data the handlers observe.
 */
package com.dorroro.detail.ui

import ui.adapters.RecommendAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PersonDetailBinding
import cloud.talrolor.sstream.tv.R
import com.domain.usecases.LoadCredit
import com.dorroro.detail.ui.viewmodel.CastDetailLoadCreditHandler
import com.dorroro.detail.ui.viewmodel.CastDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import extensions.observe
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class CreditDetailFragment : CreditDetailBaseFragment<PersonDetailBinding>() {

    override val layoutId = R.layout.fragment_credit_details
    internal val viewModel by viewModels<CastDetailViewModel>()

    lateinit var recommendAdapter: RecommendAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must hold a String under "credit_id"; if that value is missing, the cast
        // fails.
        val creditId = arguments?.get("credit_id") as String
        // A new adapter is made each time the view is created, so it is always bound to the
        // current view's list.
        recommendAdapter = RecommendAdapter()
        binding.creditsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.creditsList.adapter = recommendAdapter

        // The loading count is observed first, so progress can show as soon as the load below
        // begins.
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, CreditDetailProgressObserver(this))

        viewLifecycleOwner.observe(viewModel.person, CreditPersonObserver(this))
        viewLifecycleOwner.observe(viewModel.credit, CreditSelectHandler(this))

        viewLifecycleOwner.observe(viewModel.castList, CreditRecommendListHandler(this))

        viewLifecycleOwner.observe(viewModel.errorLiveData, CreditErrorHandler(this))
        // Load the credit and pass each result to the view model within its scope
        viewModel.getPersonUseCase
            .execute(LoadCredit.CreditParams(creditId))
            .onEach { CastDetailLoadCreditHandler(viewModel).handle(it) }
            .launchIn(viewModel.viewModelScope)

    }
}
