package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.f_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.s
import app.detail.actions.ActionClickListener
import app.ui.binding.PersonItemBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.PersonEntity
import com.dorroro.detail.ui.FocusAnimationListener

class PersonListAdapter : s<PersonEntity,
        RecyclerView.b0_2>(diffCallback) {
    class PersonViewHolder(val binding: PersonItemBinding) : RecyclerView.b0_2(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.b0_2, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only returns PersonViewHolder.
         */
        holder as PersonViewHolder
        val person = f(position)
        holder.binding.setPerson(person)
        /**
         * A fresh listener is set on every bind, so the palette result goes to this holder.
         */
        holder.binding.avatarView.setOnLoadedListener(PersonPaletteListener(holder))
        holder.a
            .apply {
                setOnClickListener(ActionClickListener(person, 3))
                onFocusChangeListener = FocusAnimationListener(1)
            }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.b0_2 {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = f_2.b(
            layoutInflater, R.layout.cast_item, parent, false, null
        ) as PersonItemBinding

        return PersonViewHolder(binding)
    }


    companion object {
        val diffCallback = object : n_2.e_2<PersonEntity>() {
            // Two entries count as the same person when member.credit_id matches.
            override fun a(
                oldItem: PersonEntity,
                newItem: PersonEntity
            ): Boolean = oldItem.member.credit_id == newItem.member.credit_id

            // Returns true for any two items of the same class, so field changes alone never
            // count.
            override fun b(
                oldItem: PersonEntity,
                newItem: PersonEntity
            ): Boolean = oldItem::class.java == newItem::class.java
        }
    }
}
