/*
 * Shows a list of player contracts as rows and hands the clicked contract to a Listener. The list
 * diff treats two contracts as equal whenever their type matches, so rows are rebound only when
 * types are added, removed or moved. Each bind reads the icon, the title, the install state and
 * whether the row's type matches selected. Since selected is a plain var, changing it redraws
 * nothing by itself, and resubmitting the same list rebinds no row either.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import com.dorroro.player.PlayerContract
import playerbinding.PlayerMenuItemBindingImpl
import utils.DeviceUtils

/**
 * The players to choose from: icon and title, greyed out when the app is not installed; the
 * [selected] one is marked and a click selects another.
 */
class PlayerMenuAdapter(private val listener: Listener, var selected: PlayerContract) :
    ListAdapter<PlayerContract, PlayerMenuAdapter.ViewHolder>(object : DiffUtil.ItemCallback<PlayerContract>() {
        override fun areItemsTheSame(oldItem: PlayerContract, newItem: PlayerContract) = oldItem.type == newItem.type
        /**
         * Contents compare by type only, so a new title or icon for a type already shown leaves
         * its row as it was.
         */
        override fun areContentsTheSame(oldItem: PlayerContract, newItem: PlayerContract) = oldItem.type == newItem.type
    }) {

    interface Listener {
        fun selectPlayer(playerContract: PlayerContract)
    }

    class ViewHolder(val binding: PlayerMenuItemBindingImpl) : RecyclerView.ViewHolder(binding.root) {
        val context: Context
            get() = binding.root.context
        val icon: ImageView = binding.root.findViewById(R.id.icon)
        val title: TextView = binding.root.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.player_menu_item, parent, false)
        return ViewHolder(PlayerMenuItemBindingImpl(null, root))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contract = getItem(position)
        holder.icon.setImageResource(contract.iconRes())
        holder.title.text = contract.getTitle()
        // The install check runs on every bind, so a player installed meanwhile turns fully opaque
        // at the next rebind; a player that is not installed stays clickable at half alpha.
        holder.binding.root.alpha = if (DeviceUtils.isAppInstalled(holder.context, contract.packageName)) 1.0f else 0.5f
        // The match is by type, not by instance, so an equal contract from a newer list still
        // counts as selected.
        holder.binding.root.isActivated = contract.type == selected.type
        // The listener is replaced on every bind, so a recycled row reports the contract now at
        // its position.
        holder.binding.root.setOnClickListener { listener.selectPlayer(contract) }
    }
}
