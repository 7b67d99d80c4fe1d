package com.dorroro.player

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player.intents.ExoPlayerContract
import app.player.intents.MxPlayerContract
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.usecases.SetWatchedUseCase
import com.domain.usecases.base.BaseUserInteractor
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdManager
import com.dorroro.ads.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.AppLog
import ui.dialog.AppNotInstalledDialog
import utils.DeviceUtils

/**
 * Plays a [PlayRequest] with the player chosen in the settings ("player_list", kept as
 * "default_player" once its app is found installed): the in-app
 * PlayerActivity or an external app. The activity showing the streams hands it its result
 * registry and its injected helpers; the player's result (position) comes back here and is saved.
 */
class PlayerManager private constructor() : DefaultLifecycleObserver, PlayerResultHandler {

    lateinit var context: Context
        private set

    private var activity: ComponentActivity? = null
    private var adManager: AdManager? = null
    private var addToHistory: SetWatchedUseCase? = null
    private var sharedPreferences: SharedPreferences? = null
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var pendingLauncher: ActivityResultLauncher<Intent>? = null
    private val launchers = HashMap<LifecycleOwner, ActivityResultLauncher<Intent>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The request being played, read back by the contract when the result arrives. */
    var request: PlayRequest? = null
        private set

    /** The contract whose activity is running, waiting for its result. */
    override var player: PlayerContract? = null
        private set

    val players: List<PlayerContract> by lazy { listOf(ExoPlayerContract(this), MxPlayerContract(this)) }

    fun players(): List<PlayerContract> = players

    /** Name of the chosen player; the in-app player until another is chosen. */
    var defaultPlayer: String
        get() = sharedPreferences?.getString(KEY_PLAYER, null) ?: players[0].getPlayerName()
        set(value) {
            sharedPreferences?.edit()?.putString(KEY_PLAYER, value)?.apply()
        }

    var type: String
        get() = defaultPlayer
        set(value) {
            defaultPlayer = value
        }

    /**
     * Setting the registry registers a launcher that starts the players; it belongs to the
     * activity that adds this manager as lifecycle observer next, and is used while that activity
     * is resumed.
     */
    var activityResultRegistry: ActivityResultRegistry? = null
        set(value) {
            field = value
            pendingLauncher = value?.register(KEY_RESULT, ActivityResultContracts.StartActivityForResult()) {
                if (player != null) handlePlayerResult(it)
            }
        }

    fun register(registry: ActivityResultRegistry) {
        activityResultRegistry = registry
    }

    fun bindActivityResults(registry: ActivityResultRegistry) = register(registry)

    fun setup(
        adManager: AdManager,
        addToHistory: SetWatchedUseCase,
        sharedPreferences: SharedPreferences,
        activity: ComponentActivity
    ) {
        this.adManager = adManager
        this.addToHistory = addToHistory
        this.sharedPreferences = sharedPreferences
        this.activity = activity
        this.context = activity
        launchers[activity]?.let { launcher = it }
        // The ads shown before playing are set up for the screen that plays.
        (activity as? FragmentActivity)?.let { adManager.init(it) }
    }

    fun attach(
        adManager: AdManager,
        addToHistory: SetWatchedUseCase,
        sharedPreferences: SharedPreferences,
        activity: ComponentActivity
    ) = setup(adManager, addToHistory, sharedPreferences, activity)

    /**
     * Starts the chosen player with the request. A chosen external app that is not installed is
     * offered for install instead.
     */
    fun play(playRequest: PlayRequest, fragmentManager: FragmentManager) {
        val host = activity ?: return
        val contract = players.firstOrNull { it.type == type } ?: players[0]
        if (!DeviceUtils.isAppInstalled(context, contract.packageName)) {
            AppNotInstalledDialog().apply {
                arguments = bundleOf("appName" to contract.name(), "packageName" to contract.packageName)
            }.show(fragmentManager, "app_not_installed")
            return
        }
        request = playRequest
        player = contract
        adManager?.showAds(AdRequest(AdFormat.INTERSTITIAL))
        launcher?.launch(contract.createIntent(host, playRequest))
    }

    override fun handlePlayerResult(result: ActivityResult) {
        val contract = player ?: return
        player = null
        contract.onResult(result)
    }

    /** Stores where playback stopped on the movie or episode and marks it watched. */
    fun savePosition(media: EntityBase?, position: Long) {
        when (media) {
            is MovieEntity -> media.userAction.position = position
            is EpisodeEntity -> media.userAction.position = position
            else -> {
                AppLog.debug("no movie or episode to save position $position on")
                return
            }
        }
        val useCase = addToHistory ?: return
        scope.launch { useCase(BaseUserInteractor.Params(media)).collect() }
    }

    override fun onCreate(owner: LifecycleOwner) {
        pendingLauncher?.let { launchers[owner] = it }
        pendingLauncher = null
    }

    override fun onResume(owner: LifecycleOwner) {
        launchers[owner]?.let { launcher = it }
        (owner as? ComponentActivity)?.let {
            activity = it
            context = it
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        launchers.remove(owner)?.unregister()
        if (owner === activity) {
            launcher = null
            context = context.applicationContext
            activity = null
        }
    }

    companion object {
        private const val KEY_PLAYER = "default_player"
        private const val KEY_RESULT = "player_manager"

        @JvmField
        val instance = PlayerManager()

        @JvmStatic
        fun instance(): PlayerManager = instance

        @JvmStatic
        fun getInstance(): PlayerManager = instance

        @JvmStatic
        fun get(): PlayerManager = instance
    }
}
