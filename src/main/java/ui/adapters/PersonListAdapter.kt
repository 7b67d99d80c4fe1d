/*
 * Binds person entries to data-bound cast rows. Each bind sets the person, hangs a palette
 * listener on the avatar image, and sets click and focus listeners on the row. ListAdapter diffs
 * submitted lists with diffCallback, matching rows by credit id.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.detail.actions.ActionClickListener
import app.ui.binding.PersonItemBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.PersonEntity
import com.dorroro.detail.ui.FocusAnimationListener

class PersonListAdapter : ListAdapter<PersonEntity,
        RecyclerView.ViewHolder>(diffCallback) {
    class PersonViewHolder(val binding: PersonItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder creates only PersonViewHolder instances.
         */
        holder as PersonViewHolder
        val person = getItem(position)
        holder.binding.setPerson(person)
        /**
         * The listener is rebuilt on each bind with this holder, so the palette result goes to the
         * holder as currently bound.
         */
        holder.binding.avatarView.setOnLoadedListener(PersonPaletteListener(holder))
        holder.itemView
            .apply {
                // Listeners are replaced on every bind, so a recycled row acts on its current
                // person.
                setOnClickListener(ActionClickListener(person, 3))
                onFocusChangeListener = FocusAnimationListener(1)
            }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.cast_item, parent, false, null
        ) as PersonItemBinding

        return PersonViewHolder(binding)
    }


    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PersonEntity>() {
            // Two entries with the same credit_id take the same row, even if other fields differ.
            override fun areItemsTheSame(
                oldItem: PersonEntity,
                newItem: PersonEntity
            ): Boolean = oldItem.member.credit_id == newItem.member.credit_id

            // Returns true whenever both items share a runtime class. For example, a person whose
            // credit_id stays the same but whose name changes reports no content change, so the
            // row is not rebound.
            override fun areContentsTheSame(
                oldItem: PersonEntity,
                newItem: PersonEntity
            ): Boolean = oldItem::class.java == newItem::class.java
        }
    }
}
