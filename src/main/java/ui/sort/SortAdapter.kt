/*
 * Lists sort options in a RecyclerView and shows a check icon on each option whose selected flag
 * is set. Every bind attaches a SortItemClickListener, which passes the clicked option and its
 * position to onItemClick.
 */
package ui.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.tv.databinding.IconLabelBinding

import cloud.talrolor.sstream.tv.R

class SortAdapter(val items: ArrayList<SortData>,
                  val onItemClick: (SortData, Int) -> Unit
):
    RecyclerView.Adapter<SortAdapter.SortViewHolder>(){

    val selectedPosition = -1
    override fun getItemCount(): Int = items.size

    override
    fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val data = items[position]
        holder.binding.setItem(data)
        // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or not
        // they are selected.
        holder.binding.icon.visibility = if (data.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.isActivated = selectedPosition == position
        // The position is captured at bind time, and the item is looked up only when the click
        // happens.
        holder.itemView.setOnClickListener(
            SortItemClickListener(this, position)
        )
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding:IconLabelBinding = DataBindingUtil.inflate(inflater, R.layout.view_sort_item, parent, false, null)
        return SortViewHolder(binding)
    }


    class SortViewHolder(val binding: IconLabelBinding): RecyclerView.ViewHolder(binding.root)
}
