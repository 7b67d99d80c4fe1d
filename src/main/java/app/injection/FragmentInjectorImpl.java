/*
 * Implements the fragment component: each public inject method forwards to a private helper that
 * pulls dependencies from the shared AppComponent, assigns them to the fragment's fields and
 * returns that same instance. Values come from AppComponent's provider fields via get(), from its
 * instance provide methods, from static AppComponent.provide methods that take the component, or
 * from GsonModule.provideGson given the component's gsonModule. Some helpers request a dependency
 * without keeping it, and several interface methods have empty bodies. View-model factories are
 * delegated to the parent FragmentComponentBuilder.
 */
package app.injection;

import ui.LeanbackDialogFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.settings.TraktSettingsFragment;
import app.themes.ThemePickerDialog;

import cloud.talrolor.sstream.tv.main.home.HomeFragment;
import cloud.talrolor.sstream.tv.main.home.MyListFragment2;
import cloud.talrolor.sstream.tv.main.home.HomeFragment2;
import cloud.talrolor.sstream.tv.main.home.viewmodel.GsonModule;
import cloud.talrolor.sstream.tv.setting.SettingsFragment;
import cloud.talrolor.sstream.tv.setting.views.MediaContentPrefFragment;
import cloud.talrolor.sstream.tv.setting.views.account.AccountPreferenaceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridLoginFragment;
import cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridPreferenceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.OpenSubtitlesPreferenceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizeLoginFragment;
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizePreferenceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.RealDebirdPreferenceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.BelreNixLoginFragment;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktLoginFragment;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktPreferenceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktSyncFragment;
import cloud.talrolor.sstream.tv.setting.views.backupRestore.BackupRestoreFragment;
import cloud.talrolor.sstream.tv.setting.views.categories.CategoriesFragment;

import com.dorroro.ads.AdTestingFragment;
import com.dorroro.ads.AdTestingFragment_MembersInjector;
import com.dorroro.detail.ui.ShowDetailFragment;
import com.dorroro.detail.ui.menu.MenuDetailFragment;
import com.dorroro.home.ui.browse.BrowseFragment;
import com.dorroro.home.ui.home.menu.FilterFragment;
import com.dorroro.home.ui.home.menu.SortFragment;
import com.dorroro.home.ui.mylist.MyListFragment;
import com.dorroro.premiumservices.ui.views.RDTorrentFragment;
import com.dorroro.setting.views.categories.CategoriesFragment2;
import com.dorroro.stream.ui.SubtitleBottomSheet;

public final class FragmentInjectorImpl extends FragmentInjectorBase {
  /**
   * The single source of dependencies: every helper below reads its providers or calls its provide
   * methods, and this class builds none itself.
   */
  public final AppComponent appComponent;

  /**
   * Read only by getHiltInternalFactoryFactory, which delegates to it.
   */
  public final FragmentComponentBuilder fragmentComponentBuilder;

  /**
   * Both references are stored as given with no null check, so a null appComponent fails at the
   * first injection rather than here.
   */
  public FragmentInjectorImpl(AppComponent appComponent,
      FragmentComponentBuilder fragmentComponentBuilder) {
    this.appComponent = appComponent;
    this.fragmentComponentBuilder = fragmentComponentBuilder;}

  @Override

  public void injectAdTestingFragment(AdTestingFragment adTestingFragment) {
    // The helper's return value is dropped because it writes into the same object the caller
    // already holds.
    injectAdTestingFragment2(adTestingFragment);
  }

  @Override
  public void injectLoginFragment(AllDebridLoginFragment allDebridLoginFragment) {
    injectAllDebridLoginFragment2(allDebridLoginFragment);
  }

  @Override

  public void injectPreferenceFragment(
      AllDebridPreferenceFragment allDebridPreferenceFragment) {
    injectAllDebridPreferenceFragment2(allDebridPreferenceFragment);
  }

  @Override

  public void inject(
      BackupRestoreFragment backupRestoreFragment) {
    injectBackupRestoreFragment2(backupRestoreFragment);
  }

  @Override

  public void inject(BrowseFragment browseFragment) {
    injectBrowseFragment2(browseFragment);
  }

  @Override

  public void inject(CategoriesFragment categoriesFragment) {
    injectCategoriesFragment2(categoriesFragment);
  }

  @Override

  public void injectFragment(
      CategoriesFragment2 categoriesFragment2) {
    // Named injectFragment to match its interface; the CategoriesFragment2 parameter type selects
    // this overload over injectFragment(SettingsFragment) and the no-argument injectFragment().
    injectSettingCategoriesFragment2(categoriesFragment2);
  }

  @Override
  public void injectMenu(MenuDetailFragment menuDetailFragment) {
    injectDetailMenu2(menuDetailFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectMainHomeFragment2(homeFragment);
  }

  @Override
  public void inject(HomeFragment2 homeFragment2) {
    injectHomeFragment2(homeFragment2);
  }

  @Override

  public void inject(FilterFragment filterFragment) {
    injectFilterFragment2(filterFragment);
  }

  /**
   * Fully qualified because the imported MyListFragment2 is the one from
   * cloud.talrolor.sstream.tv.main.home; the two inject overloads differ only by package.
   */
  @Override
  public void inject(com.dorroro.home.ui.home.menu.MyListFragment2 homeMenuFragment) {
    injectHomeMenuFragment2(homeMenuFragment);
  }

  @Override

  public void inject(SortFragment sortFragment) {
    injectSortFragment2(sortFragment);
  }

  @Override
  public void injectAccountFragment(
      AccountPreferenaceFragment accountPreferenaceFragment) {
    injectAccountPreferenceFragment2(accountPreferenaceFragment);
  }

  /**
   * This overload takes the imported main.home MyListFragment2, not the menu fragment above, and
   * forwards to a different helper.
   */
  @Override
  public void inject(MyListFragment2 myListFragment2) {
    injectMainHomeItem2(myListFragment2);
  }

  @Override
  public void injectMediaContentPrefFragment(
      MediaContentPrefFragment mediaContentPrefFragment) {
    injectMediaContentPrefFragment2(mediaContentPrefFragment);
  }

  @Override

  public void inject(MyListFragment myListFragment) {
    injectMyListFragment2(myListFragment);
  }

  @Override
  public void injectThemePickerDialog(ThemePickerDialog themePickerDialog) {
    injectThemePickerDialog2(themePickerDialog);
  }

  @Override

  public void inject(
      OpenSubtitlesPreferenceFragment openSubtitlesPreferenceFragment) {
    injectOpenSubtitlesPreferenceFragment2(openSubtitlesPreferenceFragment);
  }

  @Override
  public void injectTraktSettingsFragment(TraktSettingsFragment traktSettingsFragment) {
    injectTraktSettingsFragment2(traktSettingsFragment);
  }

  @Override

  public void inject(
      PremiumizeLoginFragment premiumizeLoginFragment) {
    injectPremiumizeLoginFragment2(premiumizeLoginFragment);
  }

  @Override

  public void inject(
      PremiumizePreferenceFragment premiumizePreferenceFragment) {
    injectPremiumizePreferenceFragment2(premiumizePreferenceFragment);
  }

  @Override

  public void inject(RDTorrentFragment rDTorrentFragment) {
    injectRDTorrentFragment2(rDTorrentFragment);
  }

  @Override
  public void inject(
      BelreNixLoginFragment belreNixLoginFragment) {
    injectBelreNixLoginFragment2(belreNixLoginFragment);
  }

  @Override

  public void inject(
      RealDebirdPreferenceFragment realDebirdPreferenceFragment) {
    injectBelreNixPreferenceFragment2(realDebirdPreferenceFragment);
  }

  @Override
  public void injectFragment(SettingsFragment settingsFragment) {
    injectSettingsFragment2(settingsFragment);
  }

  @Override
  public void injectShowDetail(ShowDetailFragment showDetailFragment) {
    injectShowDetailFragment2(showDetailFragment);
  }

  @Override
  public void injectStreamUiFragment(SubtitleBottomSheet subtitleBottomSheet) {
    injectStreamUiFragment2(subtitleBottomSheet);
  }

  @Override
  public void inject(TraktLoginFragment traktLoginFragment) {
    injectTraktLoginFragment2(traktLoginFragment);
  }

  @Override

  public void inject(
      TraktPreferenceFragment traktPreferenceFragment) {
    injectTraktPreferenceFragment2(traktPreferenceFragment);
  }

  @Override
  public void inject(TraktSyncFragment traktSyncFragment) {
    injectTraktSyncFragment2(traktSyncFragment);
  }

  /**
   * Writes go through AdTestingFragment_MembersInjector rather than direct field assignment; the
   * ad manager comes from a provider, and provideStreamApi() is invoked each time this helper
   * runs.
   */
  private AdTestingFragment injectAdTestingFragment2(AdTestingFragment instance) {
    AdTestingFragment_MembersInjector.injectAdManager(instance, appComponent.adManagerProvider.get());
    AdTestingFragment_MembersInjector.injectSStreamApi(instance, appComponent.provideStreamApi());
    return instance;
  }

  private AllDebridLoginFragment injectAllDebridLoginFragment2(AllDebridLoginFragment instance) {
    // Dependencies are resolved but nothing is stored on the fragment.
    appComponent.sharedPreferencesProvider.get();
    appComponent.mvDatabaseProvider.get();
    GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private AllDebridPreferenceFragment injectAllDebridPreferenceFragment2(
      AllDebridPreferenceFragment instance) {
    // The TMDB API is requested first but not stored; only the AllDebrid API and Gson reach the
    // fragment, in settingsStore and gson, with the database lookup in between discarded.
    appComponent.provideTmdbApi();
    instance.settingsStore = AppComponent.provideAllDebridApi(appComponent);
    appComponent.mvDatabaseProvider.get();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private BackupRestoreFragment injectBackupRestoreFragment2(BackupRestoreFragment instance) {
    // The database is the only field set, taken from mvDatabaseProvider on each call.
    instance.database = appComponent.mvDatabaseProvider.get();
    return instance;
  }

  private BrowseFragment injectBrowseFragment2(BrowseFragment instance) {
    // BrowseFragment receives no field; the preferences provider is queried and its result
    // dropped.
    appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private CategoriesFragment injectCategoriesFragment2(CategoriesFragment instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private CategoriesFragment2 injectSettingCategoriesFragment2(CategoriesFragment2 instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private MenuDetailFragment injectDetailMenu2(MenuDetailFragment instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private HomeFragment injectMainHomeFragment2(HomeFragment instance) {
    // As with BrowseFragment nothing is assigned to HomeFragment, whereas HomeFragment2 below does
    // receive sharedPreferences.
    appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private HomeFragment2 injectHomeFragment2(HomeFragment2 instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private FilterFragment injectFilterFragment2(FilterFragment instance) {
    // FilterFragment and MediaContentPrefFragment both read discoverParamsProvider, so both get
    // whatever that provider returns; SortFragment reads sortOrderProvider instead.
    instance.filter = appComponent.discoverParamsProvider.get();
    return instance;
  }

  private com.dorroro.home.ui.home.menu.MyListFragment2 injectHomeMenuFragment2(com.dorroro.home.ui.home.menu.MyListFragment2 instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private SortFragment injectSortFragment2(SortFragment instance) {
    instance.sort = appComponent.sortOrderProvider.get();
    return instance;
  }

  private AccountPreferenaceFragment injectAccountPreferenceFragment2(
      AccountPreferenaceFragment instance) {
    // Four fields are filled; the Trakt client is requested between them without being stored.
    // openSubtitleV1Api and openSubtitleOAuthSettings come from the same two calls in the
    // OpenSubtitles helper below.
    instance.openSubtitleV1Api = AppComponent.provideOpenSubtitlesApi(appComponent);
    instance.tmdb = appComponent.provideTmdbApi();
    appComponent.provideTraktClient();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    instance.openSubtitleOAuthSettings = appComponent.provideUserPrefsRepo();
    return instance;
  }

  private MyListFragment2 injectMainHomeItem2(MyListFragment2 instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private MediaContentPrefFragment injectMediaContentPrefFragment2(
      MediaContentPrefFragment instance) {
    // languageSettingsProvider also fills SubtitleBottomSheet.profile, so both fragments draw
    // language settings from one provider.
    instance.languageSettings = appComponent.languageSettingsProvider.get();
    instance.discoverParams = appComponent.discoverParamsProvider.get();
    return instance;
  }

  private MyListFragment injectMyListFragment2(MyListFragment instance) {
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private ThemePickerDialog injectThemePickerDialog2(ThemePickerDialog instance) {
    instance.themeManager = appComponent.provideConnectivityMonitor();
    return instance;
  }

  private OpenSubtitlesPreferenceFragment injectOpenSubtitlesPreferenceFragment2(
      OpenSubtitlesPreferenceFragment instance) {
    // Only the API and OAuth settings are stored; the Gson and preferences results fetched between
    // them are dropped.
    instance.openSubtitleV1Api = AppComponent.provideOpenSubtitlesApi(appComponent);
    GsonModule.provideGson(appComponent.gsonModule);
    appComponent.sharedPreferencesProvider.get();
    instance.openSubtitleOAuthSettings = appComponent.provideUserPrefsRepo();
    return instance;
  }

  private TraktSettingsFragment injectTraktSettingsFragment2(TraktSettingsFragment instance) {
    // Of the four lookups only Gson is kept; the TraktPreferenceFragment helper below makes the
    // same four calls in the same order.
    appComponent.provideTmdbApi();
    appComponent.provideTraktClient();
    appComponent.mvDatabaseProvider.get();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private PremiumizeLoginFragment injectPremiumizeLoginFragment2(
      PremiumizeLoginFragment instance) {
    // Nothing is assigned: preferences, database and Gson are each requested and discarded,
    // leaving PremiumizeLoginFragment with no injected field.
    appComponent.sharedPreferencesProvider.get();
    appComponent.mvDatabaseProvider.get();
    GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private PremiumizePreferenceFragment injectPremiumizePreferenceFragment2(
      PremiumizePreferenceFragment instance) {
    // Gson is the only dependency; unlike the Premiumize login helper it queries nothing else.
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private RDTorrentFragment injectRDTorrentFragment2(RDTorrentFragment instance) {
    instance.linkResolver = AppComponent.provideOpenSubtitlesApi(appComponent);
    return instance;
  }

  private BelreNixLoginFragment injectBelreNixLoginFragment2(BelreNixLoginFragment instance) {
    // Stores preferences and Gson; the database lookup between them is not kept.
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    appComponent.mvDatabaseProvider.get();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private RealDebirdPreferenceFragment injectBelreNixPreferenceFragment2(
      RealDebirdPreferenceFragment instance) {
    // The TMDB and database results are discarded; the two BelreNix APIs and Gson are stored.
    appComponent.provideTmdbApi();
    instance.preferenceHelper = AppComponent.provideBelreNixAuthApi(appComponent);
    instance.sessionManager = appComponent.provideBelreNixApi();
    appComponent.mvDatabaseProvider.get();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
    // The native library provider is queried, but SettingsFragment gets no field from it.
    appComponent.nativeLibProvider.get();
    return instance;
  }

  private ShowDetailFragment injectShowDetailFragment2(ShowDetailFragment instance) {
    // ShowDetailFragment and AdTestingFragment both take their ad manager from adManagerProvider.
    instance.adManager = appComponent.adManagerProvider.get();
    return instance;
  }

  private SubtitleBottomSheet injectStreamUiFragment2(SubtitleBottomSheet instance) {
    // Two fields are set, profile from the language settings provider and sharedPreferences from
    // the preferences provider.
    instance.profile = appComponent.languageSettingsProvider.get();
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    return instance;
  }

  private TraktLoginFragment injectTraktLoginFragment2(TraktLoginFragment instance) {
    // Like the BelreNix login helper, this keeps preferences and Gson and drops the database
    // lookup.
    instance.preferences = appComponent.sharedPreferencesProvider.get();
    appComponent.mvDatabaseProvider.get();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private TraktPreferenceFragment injectTraktPreferenceFragment2(TraktPreferenceFragment instance) {
    appComponent.provideTmdbApi();
    appComponent.provideTraktClient();
    appComponent.mvDatabaseProvider.get();
    instance.gson = GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  private TraktSyncFragment injectTraktSyncFragment2(TraktSyncFragment instance) {
    // Keeps only sharedPreferences; the database and Gson results are dropped.
    instance.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    appComponent.mvDatabaseProvider.get();
    GsonModule.provideGson(appComponent.gsonModule);
    return instance;
  }

  /**
   * No-argument overrides with empty bodies: their interfaces pass no fragment, so there is no
   * object to write fields into.
   */
  @Override
  public void inject() {
  }

  @Override
  public void injectSearchFragment() {
  }

  @Override
  public void setup() {
  }

  @Override
  public void injectStreamFragment() {
  }

  @Override
  public void injectEpisodeDetail() {
  }

  @Override
  public void injectVideos() {
  }

  @Override
  public void injectFragment() {
  }

  /**
   * Empty body, so a StreamFragment passed here gets no fields from this component.
   */
  @Override
  public void injectStreamFragment(com.dorroro.stream.ui.StreamFragment streamFragment) {
  }

  public void injectEmptyM() {
  }

  public void injectEmptyN() {
  }

  public void injectEmptyP() {
  }

  /**
   * LeanbackDialogFragment has no injected field: it takes its context in its constructor.
   */
  @Override
  public void injectLeanbackDialogFragment(LeanbackDialogFragment leanbackDialogFragment) {
  }

  public void injectEmptyP2() {
  }

  public void injectEmptyR() {
  }

  public void injectEmptyR2() {
  }

  public void injectEmptyU() {
  }

  public void injectEmptyW() {
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the activity-level builder, so fragments use the view-model factory source of
    // the activity component rather than one of their own.
    return fragmentComponentBuilder.getHiltInternalFactoryFactory();
  }
}
