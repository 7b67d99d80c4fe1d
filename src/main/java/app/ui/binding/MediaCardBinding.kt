/*
 * Data binding for a card that shows a poster and a formatted release date taken from a
 * RecommendationData. Setting the item sets dirty bit 0x1 under a lock and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes the mask and clears it. When either bit is
 * set, it reads the poster and release date from the item's entity and pushes them to the image
 * and text views.
 */
package app.ui.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.episode.RecommendationData
import com.core.extensions.AspectLockedImageView
import com.core.extensions.loadImage
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.picker.DateFormats
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Index 1 of the mapped bindings is the poster image and index 2 the title text, while index 0,
 * the card view, is only touched in init.
 */
class MediaCardBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : DetailBindingBase(
        bindingComponent, root,
        bindings[1] as AspectLockedImageView,
        bindings[2] as MaterialTextView) {
    private var mDirtyFlags: Long

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Variable id 3 is the only one handled, and other ids return false.
        if (3 == variableId) {
            setDetailItem(variable as RecommendationData?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setDetailItem(detailItem: RecommendationData?) {
        this.detailItem = detailItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun executeBindings() {
        var detailItemEntityBaseCastGeneralPoster: String? = null
        var titleTextAndroidTextReleaseDateTime: String? = null
        var dirtyFlags: Long
        // Reading and clearing the mask together lets a later setDetailItem mark fresh bits and
        // trigger another bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val detailItem = detailItem
        if (dirtyFlags and 0x3L != 0L) {
            if (detailItem != null) {
                // Only MovieEntity and ShowEntity supply a poster and a release date, so any other
                // entity type gives a null poster and an empty title.
                detailItemEntityBaseCastGeneralPoster = when (val entityBase = detailItem.entityBase) {
                    is MovieEntity -> entityBase.general.poster
                    is ShowEntity -> entityBase.general.poster
                    else -> null
                }
                val detailItemEntityBaseReleaseDate: Long? = when (val entityBase = detailItem.entityBase) {
                    is MovieEntity -> entityBase.general.releaseDate
                    is ShowEntity -> entityBase.general.releaseDate
                    else -> null
                }
                // The date is passed to java.util.Date as epoch milliseconds. A new formatter is
                // built on each bind with the pattern from DateFormats.pattern().
                titleTextAndroidTextReleaseDateTime = if (detailItemEntityBaseReleaseDate != null) {
                    val format: DateFormat = SimpleDateFormat(DateFormats.pattern())
                    format.format(Date(detailItemEntityBaseReleaseDate))
                } else {
                    ""
                }
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            // With a null item both values stay null, so the image gets a null source and the text
            // is set to null, unlike the empty string used for a missing date.
            posterImage.loadImage(detailItemEntityBaseCastGeneralPoster, null)
            TextViewBindingAdapter.setText(titleText, titleTextAndroidTextReleaseDateTime)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        mDirtyFlags = -0x1L
        posterImage.setTag(null)
        (bindings[0] as MaterialCardView).setTag(null)
        titleText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
