package cloud.talrolor.sstream.tv.detail

import android.os.Build
import android.os.Bundle
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AbstractSingleViewBinding
import common.AppDispatchers
import com.domain.persistence.entities.EntityBase

@AndroidEntryPoint
class DetailActivity : DetailBaseActivity<AbstractSingleViewBinding>() {

    override val layoutId: Int
        get() = R.layout.tv_activity_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("entity", android.os.Parcelable::class.java) as? EntityBase
        } else {
            intent.extras?.getParcelable<android.os.Parcelable>("entity") as? EntityBase
        }
        // With no entity extra the activity stays open, but no detail fragment is added.
        if (entity == null) return

        // Only movies and shows get a fragment. Any other entity type returns without adding one.
        val fragment = when (entity) {
            is MovieEntity -> {
                val args = AppDispatchers.bundleOf(
                    Pair("movieEntity", entity)
                )
                MovieDetailFragment().apply { arguments = args }
            }

            is ShowEntity -> {
                val args = AppDispatchers.bundleOf(
                    Pair("showEntity", entity),
                    Pair("isTV", true)
                )
                ShowDetailFragment2().apply { arguments = args }
            }

            else -> return
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.details_fragment, fragment)
            commit()
        }
    }
}
