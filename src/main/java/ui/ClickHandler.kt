/*
 * Routes clicks from several screens through one listener: from selects a branch, and first and
 * second are cast to that branch's types, so a mismatched pair throws ClassCastException on click.
 */
package ui

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import app.navigation.navigateWithBundle
import app.belrenix.list.UnrestrictLinkAdapter
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.StreamEntity
import com.dorroro.ads.R.id as ViewIds
import com.dorroro.detail.ui.ShowDetailFragment
import com.uwetrottmann.tmdb2.entities.Videos
import common.AppDispatchers
import kotlin.jvm.internal.Ref
import app.navigation.NavControllerHelper
import kotlin.Pair
import ui.adapters.VideoAdapter
import ui.stream.StreamAdapter
import ui.stream.SubtitleAdapter
import util.IntentUtils

class ClickHandler(val from: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (from) {

            // A dialog button passes its listener the dialog and index 0, then closes the dialog
            // only when it is cancelable.
            0 -> (first as LeanbackDialogFragment.ButtonSpec).let {
                (second as LeanbackDialogFragment).apply {
                    it.listener?.onClick(dialog, 0)
                    if (cancelable) dismiss()
                }
            }

            1 -> (first as ShowEntity).run {
                val fragment = second as ShowDetailFragment
                // The episode list receives the entity under showEntity and a title built from the
                // entity's general title.
                val bundle = AppDispatchers.bundleOf(
                    Pair("showEntity", this)
                ).apply {
                    putString("title", "Episodes of ${this@run.general.title}")
                }
                NavControllerHelper.findNavController(fragment).navigateWithBundle(
                    ViewIds.episodeListFragment,
                    bundle
                )
            }

            2 -> (first as VideoAdapter.VideoViewHolder).let { holder ->
                val video = second as Videos.Video
                // v must be non-null here; the video is then opened by its key.
                NavControllerHelper.findNavController(v!!)
                IntentUtils.openVideo(holder.itemView.context, video.key)
            }

            3 -> (first as Ref.ObjectRef<*>).run {
                val container = second as ConstraintLayout
                // Nothing happens when the ref's element is null; otherwise it is opened as an app
                // by its string value.
                if (element != null) IntentUtils.openApp(container.context, element as String)
            }

            // The click is forwarded only when the bound unRestrictCheck is non-null.
            4 -> (first as UnrestrictLinkAdapter.UnrestrictLinkViewHolder).binding.unRestrictCheck?.let {
                (second as UnrestrictLinkAdapter).onLinkClick(it)
            }

            // Any from value other than 0 to 5 falls through to the subtitle branch below.
            5 -> (first as StreamAdapter).listener.onItemClick(second as StreamEntity)

            else -> (first as SubtitleAdapter.SubtitleViewHolder).binding.data?.let {
                (second as SubtitleAdapter).callback(it)
            }
        }
    }
}
