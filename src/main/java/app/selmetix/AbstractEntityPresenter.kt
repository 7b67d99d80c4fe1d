/*
 * Base Leanback presenter that makes the framework callbacks final, so subclasses supply only
 * createView and onBindEntity. Create wraps the new view in a ViewHolder, and bind hands the item
 * and the view to onBindEntity through unchecked casts to E and V.
 */
package app.selmetix

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import com.domain.persistence.entities.EntityBase

abstract class AbstractEntityPresenter<V : BaseCardView, E : EntityBase>
constructor(context: FragmentActivity) : Presenter() {
    /**
     * Kept as a Context for theming new views and for reaching the application context.
     */
    @JvmField
    val context: Context = context

    final override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        onBindEntity(item as E, viewHolder.view as V)
    }

    final override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(createView())

    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        // Only checks the view's type; there is nothing to release.
        val view = viewHolder.view as V
    }

    abstract fun onBindEntity(entity: E, view: V)

    abstract fun createView(): V
}
