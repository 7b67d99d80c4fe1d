/*
 * Runs a full-screen video playback screen built on ExoPlayer's styled player view, with cast,
 * double-tap seeking, a lock button and picture-in-picture handling. Each start reads media items
 * from the launching intent, either one VIEW data URI or numbered "uri_N" extras for VIEW_LIST. It
 * swaps in download requests from the DownloadTracker, checks cleartext, storage and DRM support,
 * then builds a PlayerManager and gives it the first item. Lifecycle callbacks forward resume and
 * pause to the manager's controller and release it on destroy or on a new intent. Player events
 * return to the caller as a result intent carrying a position and an "end_by" reason.
 */
package com.dorroro.exoplayer

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaDrm
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.accessibility.CaptioningManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteButton
import app.player.DownloadTracker
import app.player.IntentExtras
import app.player.PlayerBaseActivity
import app.player.YouTubeOverlayListener
import cloud.talrolor.sstream.tv.R
import com.dorroro.exoplayer.youtube.DoubleTapPlayerView
import com.dorroro.exoplayer.youtube.YouTubeOverlay
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.StyledPlayerView as PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * One instance receives decor-view clicks, controller visibility changes and PlayerManager
 * callbacks, since it implements all three listener interfaces.
 */
class PlayerActivity : PlayerBaseActivity(), View.OnClickListener, PlayerView.ControllerVisibilityListener,
    PlayerManager.Listener {


    /**
     * Resize mode in use before picture-in-picture zooms the video; restored when the PiP window
     * is expanded back.
     */
    private var savedResizeMode: Int = 0
    var playerView: DoubleTapPlayerView? = null
    private var castContext: CastContext? = null
    private lateinit var titleTextView: TextView

    private var youTubeOverlay: YouTubeOverlay? = null
    private var playerManager: PlayerManager? = null
    private var mediaItems: List<MediaItem>? = null
    private var trackSelectionParameters: TrackSelectionParameters? = null
    /**
     * Start position in milliseconds; restored from saved state in onCreate but overwritten from
     * the intent extra each time loadMediaItems runs.
     */
    private var position: Long = 0
    /**
     * While true the controller is disabled and only the unlock button can turn it back on.
     */
    private var controlsLocked: Boolean = false
    private var unlockButton: ImageButton? = null
    /**
     * Set when a picture-in-picture window is expanded back to full screen; makes finish() bring
     * the launcher task forward first.
     */
    private var returnToLauncher: Boolean = false

    // Activity lifecycle

    init {
        // Runs before onCreate, when playerView is still null, so this stores 0.
        savedResizeMode = playerView?.resizeMode ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_activity)

        // Cast is only attempted when Play Services reports success; if getSharedInstance throws,
        // castContext stays null and PlayerManager is built without cast.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            try {
                castContext = CastContext.getSharedInstance(this)
            } catch (e: RuntimeException) {
                // ignore
            }
        }


        val mediaRouteButton = findViewById<View>(R.id.cast) as MediaRouteButton
        CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)

        window.decorView.setOnClickListener(this)
        playerView = findViewById(R.id.player_view)

        playerView?.let {
            it.setControllerVisibilityListener(this)
            it.requestFocus()
            it.setFullscreenButtonClickListener { }
            // The controller hides itself after 3000 ms without interaction.
            it.controllerShowTimeoutMs = 3000
            // Below API 19 a fixed white-on-transparent drop-shadow style is used; otherwise the
            // system captioning style applies only when captioning is enabled, else the same fixed
            // style.
            val subtitleStyle: CaptionStyleCompat =
                if (Util.SDK_INT < 19) {
                    // Use the default white on transparent style.
                    CaptionStyleCompat(
                        Color.WHITE,
                        Color.TRANSPARENT,
                        Color.TRANSPARENT,
                        CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
                        Color.BLUE,
                        Typeface.SANS_SERIF
                    )
                } else {
                    // Use the user's saved style.
                    val captioningManager =
                        getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
                    if (captioningManager.isEnabled) {
                        CaptionStyleCompat.createFromCaptionStyle(captioningManager.userStyle)
                    } else {
                        // Use the default white on transparent style since captions are disabled.
                        CaptionStyleCompat(
                            Color.WHITE,
                            Color.TRANSPARENT,
                            Color.TRANSPARENT,
                            CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
                            Color.BLUE,
                            Typeface.SANS_SERIF
                        )
                    }
                }
            val subtitleView = playerView?.subtitleView
            // Subtitle view can be null
            if (subtitleView != null) {
                subtitleView.setStyle(subtitleStyle)
            }


        }

        youTubeOverlay = findViewById(R.id.youtube_overlay)
        youTubeOverlay?.let { overlay ->
            overlay.listener = YouTubeOverlayListener(this, overlay)

            // The overlay's listener is set before the overlay is attached, and the view is given
            // an 800 ms double-tap window.
            playerView?.setDoubleTapDelay(800)
            playerView?.attachOverlay(overlay)

        }

        // Saved state always contains the parameters bundle because onSaveInstanceState writes it;
        // the !! throws if it is missing. A fresh start builds default parameters from this
        // context.
        if (savedInstanceState != null) {
            trackSelectionParameters =
                TrackSelectionParameters.fromBundle(savedInstanceState.getBundle(KEY_TRACK_SELECTION_PARAMETERS)!!)
            position = savedInstanceState.getLong(KEY_POSITION)
        } else {
            trackSelectionParameters =
                TrackSelectionParameters.Builder(/* context= */this).build()
        }




        //region Custom Controller
        unlockButton = findViewById(R.id.unLockBtn)
        val lockBtn = findViewById<ImageButton>(R.id.lockBtn)
        lockBtn.setOnClickListener{
            // Each press flips the lock: locked disables the controller and shows the unlock
            // button, pressing again restores both.
            controlsLocked = !controlsLocked
            playerView?.useController =  !controlsLocked
            unlockButton?.visibility =  if (controlsLocked) View.VISIBLE else View.GONE
        }



        // Has no effect unless locked; unlocking re-enables the controller and shows it at once.
        unlockButton?.setOnClickListener {
            if (controlsLocked){
                controlsLocked = false
                playerView?.useController = true
                unlockButton?.visibility = View.GONE
                playerView?.showController()
            }
        }

        val backBtn = findViewById<ImageButton>(R.id.backBtn)
        backBtn.setOnClickListener {
            finish()
        }

        val orientationToggleBtn = findViewById<ImageButton>(R.id.orientaionBtn)
        orientationToggleBtn.setOnClickListener{
            // Requests the opposite fixed orientation from the current one, e.g. landscape becomes
            // SCREEN_ORIENTATION_PORTRAIT; after this the activity stays in that orientation.
            requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        //endregion


        val frame = findViewById<FrameLayout>(R.id.root);
        // A tap on the root frame hides a fully visible controller and otherwise shows it.
        frame.setOnClickListener {
            // Toggle the controller.
            if ( playerView?.isControllerFullyVisible == true){
                playerView?.hideController()
            }else{
                playerView?.showController()
            }

        }


        titleTextView = findViewById(R.id.videoTitle)

        // On API 30 and above system bars are hidden through WindowInsetsController and return
        // briefly on swipe; older versions use the immersive system UI flags instead.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller: WindowInsetsController? = window.insetsController
            if (controller != null) {

                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                window.navigationBarColor = Color.BLACK
                controller.hide(WindowInsets.Type.systemBars())
            }
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            // Lets the layout extend behind the navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }


    }

    override fun onStart() {
        super.onStart()
        // Media is loaded on every start; loadMediaItems releases any existing manager before
        // creating a new one.
        loadMediaItems()
    }

    override fun onResume() {
        super.onResume()
        // Resuming forwards to the controller and starts playback; onPause mirrors this by
        // pausing.
        playerManager?.let {
            it.controller.onResume()
            it.player?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        playerManager?.let {
            it.controller.onPause()
            it.player?.pause()
        }
    }

    override fun finish() {
        // Only after a PiP window was expanded: the first app task whose base intent has the
        // launcher category is moved to front before the activity finishes.
        if (returnToLauncher){
            // Magic to return to the launcher :)
            val activityManager =  getBaseContext().getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (task in activityManager.appTasks) {
                val bi = task.taskInfo.baseIntent;
                val categories: MutableSet<String>? = bi.getCategories();
                if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    task.moveToFront();
                    break
                }
            }

        }

        super.finish();

    }

    override fun onDestroy() {
        super.onDestroy()
        playerManager?.release()
        playerManager = null
    }

    /**
     * Does nothing when the user leaves, so no picture-in-picture request is made here.
     */
    override fun onUserLeaveHint() {

    }

    /**
     * The old player is released before the intent is replaced; media is reloaded now only if
     * started, otherwise the next onStart loads it.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        playerManager?.release()
        playerManager = null
        setIntent(intent)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            loadMediaItems()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back hides a fully visible controller, otherwise asks to quit; returning true in both
        // cases keeps the default back behaviour from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerView?.isControllerFullyVisible == true) {
                playerView?.hideController()
            } else {
                showQuitDialog()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // Entering PiP saves the resize mode, zooms to fill the small window, resumes and plays
        // again after the pause from onPause, and hides the controller.
        if (isInPictureInPictureMode) {
            savedResizeMode = playerView?.resizeMode ?: 0
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerManager?.let {
                it.controller.onResume()
                it.player?.play()
            }
            playerView?.hideController()
        } else if (lifecycle.currentState == Lifecycle.State.CREATED) {
            // The picture-in-picture window was closed.
            finishWithResult(RESULT_OK, playerManager?.player?.currentPosition ?: 0, "user")
            finish()
        } else if (lifecycle.currentState == Lifecycle.State.STARTED) {
            // The picture-in-picture window was expanded back to full screen.
            returnToLauncher = true
            playerView?.resizeMode = savedResizeMode
        }
        // The superclass is notified only after the local state changes above.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    // OnClickListener methods
    override fun onClick(view: View) {
    }

    // PlayerView.ControllerVisibilityListener implementation
    override fun onVisibilityChanged(visibility: Int) {
        // When the controller hides while locked, the unlock button is set opaque and fades to
        // transparent over 3000 ms; its visibility stays VISIBLE.
        if (visibility != View.VISIBLE && controlsLocked){
            unlockButton?.alpha = 1f
            unlockButton?.animate()?.alpha(0f)?.setDuration(3000)?.setListener(null)
        }
    }

    // PlayerManager.Listener implementation
    override fun onPlayerReady(player: Player) {
        // The overlay gets the player it controls, and the title comes from the current item's
        // metadata, which may be null.
        youTubeOverlay?.player = player

        titleTextView.text = playerManager?.player?.currentMediaItem?.mediaMetadata?.title
    }

    override fun onPlayerError(e: PlaybackException) {
        // The dialog is only shown on the main thread and while not finishing. "Yes" only closes
        // it; "No" returns RESULT_OK with position 0 and reason "codec_error", finishes and shows
        // a toast.
        if (Looper.myLooper() == Looper.getMainLooper() && !isFinishing) {
            // Only show the dialog from the main thread while the activity is still alive.
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle(R.string.source_error)
            builder.setMessage(resources.getString(R.string.switch_player))
            builder
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    run {
                        dialog.dismiss()
                    }

                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    run {
                        dialog.dismiss()
                        finishWithResult(RESULT_OK, 0, "codec_error")
                        finish()
                        showToast(R.string.error_unsupported_video)

                    }

                }
                .show()
        }
    }

    override fun onCodecError(reason: Int) {
        // Reason 2 returns "video_codecs_not_support" and reason 1 returns
        // "audio_codecs_not_support", both with RESULT_CANCELED and position 0; only the audio
        // case shows a toast, and other values do nothing.
        when (reason) {
            2 -> {
                finishWithResult(RESULT_CANCELED, 0, "video_codecs_not_support")
                finish()
            }
            1 -> {
                finishWithResult(RESULT_CANCELED, 0, "audio_codecs_not_support")
                finish()
                showToast(R.string.error_unsupported_audio)
            }
        }


    }

    override fun onPlaybackStopped() {
        // On completion the duration is reported as the position, or 0 when there is no player.
        finishWithResult(RESULT_OK, playerManager?.player?.duration ?: 0, "playback_completion")
        finish()
    }


    override fun dispatchKeyEvent(event: KeyEvent): Boolean { // See whether the player view wants to handle media or DPAD keys events.
        // The activity's normal dispatch runs first; the player controller only sees events
        // nothing else consumed.
        return super.dispatchKeyEvent(event) || playerManager?.controller?.dispatchKeyEvent(event) == true
    }

    // Internal methods
    private fun loadMediaItems() {
        val intent = intent
        val action = intent.action
        // Only the two demo actions are accepted; any other action shows a toast, finishes and
        // leaves the item list empty.
        val actionIsListView: Boolean = ACTION_VIEW_LIST == action
        if (!actionIsListView && ACTION_VIEW != action) {
            val msg = getString(R.string.unexpected_intent_action, action)
            Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
            finish()
            this.mediaItems = emptyList()
            return
        }
        // Initializing the download manager and reading the tracker happen inside one lock on
        // DownloadUtil's class object.
        val downloadTracker: DownloadTracker = synchronized(DownloadUtil::class.java) {
            DownloadUtil.initDownloadManager(this)
            DownloadUtil.downloadTracker
        }
        val mediaItems = mutableListOf<MediaItem>()
        val cleartextSources = mutableListOf<MediaItem>()
        if (actionIsListView) {
            var i = 0
            // Indices are read from 0 until the first missing "uri_N" extra, with per-item extras
            // suffixed "_N". For example uri_0 and uri_1 give two items, while uri_0 and uri_2
            // give only one.
            while (intent.hasExtra("uri_$i")) {
                val mediaItem = IntentExtras.createMediaItem(
                    Uri.parse(intent.getStringExtra("uri_$i")), intent,
                    "_$i"
                )
                cleartextSources.add(mediaItem)
                i++
            }
        } else {
            val mediaItem =
                IntentExtras.createMediaItem(intent.data, intent, "")
            cleartextSources.add(mediaItem)
        }
        for (mediaItem in cleartextSources) {
            var mediaItem = mediaItem
            // Any tracked download not in STATE_FAILED replaces the item's id, MIME type, cache
            // key, URI and stream keys with the download request's values.
            val localConfiguration = mediaItem.localConfiguration!!
            val download = downloadTracker.downloads[localConfiguration.uri]
            val finalDownload = if (download != null && download.state != Download.STATE_FAILED) {
                download.request
            } else {
                null
            }

            if (finalDownload != null) {
                val builder = mediaItem.buildUpon()
                    .setMediaId(finalDownload.id)
                    .setMimeType(finalDownload.mimeType)
                    .setCustomCacheKey(finalDownload.customCacheKey)
                    .setUri(finalDownload.uri)
                    .setStreamKeys(finalDownload.streamKeys)
                // For DRM items the download's data becomes the offline key set id, keeping the
                // original scheme and other settings.
                val drmConfiguration = localConfiguration.drmConfiguration
                if (drmConfiguration != null) {
                    builder.setDrmConfiguration(
                        drmConfiguration
                            .buildUpon()
                            .setKeySetId(finalDownload.data)
                            .build()
                    )
                }
                mediaItem = builder.build()
            }
            mediaItems.add(mediaItem)
        }
        // A single failing item aborts the whole load with an empty list, so no player is created.
        for (i in mediaItems.indices) {
            val mediaItem = mediaItems[i]
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                showToast(R.string.error_cleartext_not_permitted)
                finish()
                this.mediaItems = emptyList()
                return
            }
            // When this returns true a permission request was started; onRequestPermissionsResult
            // calls loadMediaItems again if it is granted.
            if (Util.maybeRequestReadExternalStoragePermission( /* activity= */
                    this,
                    mediaItem
                )
            ) {
                // The player will be reinitialized if the permission is granted.
                this.mediaItems = emptyList()
                return
            }
            val drmConfiguration = mediaItem.localConfiguration!!.drmConfiguration
            if (drmConfiguration != null && !MediaDrm.isCryptoSchemeSupported(
                    drmConfiguration.scheme
                )
            ) {
                showToast(R.string.error_drm_unsupported_scheme)
                finish()
                this.mediaItems = emptyList()
                return
            }
        }
        this.mediaItems = mediaItems
        // An empty list, e.g. VIEW_LIST with no "uri_0" extra, leaves the screen without a player.
        if (mediaItems.isEmpty()) {
            return
        }
        val intents = this.intent
        val extras = intents.extras
        val properties: Bundle? = extras?.getBundle("request_properties")
        val requestProperties = LinkedHashMap<String, String>()

        // Header values from the "request_properties" bundle are copied in key order into a
        // LinkedHashMap passed to PlayerManager.
        properties?.keySet()?.let { set ->
            for (key in set) {
                val requestProperty: String = properties.getString(
                    key,
                    null
                )
                requestProperties[key] = requestProperty
            }

        }


        val preferExtensionDecoders = this.intent.getBooleanExtra(
            "prefer_extension_decoders",
            false
        )
        // Uses C.TIME_UNSET when the caller gave no "position" extra.
        position = this.intent.getLongExtra(KEY_POSITION, C.TIME_UNSET)


        // The previous manager is released so a new one can take over the same player view.
        playerManager?.release()
        playerManager =
            PlayerManager(
                /* context = */ this,
                /* listener = */  this,
                playerView!!,
                requestProperties,
                preferExtensionDecoders,
                /* startPosition = */ position,
                castContext
            )
        // Only the first item is queued and set on the player, even when several were parsed.
        playerManager!!.mediaQueue.add(mediaItems[0])
        playerManager!!.player!!.setMediaItem(mediaItems[0])
        titleTextView.text = this.mediaItems!![0].mediaMetadata?.title
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Safe to unwrap because onCreate always assigns the parameters.
        outState.putBundle(KEY_TRACK_SELECTION_PARAMETERS, trackSelectionParameters!!.toBundle())
        outState.putLong(KEY_POSITION, position)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array returns without action; otherwise only the first permission's
        // result decides between reloading and finishing.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMediaItems()
        } else {
            showToast(R.string.storage_permission_denied)
            finish()
        }
    }

    /**
     * Only sets the result; every caller shown calls finish() straight after. Position goes under
     * "position" and the reason under "end_by".
     */
    fun finishWithResult(resultCode: Int, currentPosition: Long, endBy: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra(KEY_POSITION, currentPosition)
        resultIntent.putExtra("end_by", endBy)
        setResult(resultCode, resultIntent)
    }

    /**
     * Confirming returns RESULT_OK with the current playback position and reason "user" before
     * finishing; declining just closes the dialog.
     */
    fun showQuitDialog() {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(R.string.quit_player)
        builder.setMessage(resources.getString(R.string.exit_player_desciption))
        builder
            .setPositiveButton(R.string.yes) { dialog, _ ->
                run {
                    dialog.dismiss()
                    finishWithResult(RESULT_OK, playerManager?.player?.currentPosition ?: 0, "user")
                    finish()
                }

            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                run {
                    dialog.dismiss()
                }

            }
            .show()
    }

    private fun showToast(messageId: Int) {
        Toast.makeText(applicationContext, getString(messageId), Toast.LENGTH_LONG).show()
    }

    /**
     * Keys shared by saved state and the result intent, plus the two intent actions loadMediaItems
     * accepts.
     */
    private companion object {
        private const val KEY_TRACK_SELECTION_PARAMETERS = "track_selection_parameters"
        private const val KEY_POSITION = "position"
        private const val ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW"
        private const val ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST"
    }
}
