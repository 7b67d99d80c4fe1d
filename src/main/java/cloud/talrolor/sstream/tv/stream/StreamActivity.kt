/*
 * Hosts the stream picker screen. onCreate ties the shared PlayerManager singleton to this
 * activity's result registry, lifecycle and injected services. It then reads the entity and
 * provider extras and passes them to a StreamFragment placed in the stream_fragment container. The
 * entity also supplies the header title and background poster. The fragment later reports progress
 * through updateStatus, which drives the loading indicator and status text.
 */
package cloud.talrolor.sstream.tv.stream

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.databinding.StreamFragmentBinding
import utils.CursorUtils
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ProviderEntity
import com.domain.usecases.SetWatchedUseCase
import com.dorroro.ads.AdManager
import com.dorroro.player.PlayerManager
import javax.inject.Inject

class StreamActivity : HiltStreamActivity<StreamFragmentBinding>(),
    StreamFragment.StatusListener {

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var addToHistory: SetWatchedUseCase

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override val layoutId: Int
        get() = R.layout.tv_activity_stream

    override fun onCreate(savedInstanceState: Bundle?) {
        PlayerManager.instance.bindActivityResults(
            activityResultRegistry
        )
        lifecycle.addObserver(PlayerManager.instance)
        super.onCreate(savedInstanceState)

        // This reads the injected lateinit fields, so it must run after they have been set;
        // reading one earlier throws UninitializedPropertyAccessException.
        PlayerManager.instance.attach(
            adManager,
            addToHistory,
            sharedPreferences,
            this
        )

        // API 33 and later use the typed getParcelable overload, and older versions use the
        // untyped one. The safe cast yields null when the extra is missing or is not an
        // EntityBase, so every later use of entity handles null.
        val entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("entity", android.os.Parcelable::class.java) as? EntityBase
        } else {
            intent.extras?.getParcelable<android.os.Parcelable>("entity") as? EntityBase
        }

        val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("provider", ProviderEntity::class.java)
        } else {
            intent.extras?.getParcelable<ProviderEntity>("provider")
        }

        // The listener is set before the transaction is committed, so the fragment has it before
        // its observers can report status.
        val streamFragment = StreamFragment().apply {
            arguments = bundleOf(
                "entity" to entity as android.os.Parcelable?,
                "provider" to provider
            )
            setStatusListener(this@StreamActivity)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.stream_fragment, streamFragment)
            .commit()

        // An episode's title is "<show title> - <number title>". Any other entity uses
        // CursorUtils.displayTitle, and a null entity leaves a null title.
        if (entity is EpisodeEntity) {
            binding.streamHeader.titleText.text = entity.tvShowTitle + " - " + entity.numberTitle
        } else {
            binding.streamHeader.titleText.text = entity?.let { CursorUtils.displayTitle(it) }
        }

        entity?.let {
            Glide.with(this)
                .load(CursorUtils.posterUrl(it))
                .into(binding.backgroundImg)
        }
    }

    /**
     * When loading ends with no streams, the status reads "No stream found". Any positive
     * streamCount overwrites it with the count and whole seconds, truncated: 5 streams and 12345
     * gives "5 Streams in 12s".
     */
    override fun updateStatus(streamCount: Int, duration: Long, loadingCount: Int) {
        with(binding.loadingJob) {
            if (loadingCount <= 0) {
                hide()
                if (streamCount == 0) {
                    binding.streamHeader.statusText.text = "No stream found"
                }
            } else {
                show()
            }
        }
        if (streamCount > 0) {
            binding.streamHeader.statusText.text =
                "$streamCount Streams in ${duration / 1000}s"
        }
    }
}
