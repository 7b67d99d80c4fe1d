/*
 * Declares the fragment-scoped component as one abstract type that extends the per-fragment
 * injector interfaces from the app's own packages and from the feature modules, plus Hilt's
 * FragmentEntryPoint for the default view-model factory, GeneratedComponent and FragmentComponent.
 * Because all these contracts meet in a single type, one component object can be cast to whichever
 * injector interface a given fragment's injection code asks for. The type holds no fields and no
 * code; FragmentInjectorImpl supplies the method bodies and reads dependencies from AppComponent.
 * The order of interfaces in the list has no effect on behaviour.
 */
package app.injection;

import dagger.hilt.internal.GeneratedComponent;
import app.dialogs.DialogFragmentInjector;
import app.dialogs.SettingsDialogInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.hilt.base.SettingsFragmentInjector;
import app.settings.TraktSettingsInjector;
import app.themes.ThemePickerInjector;

import cloud.talrolor.sstream.tv.detail.DetailFragmentInjector;
import cloud.talrolor.sstream.tv.detail.FragmentInjector;
import cloud.talrolor.sstream.tv.detail.MovieDetailFragmentInjector;
import cloud.talrolor.sstream.tv.main.home.HomeBaseFragmentInjector;
import cloud.talrolor.sstream.tv.main.home.HomeFragmentInjector;
import cloud.talrolor.sstream.tv.main.home.HomeRowFragmentInjector;
import cloud.talrolor.sstream.tv.main.home.HomeListFragmentInjector;
import cloud.talrolor.sstream.tv.search.SearchFragmentComponent;
import cloud.talrolor.sstream.tv.setting.views.account.AccountFragmentComponent;
import cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridLoginComponent;
import cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridPreferenceComponent;
import cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.OpenSubtitlesPreferenceFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizeLoginFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizePreferenceFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.BelreNixLoginFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.BelreNixPreferenceFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktLoginFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktPreferenceFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktSyncFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.backupRestore.BackupRestoreFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.categories.CategoriesFragmentInjector;
import cloud.talrolor.sstream.tv.setting.views.categories.CategoriesSetupInjector;
import cloud.talrolor.sstream.tv.stream.StreamFragmentComponent;

import com.dorroro.ads.AdTestingFragment_GeneratedInjector;
import com.dorroro.detail.ui.CreditDetailInjector;
import com.dorroro.detail.ui.EpisodeDetailInjector;
import com.dorroro.detail.ui.ShowDetailInjector;
import com.dorroro.detail.ui.VideosInjector;
import com.dorroro.detail.ui.menu.MenuInjector;
import com.dorroro.extension.ExtensionFragmentInjector;
import com.dorroro.home.ui.browse.BrowseFragmentInjector;
import com.dorroro.home.ui.home.menu.MenuDialogInjector;
import com.dorroro.home.ui.home.menu.MenuListInjector;
import com.dorroro.home.ui.home.menu.MenuSettingsInjector;
import com.dorroro.home.ui.homeTv.HomeTvFragmentInjector;
import com.dorroro.home.ui.mylist.MyListFragmentInjector;
import com.dorroro.player.ui.PlayerFragmentInjector;
import com.dorroro.premiumservices.ui.views.DownloadedFragmentComponent;
import com.dorroro.premiumservices.ui.views.TorrentFragmentComponent;
import com.dorroro.setting.views.categories.CategoriesFragmentComponent;
import com.dorroro.setting.views.categories.TabCategoriesComponent;
import com.dorroro.stream.ui.StreamFragmentInjector;
import com.dorroro.stream.ui.StreamUiInjector;

/**
 * Adding a fragment means adding its injector interface to this list and implementing its method
 * in FragmentInjectorImpl; since this class is abstract, a missing method is reported only when
 * that subclass is compiled. Java merges identical abstract signatures inherited from different
 * interfaces, so one no-argument method such as inject() or injectFragment() in the subclass
 * satisfies every interface here that declares it, while overloads such as inject(HomeFragment)
 * and inject(BrowseFragment) are picked at compile time by the argument's static type.
 */
public abstract class FragmentInjectorBase implements FragmentInjector,
    MovieDetailFragmentInjector, DetailFragmentInjector, HomeFragmentInjector, HomeBaseFragmentInjector,
    HomeListFragmentInjector, HomeRowFragmentInjector, SearchFragmentComponent,
    SettingsFragmentInjector, DialogFragmentInjector,
    SettingsDialogInjector, AccountFragmentComponent,
    AllDebridLoginComponent, AllDebridPreferenceComponent,
    OpenSubtitlesPreferenceFragmentInjector, PremiumizeLoginFragmentInjector,
    PremiumizePreferenceFragmentInjector, BelreNixPreferenceFragmentInjector,
    BelreNixLoginFragmentInjector, TraktLoginFragmentInjector,
    TraktPreferenceFragmentInjector, TraktSyncFragmentInjector,
    BackupRestoreFragmentInjector, CategoriesFragmentInjector,
    CategoriesSetupInjector, StreamFragmentComponent, AdTestingFragment_GeneratedInjector,
    CreditDetailInjector, EpisodeDetailInjector, ShowDetailInjector,
    VideosInjector, MenuInjector, ExtensionFragmentInjector,
    BrowseFragmentInjector, MenuListInjector, MenuSettingsInjector,
    MenuDialogInjector, HomeTvFragmentInjector, MyListFragmentInjector,
    PlayerFragmentInjector, DownloadedFragmentComponent,
    TorrentFragmentComponent, ThemePickerInjector, TraktSettingsInjector,
    CategoriesFragmentComponent, TabCategoriesComponent, StreamFragmentInjector,
    StreamUiInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, dagger.hilt.android.components.FragmentComponent {}
