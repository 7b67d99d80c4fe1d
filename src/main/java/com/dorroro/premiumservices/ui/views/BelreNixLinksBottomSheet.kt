/*
 * Shows a bottom sheet that lists UnRestrictCheckObject entries in a vertical RecyclerView, read
 * from the fragment arguments under "unRestrictCheckObjects". A tap on a row goes through the
 * adapter callback to linkListener, which the caller sets before showing the sheet.
 */
package com.dorroro.premiumservices.ui.views

import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.RecyclerViewBinding
import app.dialogs.BindingBottomSheetFragment
import com.domain.persistence.entities.EntityBase
import app.belrenix.list.UnrestrictLinkAdapter
import decoration.ItemSpacingDecoration
import com.domain.network.api.belrenix.model.UnRestrictCheckObject

class BelreNixLinksBottomSheet : BindingBottomSheetFragment<RecyclerViewBinding>() {

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var belreNixLinksAdapter: UnrestrictLinkAdapter
    /**
     * Nullable, so a tap with no listener attached does nothing.
     */
    var linkListener: OnLinkSelectedListener? = null

    override val layoutId: Int
        get() = cloud.talrolor.sstream.tv.R.layout.belrenix_links_bottom_sheet

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        // On Android 13 (TIRAMISU) and later this uses the type-checked getParcelable overload;
        // older versions use the deprecated untyped lookup and a cast.
        val entitiesMedia =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("entityBase", EntityBase::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.get("entityBase") as EntityBase?
            }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        belreNixLinksAdapter =
            UnrestrictLinkAdapter { selectedObject ->
                linkListener?.onLinkSelected(selectedObject)
            }
        binding.recyclerView.adapter = belreNixLinksAdapter
        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                requireContext()
            )
        )
        // The same version split, here for the list; the let hands the list to the adapter only
        // when a non-null list comes back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "unRestrictCheckObjects",
                UnRestrictCheckObject::class.java
            )
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            arguments?.get("unRestrictCheckObjects") as List<UnRestrictCheckObject>
        }?.let { belreNixLinksAdapter.submitList(it) }
        super.onViewCreated(view, savedInstanceState)
    }

    interface OnLinkSelectedListener {
        fun onLinkSelected(link: UnRestrictCheckObject)
    }
}
