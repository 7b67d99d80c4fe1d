/*
 * Resolves the app's dependency graph lazily. Each singleton field is a provider whose first get
 * runs SwitchingProvider.get, which calls one module method and pulls that method's inputs through
 * other fields. Asking for the TMDB client first, for example, also creates the OkHttp client and
 * the native library if they do not exist yet. The provideX methods and the companion's static
 * factories combine those singletons into new objects on every call. inject is the start-up path:
 * it forces the worker factory, whose map from workerFactories builds each worker with fresh use
 * cases when WorkManager asks for that class. Because SwitchingProvider reads the component's
 * fields only inside get, no provider can be asked for before the constructor has assigned them
 * all.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import alldebrid.AllDebridService
import app.config.ConfigModule
import app.context.AppContextModule
import app.model.Filter
import app.model.Profile
import app.model.Sort
import app.modules.AppModule
import app.modules.ApplicationModule
import app.modules.CoreModule
import app.modules.DataModule
import app.modules.NetworkModule
import app.modules.ServiceModule
import app.modules.StorageModule
import app.modules.ThemeModule
import app.modules.WorkerModule
import app.network.HttpClient
import app.runtime.ThemeManager
import app.trakt2.TraktHistoryRemover
import cloud.talrolor.sstream.tv.MyApplication
import cloud.talrolor.sstream.tv.main.home.viewmodel.GsonModule
import com.domain.api.ProviderManager
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.app.GetHouseAd
import com.domain.usecases.app.GetAdsConfigs
import com.dorroro.workers.getAdsConfig.GetAdsConfig
import com.dorroro.workers.scapers.CheckScraper
import com.dorroro.workers.update.CheckUpdate
import com.domain.usecases.app.CheckUpdate as CheckUpdateUseCase
import com.dorroro.workers.sync.LoadUpNext
import com.dorroro.workers.sync.LoadCategories
import com.domain.usecases.AccountSyncUseCase
import com.domain.usecases.AppWorkerFactory
import com.domain.usecases.trakt.TraktServiceHolder
import app.category.GenreCategoryLoader
import com.dorroro.workers.sync.trakt.UploadTraktJob
import com.dorroro.workers.sync.trakt.SyncCollection
import com.dorroro.workers.sync.trakt.SyncHistory
import com.dorroro.workers.sync.trakt.SyncWatchList
import app.trakt2.EpisodeWatchlistFetcher
import app.trakt2.MovieCollectionFetcher
import app.trakt2.MovieWatchedFetcher
import app.trakt2.MovieWatchlistFetcher
import app.trakt2.ShowCollectionFetcher
import app.trakt2.ShowWatchedFetcher
import app.trakt2.ShowWatchlistFetcher
import app.trakt2.RemoveFromTraktWatchlist
import app.trakt2.TraktCollectionAdder
import app.trakt2.TraktCollectionRemover
import app.trakt2.TraktHistoryAdder
import app.trakt2.TraktWatchlistAdder
import tmdbsource.TmdbCategoryService
import com.dorroro.ads.AdManager
import com.dorroro.ads.di.AdModule_ProvideAdManagerFactory
import android.app.Application
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.trakt.LoadEntityDetailList
import com.google.gson.Gson
import core.AppContext
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.DoubleCheck
import javax.inject.Provider
import network.tmdb.TmdbHttpClientFactory
import network.tvdb.TvdbServices
import okhttp3.OkHttpClient
import premiumize.PremiumizeRepository
import repository.AdRepository
import repository.LoginRepository
import repository.TokenRepository
import subtitles.OpenSubtitleOAuthSettings
import subtitles.SubtitleService

/**
 * The singleton component: built once by BaseApplication's component manager from the modules it
 * passes, it injects MyApplication and serves the activity-retained components and every view
 * model (ViewModelComponent) and fragment (FragmentInjectorImpl) with its singletons.
 *
 * Singletons are DoubleCheck providers over a SwitchingProvider id (0 to 14); unscoped bindings
 * (the scrapers' HttpClient, Gson, the use cases) are built on each request. Where two callers
 * name one binding differently (preferencesProvider / sharedPreferencesProvider, databaseProvider
 * / mvDatabaseProvider, networkStateProvider / languageSettingsProvider) both fields hold the same
 * provider.
 *
 * The minified module classes BaseApplication passes are app modules that R8 merged in pairs into
 * one class each; they stand here under the app names ApplicationModule (paging), ThemeModule
 * (theme manager, start-up tasks) and WorkerModule (worker factory), each passed twice. The
 * component reads the first instance of each pair.
 */
class AppComponent(
    @JvmField val gsonModule: AppModule,
    @JvmField val applicationModule: ApplicationModule,
    @JvmField val appContextModule: AppContextModule,
    @JvmField val themeModule: ThemeModule,
    themeModule2: ThemeModule,
    @JvmField val coreModule: CoreModule,
    @JvmField val dataModule: DataModule,
    @JvmField val configModule: ConfigModule,
    @JvmField val networkModule: NetworkModule,
    @JvmField val storageModule: StorageModule,
    @JvmField val serviceModule: ServiceModule,
    @JvmField val workerModule: WorkerModule,
    workerModule2: WorkerModule,
    applicationModule2: ApplicationModule
) : ProviderInjectorBase() {

    /**
     * Built on first get from the application context. The profile, the Trakt client, the ad
     * manager and several workers read it through this provider, so the first get of any of them
     * creates it if needed.
     */
    @JvmField
    val preferencesProvider: Provider<SharedPreferences> = DoubleCheck.provider(SwitchingProvider(this, 0))

    @JvmField
    val sharedPreferencesProvider: Provider<SharedPreferences> = preferencesProvider

    /**
     * One database instance for the whole process; every use case and worker below receives this
     * same object.
     */
    @JvmField
    val databaseProvider: Provider<MVDatabase> = DoubleCheck.provider(SwitchingProvider(this, 1))

    @JvmField
    val mvDatabaseProvider: Provider<MVDatabase> = databaseProvider

    /**
     * Built once from the preferences and the default locale at first get, so a later change of
     * pref_include_adult or of the system language does not show in this Profile while the process
     * lives.
     */
    @JvmField
    val networkStateProvider: Provider<Profile> = DoubleCheck.provider(SwitchingProvider(this, 2))

    @JvmField
    val languageSettingsProvider: Provider<Profile> = networkStateProvider

    /**
     * The single OkHttp client that every network module, worker and repository below receives.
     */
    @JvmField
    val okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(this, 3))

    @JvmField
    val nativeLibProvider: Provider<NativeLib> = DoubleCheck.provider(SwitchingProvider(this, 4))

    /** Unscoped: every provider and resolver gets its own helper. */
    @JvmField
    val sourceConfigProvider: Provider<HttpClient> = SwitchingProvider(this, 5)

    /**
     * One Filter for every caller, including genreCacheProvider below, so whatever state it
     * carries is shared across screens.
     */
    @JvmField
    val discoverParamsProvider: Provider<Filter> = DoubleCheck.provider(SwitchingProvider(this, 6))

    /**
     * Single-instance like the filter; cacheStoreProvider is this same provider.
     */
    @JvmField
    val sortOrderProvider: Provider<Sort> = DoubleCheck.provider(SwitchingProvider(this, 7))

    /** TmdbMovieSource's sort state (ViewModelComponent's name). */
    @JvmField
    val cacheStoreProvider: Provider<Sort> = sortOrderProvider

    /** TmdbMovieSource's filter state (ViewModelComponent's name). */
    @JvmField
    val genreCacheProvider: Provider<Filter> = discoverParamsProvider

    /**
     * Built from the OkHttp client and the native library (id 8); provideTmdbClient and
     * provideTmdbApi both return this instance.
     */
    @JvmField
    val tmdbClientProvider: Provider<TmdbHttpClientFactory> = DoubleCheck.provider(SwitchingProvider(this, 8))

    /**
     * Typed as AppContext but built by the network module's Trakt method from the preferences, the
     * client and the native library; provideTraktApi and provideTraktClient both return it.
     */
    @JvmField
    val traktApiProvider: Provider<AppContext> = DoubleCheck.provider(SwitchingProvider(this, 9))

    @JvmField
    val tvdbApiProvider: Provider<TvdbServices> = DoubleCheck.provider(SwitchingProvider(this, 10))

    /**
     * Built at id 11 together with its start-up tasks; inject and provideConnectivityMonitor
     * return this instance.
     */
    @JvmField
    val themeManagerProvider: Provider<ThemeManager> = DoubleCheck.provider(SwitchingProvider(this, 11))

    @JvmField
    val providerManagerProvider: Provider<ProviderManager> = DoubleCheck.provider(SwitchingProvider(this, 12))

    /**
     * Its first get calls workerFactories(), so the map is built once and kept by the factory.
     */
    @JvmField
    val workerFactoryProvider: Provider<HiltWorkerFactory> = DoubleCheck.provider(SwitchingProvider(this, 13))

    /**
     * The Real-Debrid login repository, returned by both provideLoginService and the instance
     * provideBelreNixApi.
     */
    @JvmField
    val loginServiceProvider: Provider<TokenRepository> = DoubleCheck.provider(SwitchingProvider(this, 14))

    /**
     * Under DoubleCheck the ad module's factory runs once. The context and the house ad are handed
     * in as providers that call back into this component, so each get of the house-ad provider
     * builds a new GetHouseAd.
     */
    @JvmField
    val adManagerProvider: Provider<AdManager> = DoubleCheck.provider(
        AdModule_ProvideAdManagerFactory.create(
            Provider { gContext() },
            preferencesProvider,
            Provider { provideHouseAd() }
        )
    )

    // ApplicationInjector: the worker factory and the theme manager with its start-up tasks.
    override fun inject(myApplication: MyApplication) {
        // Both gets create their singletons here if nothing asked for them earlier; the worker
        // map's lambdas still build no worker until WorkManager requests one.
        myApplication.workerFactory = workerFactoryProvider.get()
        myApplication.themeManager = themeManagerProvider.get()
    }

    // SearchSuggestionProvider.SearchDependencies
    override fun getSharedPreferences(): SharedPreferences = preferencesProvider.get()

    // One for the app, so that the queries asked so far are kept from one query to the next.
    private val searchUseCase = AppWorkerFactory()

    /**
     * Returns the same AppWorkerFactory on every call.
     */
    override fun getSearchUseCase(): AppWorkerFactory = searchUseCase

    /**
     * A new TmdbCategoryService on each call, over the shared TMDB client and profile.
     */
    override fun getSearchMixProvider(): TmdbCategoryService = provideDiscoverRepository()

    // FragmentGetContextFixEntryPoint: no module contributes the flag, so the fix stays enabled.
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    // ActivityRetainedComponentBuilderEntryPoint: one retained component per activity instance
    // across configuration changes (the manager keeps it in a ViewModel).
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // The holder is ignored; the builder returns itself, so chained calls still work.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            // Each build returns a new RetainedComponentImpl tied to this component.
            override fun build(): RetainedComponentImpl = RetainedComponentImpl(this@AppComponent)
        }

    /** The application context (@ApplicationContext). */
    fun gContext(): Context = appContextModule.provideContext()

    fun provideTmdbClient(): TmdbHttpClientFactory = tmdbClientProvider.get()

    /** AccountPreferenaceFragment and the settings screens take the TMDB client as ServiceProvider. */
    fun provideTmdbApi(): TmdbHttpClientFactory = tmdbClientProvider.get()

    fun provideTraktApi(): AppContext = traktApiProvider.get()

    /**
     * The same singleton as provideTraktApi.
     */
    fun provideTraktClient(): AppContext = traktApiProvider.get()

    /** The TVDB client (ShowEpisodeFetcher's external source). */
    fun provideExternalApi(): TvdbServices = tvdbApiProvider.get()

    /** Real-Debrid device login; the instance form is FragmentInjectorImpl's name for it. */
    fun provideLoginService(): TokenRepository = loginServiceProvider.get()

    /**
     * The same TokenRepository as provideLoginService.
     */
    fun provideBelreNixApi(): TokenRepository = loginServiceProvider.get()

    /**
     * A new FetchMediaDetails on each call; all four of its inputs are shared singletons.
     */
    fun provideDetailRepository(): FetchMediaDetails =
        FetchMediaDetails(provideTmdbClient(), networkStateProvider.get(), provideExternalApi(), databaseProvider.get())

    /** TMDB search of movies and shows (LoadMixs). */
    fun provideDiscoverRepository(): TmdbCategoryService = TmdbCategoryService(provideTmdbClient(), networkStateProvider.get())

    /** The app's own backend (ads configuration). */
    fun provideStreamApi(): AdRepository = networkModule.provideAdRepository(okHttpClientProvider.get(), nativeLibProvider.get())

    /**
     * A new settings object on each call, built with the shared preferences and a Gson from
     * GsonModule.
     */
    fun provideUserPrefsRepo(): OpenSubtitleOAuthSettings =
        serviceModule.provideUserPrefsRepo(preferencesProvider.get(), GsonModule.provideGson(gsonModule))

    /** The house ad of the app's own backend (AdManager). */
    fun provideHouseAd(): GetHouseAd = GetHouseAd(
        nativeLibProvider.get(),
        preferencesProvider.get(),
        okHttpClientProvider.get(),
        provideStreamApi(),
        gContext() as Application,
        GsonModule.provideGson(gsonModule)
    )

    /** The theme manager (ThemePickerDialog.themeManager). */
    fun provideConnectivityMonitor(): ThemeManager = themeManagerProvider.get()

    /**
     * The assisted worker factories by worker class name; HiltWorkerFactory returns null (and
     * WorkManager falls back to reflection) for a class not listed here.
     */
    fun workerFactories(): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = mapOf(
        "com.dorroro.workers.getAdsConfig.GetAdsConfig" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // Runs each time WorkManager creates this worker, which gets the shared preferences, a
            // new GetAdsConfigs and a Gson.
            WorkerAssistedFactory { context, parameters ->
                GetAdsConfig(context, parameters, preferencesProvider.get(), provideAdsConfigs(), GsonModule.provideGson(gsonModule))
            }
        },
        "com.dorroro.workers.scapers.CheckScraper" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            WorkerAssistedFactory { context, parameters ->
                CheckScraper(context, parameters, okHttpClientProvider.get(), preferencesProvider.get(), nativeLibProvider.get())
            }
        },
        "com.dorroro.workers.update.CheckUpdate" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // A new CheckUpdate use case for each worker run, over the shared database, client and
            // native library.
            WorkerAssistedFactory { context, parameters ->
                CheckUpdate(
                    context,
                    parameters,
                    CheckUpdateUseCase(
                        databaseProvider.get(),
                        okHttpClientProvider.get(),
                        nativeLibProvider.get(),
                        GsonModule.provideGson(gsonModule)
                    )
                )
            }
        },
        "com.dorroro.workers.downloader.ApkDownloader" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // A new factory object on each get of this entry.
            ApkDownloaderFactory()
        },
        "com.dorroro.workers.sync.LoadCategories" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // A new category use case for each worker, built by the companion from this component.
            WorkerAssistedFactory { context, parameters ->
                LoadCategories(context, parameters, databaseProvider.get(), provideCategoryUseCase(this))
            }
        },
        "com.dorroro.workers.sync.LoadUpNext" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            WorkerAssistedFactory { context, parameters ->
                LoadUpNext(context, parameters, provideLastWatchedEpisodes(this), databaseProvider.get())
            }
        },
        "com.dorroro.workers.sync.trakt.SyncHistory" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // Read once per worker creation, so the worker and both fetchers share one Trakt
            // client and one profile.
            WorkerAssistedFactory { context, parameters ->
                val trakt = provideTraktApi()
                val profile = networkStateProvider.get()
                SyncHistory(context, parameters, databaseProvider.get(), trakt, MovieWatchedFetcher(trakt, profile),
                    ShowWatchedFetcher(trakt, profile), provideTraktSession(this))
            }
        },
        "com.dorroro.workers.sync.trakt.SyncWatchList" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // The three watch-list fetchers share the Trakt client and profile read at the start
            // of this lambda.
            WorkerAssistedFactory { context, parameters ->
                val trakt = provideTraktApi()
                val profile = networkStateProvider.get()
                SyncWatchList(context, parameters, databaseProvider.get(), trakt, EpisodeWatchlistFetcher(trakt, profile),
                    MovieWatchlistFetcher(trakt, profile), ShowWatchlistFetcher(trakt, profile))
            }
        },
        "com.dorroro.workers.sync.trakt.SyncCollection" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            WorkerAssistedFactory { context, parameters ->
                val trakt = provideTraktApi()
                val profile = networkStateProvider.get()
                SyncCollection(context, parameters, databaseProvider.get(), trakt, MovieCollectionFetcher(trakt, profile),
                    ShowCollectionFetcher(trakt, profile))
            }
        },
        "com.dorroro.workers.sync.trakt.UploadTraktJob" to Provider<WorkerAssistedFactory<out ListenableWorker>> {
            // The database and Trakt client fetched here go to all six writers and to the job
            // itself.
            WorkerAssistedFactory { context, parameters ->
                val db = databaseProvider.get()
                val trakt = provideTraktApi()
                UploadTraktJob(
                    context,
                    parameters,
                    db,
                    TraktHistoryAdder(db, trakt),
                    TraktCollectionAdder(db, trakt),
                    TraktHistoryRemover(db, trakt),
                    TraktCollectionRemover(db, trakt),
                    TraktWatchlistAdder(db, trakt),
                    RemoveFromTraktWatchlist(db, trakt),
                    trakt
                )
            }
        }
    )

    /** The ads configuration of the app's own backend (GetAdsConfig worker). */
    fun provideAdsConfigs(): GetAdsConfigs = GetAdsConfigs(
        nativeLibProvider.get(),
        preferencesProvider.get(),
        okHttpClientProvider.get(),
        provideStreamApi(),
        gContext() as Application,
        GsonModule.provideGson(gsonModule)
    )

    /**
     * Static helpers that take the component as an argument; each call builds new objects over its
     * singletons.
     */
    companion object {
        // Each call builds a new LoadEntityDetailList, which includes another new
        // FetchMediaDetails from provideDetailRepository.
        @JvmStatic
        fun provideTraktSession(component: AppComponent): LoadEntityDetailList =
            LoadEntityDetailList(
                component.provideTmdbClient(),
                component.networkStateProvider.get(),
                component.provideExternalApi(),
                component.databaseProvider.get(),
                component.provideDetailRepository(),
                component.provideTraktApi()
            )

        /** The category lists of TMDB genres and Trakt lists (settings, first start, LoadCategories). */
        @JvmStatic
        fun provideCategoryUseCase(component: AppComponent): AccountSyncUseCase =
            AccountSyncUseCase(
                GenreCategoryLoader(component.provideTmdbClient(), component.networkStateProvider.get()),
                TraktServiceHolder(component.provideTraktApi(), component.networkStateProvider.get())
            )

        // A new instance on each call; the LoadUpNext worker entry uses it.
        @JvmStatic
        fun provideLastWatchedEpisodes(component: AppComponent): LastWatchedEpisodes =
            LastWatchedEpisodes(
                component.databaseProvider.get(),
                component.provideDetailRepository(),
                component.provideTmdbClient(),
                component.networkStateProvider.get()
            )

        /** Adds to the Trakt history (the class names of the Trakt writers are scrambled, GAPS §6). */
        @JvmStatic
        fun provideTraktHistoryAdder(component: AppComponent): TraktHistoryRemover =
            TraktHistoryRemover(component.databaseProvider.get(), component.provideTraktApi())

        // A new LoginRepository from the service module on each call; provideBelreNixAuthApi goes
        // through here as well.
        @JvmStatic
        fun provideBelreNixApi(component: AppComponent): LoginRepository =
            component.serviceModule.provideBelreNixApi(
                component.okHttpClientProvider.get(),
                component.preferencesProvider.get(),
                component.nativeLibProvider.get()
            )

        @JvmStatic
        fun provideBelreNixAuthApi(component: AppComponent): LoginRepository = provideBelreNixApi(component)

        // Each call asks the service module again, and nothing here keeps the result.
        @JvmStatic
        fun provideAllDebridApi(component: AppComponent): AllDebridService =
            component.serviceModule.provideAllDebridApi(
                component.gContext(),
                component.okHttpClientProvider.get(),
                component.preferencesProvider.get(),
                component.nativeLibProvider.get()
            )

        @JvmStatic
        fun providePremiumizeApi(component: AppComponent): PremiumizeRepository =
            component.serviceModule.providePremiumizeApi(component.okHttpClientProvider.get(), component.nativeLibProvider.get())

        @JvmStatic
        fun provideSubtitleService(component: AppComponent): SubtitleService =
            component.serviceModule.provideSubtitleService(component.okHttpClientProvider.get(), component.nativeLibProvider.get())

        // Built the same way as provideSubtitleService, one per call.
        @JvmStatic
        fun provideOpenSubtitlesApi(component: AppComponent): SubtitleService = provideSubtitleService(component)

        // Unlike the helpers around it, returns the singleton rather than a new object.
        @JvmStatic
        fun provideProviderManager(component: AppComponent): ProviderManager = component.providerManagerProvider.get()
    }

    // Builds the binding registered under the given id.
    class SwitchingProvider<T>(
        @JvmField val singletonComponent: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {

        /**
         * T is erased, so a provider created with an id whose result does not match its declared
         * type fails only where the caller uses the value, with a ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val c = singletonComponent
            // Ids 0 to 14 map one to one onto the fields above; any other id ends in an
            // AssertionError.
            return when (id) {
                0 -> c.storageModule.provideSharedPreferences(c.gContext()) as T
                1 -> c.storageModule.provideDatabase(c.gContext()) as T
                // Reads the preferences through their provider, so asking for the profile first
                // also creates the preferences.
                2 -> c.configModule.provideProfile(c.preferencesProvider.get()) as T
                3 -> c.coreModule.provideOkHttpClient() as T
                4 -> c.coreModule.provideNativeLib() as T
                // Id 5 is not wrapped in DoubleCheck, so each get builds a new HttpClient over the
                // one OkHttp client.
                5 -> c.coreModule.provideHttpClient(c.okHttpClientProvider.get()) as T
                6 -> c.configModule.provideFilter() as T
                7 -> c.configModule.provideSort() as T
                8 -> c.networkModule.provideTmdbClient(c.okHttpClientProvider.get(), c.nativeLibProvider.get()) as T
                9 -> c.networkModule.provideTraktApi(
                    c.preferencesProvider.get(),
                    c.okHttpClientProvider.get(),
                    c.nativeLibProvider.get()
                ) as T
                10 -> c.networkModule.provideTvdbApi(c.okHttpClientProvider.get(), c.nativeLibProvider.get()) as T
                // The selectors are built once and given to both the start-up tasks and the
                // manager, so both work on the same selectors object.
                11 -> c.themeModule.provideThemeSelectors(c.gContext()).let {
                    c.themeModule.provideThemeManager(it, c.themeModule.provideStartupTasks(it))
                } as T
                12 -> c.dataModule.provideProviderManager(c.gContext(), c.databaseProvider.get()) as T
                // workerFactories() is called here, so the map exists only after this first get.
                13 -> c.workerModule.provideWorkerFactory(c.workerFactories()) as T
                // The login service is built from the shared client and the native library.
                14 -> c.serviceModule.provideLoginService(c.okHttpClientProvider.get(), c.nativeLibProvider.get()) as T
                else -> throw AssertionError(id)
            }
        }
    }
}
