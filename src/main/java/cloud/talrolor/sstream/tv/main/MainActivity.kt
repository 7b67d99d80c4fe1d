/*
 * Hosts the TV home screen: a content container plus a side menu of buttons driven by D-pad key
 * events. onCreate wires PlayerManager and the key listener on every button, opens HomeFragment2
 * when the launching intent carries categories, and shows either the disclaimer dialog or the
 * per-version change log. onKey swaps the container fragment and records the choice in
 * selectedMenu. menuOpen and selectedMenu together decide how Back and D-pad right behave. Every
 * fragment switch goes through showFragment, which also calls closeMenu, so the layout always ends
 * in the menuOpen = false state after a switch.
 */
package cloud.talrolor.sstream.tv.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.databinding.MainBinding
import app.picker.DateFormats
import app.ui.screens.BindingActivity
import app.ui.screens.ConfirmActionListener
import app.ui.screens.DialogClickListener
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.BelreNixDialogDismissListener as DialogDismissListener
import app.ui.screens.LanguageFragment
import app.ui.screens.MoviesFragment
import app.ui.screens.TvShowsFragment
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import cloud.talrolor.sstream.tv.main.home.MyListFragment2
import cloud.talrolor.sstream.tv.search.SearchActivity
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.SetWatchedUseCase
import com.dorroro.ads.AdManager
import com.dorroro.player.PlayerManager
import com.dorroro.setting.views.categories.CategoriesFragment2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLog

@AndroidEntryPoint
class MainActivity : BindingActivity<MainBinding>(), View.OnKeyListener {
    @Inject
    lateinit var adManager: AdManager
    @Inject
    lateinit var addToHistory: SetWatchedUseCase
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * When true, the container is expanded, opaque, in front and focusable, and the side menu
     * blocks focus. When false, the reverse holds. Set by onBackPressed and closeMenu.
     */
    private var menuOpen: Boolean = false
    /**
     * Holds one of the keys matched in focusSelectedMenu. Back uses "exit" to decide whether the
     * next press leaves the activity.
     */
    private var selectedMenu: String = "home"
    /**
     * The menu view currently drawn as activated. It is set to btnHome in onCreate, before any key
     * event can read it.
     */
    private lateinit var lastSelectedMenu: View
    override val layoutId: Int
        get() = R.layout.tv_activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and gets only the activity result registry. The injected
        // fields are handed over later in setup, once super.onCreate has injected them.
        PlayerManager.getInstance().register(activityResultRegistry)
        lifecycle.addObserver(PlayerManager.getInstance())
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate, because adManager, addToHistory and sharedPreferences are
        // injected only during it.
        PlayerManager.getInstance().setup(adManager, addToHistory, getPrefs(), this)
        binding.btnSearch.setOnKeyListener(this)
        binding.btnHome.setOnKeyListener(this)
        binding.btnTv.setOnKeyListener(this)
        binding.btnMovies.setOnKeyListener(this)
        binding.btnSettings.setOnKeyListener(this)
        binding.btnLanguage.setOnKeyListener(this)
        binding.btnGenre.setOnKeyListener(this)
        binding.llSideMenu.setOnKeyListener(this)
        binding.btnMyList.setOnKeyListener(this)
        binding.btnFeaturesList.setOnKeyListener(this)
        binding.btnExit.setOnKeyListener(this)
        lastSelectedMenu = binding.btnHome
        lastSelectedMenu.isActivated = true
        // The typed getParcelableArrayList(key, Class) exists from API 33 on, and older versions
        // use the untyped call. Without a "categories" extra, no fragment is shown here.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getParcelableArrayList("categories", CategoryEntity::class.java)
                ?.let { categories ->
                    val args = bundleOf("categories" to categories)
                    showFragment(HomeFragment2().apply { arguments = args })
                }
        } else {
            (intent.extras?.getParcelableArrayList<CategoryEntity>("categories")?.let { categories ->
                val args = bundleOf("categories" to categories)
                showFragment(HomeFragment2().apply { arguments = args })
            })
        }
        // The disclaimer shows while the flag is false, including when it was never stored.
        // "###appName" in the text is replaced with the app name. The change log is shown in the
        // else branch only.
        if (getPrefs().getBoolean("pref_show_disclaimer", false).not()) {
            val message =
                resources.getString(R.string.disclaimer).replace("###appName", resources.getString(R.string.app_name))
            AlertDialog.Builder(
                this, R.style.Theme_AppCompat_Dialog
            ).apply {
                setTitle(R.string.terms_and_condition)
                setMessage(message)
                setPositiveButton("ACCEPT", DialogClickListener(this@MainActivity, 0))
                setNegativeButton("DECLINE", ConfirmActionListener(this@MainActivity, 0))
            }.create().show()
        } else {
            showChangeLog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Shows the change log at most once per value of DateFormats.currentVersion, since the key
     * includes that value.
     */
    fun showChangeLog() {
        val showChangeLog: Boolean = getPrefs().getBoolean(
            "pref_show_change_log_" + DateFormats.currentVersion(this), false
        )
        if (showChangeLog.not()) {
            val alertDialog = AlertDialog.Builder(
                this,
                R.style.Theme_AppCompat_Dialog
            ).apply {
                setTitle(R.string.change_log)
                val inflater: LayoutInflater = this@MainActivity.layoutInflater
                val dialogLayout = inflater.inflate(R.layout.dialog_changelog, null)
                setView(dialogLayout)
                setPositiveButton("OK", DialogDismissListener())
            }.create()
            alertDialog.show()
            // getButton returns the button only after show(). Focusing OK lets a remote confirm at
            // once.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus()
            // The flag is written right after showing, so closing the dialog any other way still
            // counts as seen.
            getPrefs().edit { putBoolean("pref_show_change_log_" + DateFormats.currentVersion(this@MainActivity), true) }
        }
    }



    /**
     * Always returns false, so the view's normal key handling (focus moves, clicks) still runs
     * after this. Only ACTION_DOWN events with a non-null view are considered.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (v != null && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Settings is handled apart from the inner when, which has no case for it, but it
            // still becomes the activated view below.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (v.id == R.id.btn_settings) {
                    AppLog.log("btn_setting clicked!")
                    startActivity(
                        Intent(this, SettingsActivity::class.java)
                    )
                    closeMenu()
                }
            }
            // D-pad right only calls closeMenu when menuOpen is true. Keys other than right,
            // center and enter do nothing here.
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        when (v.id) {
                            R.id.btnFeaturesList -> {
                                // Home, my list and feature list replace the fragment only when
                                // another item was selected. Pressing the current one again only
                                // calls closeMenu.
                                if (selectedMenu != "featurelist") {
                                    selectedMenu = "featurelist"
                                    showFragment(HomeFragment())
                                } else {
                                    closeMenu()
                                }
                            }

                            R.id.btnMyList -> {
                                if (selectedMenu != "mylist") {
                                    selectedMenu = "mylist"
                                    showFragment(MyListFragment2())
                                } else {
                                    closeMenu()
                                }
                            }

                            R.id.btn_home -> {
                                if (selectedMenu != "home") {
                                    selectedMenu = "home"
                                    showFragment(HomeFragment2())
                                } else {
                                    closeMenu()
                                }
                            }

                            // TV, movies, genre and language always replace the fragment, even
                            // when re-selected.
                            R.id.btn_tv -> {
                                selectedMenu = "tv"

                                showFragment(TvShowsFragment())
                            }

                            R.id.btn_movies -> {
                                selectedMenu = "movie"
                                showFragment(MoviesFragment())

                            }

                            R.id.btn_genre -> {
                                selectedMenu = "genres"
                                showFragment(CategoriesFragment2())
                            }

                            R.id.btn_language -> {
                                selectedMenu = "language"
                                showFragment(LanguageFragment())
                            }

                            // Search opens its own activity and leaves selectedMenu unchanged.
                            R.id.btn_search -> {
                                startActivity(
                                    Intent(this, SearchActivity::class.java)
                                )

                                closeMenu()
                            }

                            R.id.btn_exit -> {
                                selectedMenu = "exit"
                                finish()
                            }
                        }
                        // Runs for every center or enter press, whatever the view id, moving the
                        // activated highlight from the previous view to v.
                        lastSelectedMenu.isActivated = false
                        v.isActivated = true
                        lastSelectedMenu = v
                    }
                }
            } else {
                if (menuOpen) {
                    closeMenu()
                }
            }
        }
        return false
    }


    /**
     * From menuOpen = false with "home" selected, a first Back expands the container and focuses
     * btnHome. A second Back sets "exit" and focuses btnExit. A third Back finally runs the
     * default handling.
     */
    override fun onBackPressed() {
        if (!menuOpen) {
            binding.container.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

            binding.llSideMenu.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            binding.container.requestLayout()
            binding.container.layoutParams.width = resources.getDimensionPixelSize(R.dimen.menu_width_open)
            binding.container.bringToFront()
            binding.container.alpha = 1F
            binding.llBackground.visibility = View.VISIBLE
            binding.llTopMenu.visibility = View.VISIBLE
            focusSelectedMenu()
            menuOpen = true
        } else {
            if (selectedMenu == "exit") {
                super.onBackPressed()
            } else {
                selectedMenu = "exit"
                focusSelectedMenu()
            }
        }
    }

    private fun closeMenu() {
        binding.container.requestLayout()
        // Shrinks the container to menu_width_close, dims it to half alpha and blocks focus inside
        // it, then moves the side menu in front and lets its children take focus.
        binding.container.layoutParams.width = resources.getDimensionPixelSize(R.dimen.menu_width_close)
        binding.container.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding.llSideMenu.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        binding.llSideMenu.bringToFront()
        binding.container.alpha = 0.5F
        binding.llTopMenu.visibility = View.INVISIBLE
        menuOpen = false
        binding.llBackground.visibility = View.GONE
    }

    /**
     * Any selectedMenu value not matched here leaves focus where it is.
     */
    private fun focusSelectedMenu() {
        when (selectedMenu) {
            "featurelist" -> binding.btnFeaturesList.requestFocus()

            "mylist" -> binding.btnMyList.requestFocus()

            "home" -> binding.btnHome.requestFocus()

            "tv" -> binding.btnTv.requestFocus()

            "movie" -> binding.btnMovies.requestFocus()

            "genres" -> binding.btnGenre.requestFocus()

            "search" -> binding.btnSearch.requestFocus()

            "language" -> binding.btnLanguage.requestFocus()

            "settings" -> binding.btnSettings.requestFocus()

            "exit" -> binding.btnExit.requestFocus()
        }
    }
    /**
     * Replaces whatever fragment is in R.id.container, then calls closeMenu, leaving menuOpen
     * false.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit { replace(R.id.container, fragment) }
        closeMenu()
    }
    fun getPrefs() = sharedPreferences
    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
