/*
 * Leanback presenter base that wraps each card from createCardView in a view holder. It passes
 * each bound item, cast to EntityBase, to bindCardItem together with its card.
 */
package app.injection

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.BaseCardView
import com.domain.persistence.entities.EntityBase

abstract class AbstractCardPresenter<T : BaseCardView>(context: ContextThemeWrapper) : Presenter() {
    val context: Context = context

    abstract fun createCardView(): T
    abstract fun bindCardItem(item: EntityBase, card: T)

    final override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(createCardView())
    }

    final override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // An item that is not an EntityBase throws ClassCastException; the cast to T is unchecked.
        @Suppress("UNCHECKED_CAST")
        bindCardItem(item as EntityBase, viewHolder.view as T)
    }

    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        // Fails fast if the holder does not hold a card view
        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
        val view = viewHolder.view as T
    }
}
