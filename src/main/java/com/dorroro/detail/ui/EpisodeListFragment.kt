/*
 * Shows the episode list once the view exists. It builds the adapter and the list, then observes
 * four view model streams: the number of running loads for the spinner, the episodes, the current
 * episode and the watched one. The last two only move marks in the adapter, which redraws every
 * row. Episodes are matched by season and number throughout, not by object equality.
 */
package com.dorroro.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavControllerHelper
import app.navigation.navigateWithBundle
import app.ui.binding.EpisodeBaseBinding
import app.databinding.RelativeLayoutBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.EpisodeEntity
import com.dorroro.ads.BR
import com.dorroro.detail.ui.viewmodel.EpisodeListViewModel
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import extensions.observe

/**
 * The episodes of a show (or of an episode's show): the current episode is outlined, the watched ones are
 * checked, and an episode opens its detail. Its layout binds as SeasonEpisodesBinding, or SeasonEpisodesBindingImpl in
 * landscape: both are RelativeLayoutBindings.
 */
@AndroidEntryPoint
class EpisodeListFragment : EpisodeListBaseFragment<RelativeLayoutBinding>() {

    override val layoutId = R.layout.fragment_episode_list_mobile
    /**
     * Created lazily through the Hilt factory that the base class supplies.
     */
    val viewModel by viewModels<EpisodeListViewModel>()
    /**
     * Set in onViewCreated before any observer is registered, so the observers always find it.
     */
    lateinit var episodesAdapter: EpisodeAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap opens the episode detail, passing the entity under "episodeEntity" and its title
        // under "title".
        episodesAdapter = EpisodeAdapter { episode ->
            NavControllerHelper.findNavController(this).navigateWithBundle(
                R.id.episodeDetailFragment,
                bundleOf("episodeEntity" to episode, "title" to episode.general.title)
            )
        }
        view.findViewById<RecyclerView>(R.id.rv_episodes).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = episodesAdapter
        }

        val loading = view.findViewById<ContentLoadingProgressBar>(R.id.loading_job)
        // The spinner shows while any load runs: a count of 2 shows it and a count of 0 hides it.
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData) { count -> if (count == 0) loading.hide() else loading.show() }
        // the seasons come back in the order their requests finish
        viewLifecycleOwner.observe(viewModel.episodesLiveData) { episodes -> episodesAdapter.submitList(episodes.sortedWith(compareBy({ it.season }, { it.number }))) }
        // Passing only current keeps the watched mark as it is, through mark's default arguments.
        viewLifecycleOwner.observe(viewModel.currentEpisode) { episodesAdapter.mark(current = it) }
        viewLifecycleOwner.observe(viewModel.watchedEpisode) { episodesAdapter.mark(watched = it) }
    }

    class EpisodeAdapter(private val onClick: (EpisodeEntity) -> Unit) :
        ListAdapter<EpisodeEntity, EpisodeAdapter.EpisodeViewHolder>(EpisodeDiff) {
        /**
         * The episode to outline; it is matched by season and number.
         */
        private var current: EpisodeEntity? = null
        /**
         * An extra episode to show as checked, besides those with a watch time or plays.
         */
        private var watched: EpisodeEntity? = null

        class EpisodeViewHolder(val binding: EpisodeBaseBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * The defaults read the present marks, so a caller can change one mark alone. Every row is
         * redrawn because an old or new mark may sit on any row.
         */
        fun mark(current: EpisodeEntity? = this.current, watched: EpisodeEntity? = this.watched) {
            this.current = current
            this.watched = watched
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.episode_detail_item, parent, false)
        )

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            val episode = getItem(position)
            // Bindings are run at once so a recycled row shows the new episode before it is drawn.
            holder.binding.setVariable(BR.data, episode)
            holder.binding.executePendingBindings()
            (holder.itemView as MaterialCardView).apply {
                val isCurrent = current?.let { EpisodeDiff.areItemsTheSame(episode, it) } == true
                // A 3 dp outline, which is 6 px at density 2.0; other rows get none.
                strokeWidth = if (isCurrent) (3 * resources.displayMetrics.density).toInt() else 0
                isCheckable = true
                // A row is checked when the episode has a watch time, has at least one play, or is
                // the watched episode the view model reported.
                isChecked = episode.userAction.watched_at != null || episode.userAction.plays > 0 ||
                    watched?.let { EpisodeDiff.areItemsTheSame(episode, it) } == true
                // Set on every bind, so a recycled row opens the episode it now shows.
                setOnClickListener { onClick(episode) }
            }
        }
    }

    /** Episodes are the same when they hold the same season and number. */
    object EpisodeDiff : DiffUtil.ItemCallback<EpisodeEntity>() {
        /**
         * Identity is season plus number, so an updated copy of an episode stays the same item.
         */
        override fun areItemsTheSame(oldItem: EpisodeEntity, newItem: EpisodeEntity) =
            oldItem.season == newItem.season && oldItem.number == newItem.number
        /**
         * Contents use EpisodeEntity's equals; any difference rebinds the row.
         */
        override fun areContentsTheSame(oldItem: EpisodeEntity, newItem: EpisodeEntity) = oldItem == newItem
    }
}
