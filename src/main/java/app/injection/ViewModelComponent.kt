/*
 * Assembles the app's view models and the use cases behind them by hand, drawing shared
 * collaborators such as the database, preferences, network state and API clients from the
 * AppComponent held in singletonComponent. Each of the 45 view model class names in
 * viewModelProviderMap maps to a SwitchingProvider that carries an integer id. Its get() switches
 * on that id and constructs the matching view model, calling this component's companion and member
 * factories to build nested use cases. None of these factories caches its result, so every get()
 * builds a fresh graph, and one view model can receive several separately built objects of the
 * same class. The largest path, createStreamSourceResolver, builds ordered lists of stream
 * providers and host resolvers and hands them, with an HTTP client and Gson, to a
 * StreamSourceResolver.
 */
package app.injection

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.components.ActivityRetainedComponent
import cloud.talrolor.sstream.tv.main.home.viewmodel.FeatureListViewModel
import cloud.talrolor.sstream.tv.main.home.viewmodel.GsonModule as GsonFactory
import cloud.talrolor.sstream.tv.main.home.viewmodel.HomeViewModel
import cloud.talrolor.sstream.tv.main.home.viewmodel.ListViewModel
import cloud.talrolor.sstream.tv.search.SearchViewModel
import com.dorroro.setting.viewmodel.AllDebirdLoginViewModel
import cloud.talrolor.sstream.tv.setting.viewmodel.AllDebridViewModel
import com.dorroro.setting.viewmodel.BackupRestoreViewModel
import com.dorroro.setting.viewmodel.CategoriesTabViewModel
import com.dorroro.setting.viewmodel.CategoriesViewModel
import com.dorroro.setting.viewmodel.PremiumizeLoginViewModel
import cloud.talrolor.sstream.tv.setting.viewmodel.PremiumizeViewModel
import com.dorroro.setting.viewmodel.RealDebirdLoginViewModel
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import cloud.talrolor.sstream.tv.setting.viewmodel.TraktSyncViewModel
import cloud.talrolor.sstream.tv.splash.SplashViewModel
import com.domain.usecases.AddToCollectionUseCase as AddToCollection
import com.domain.usecases.SetWatchedUseCase as AddToHistory
import com.domain.usecases.AddToWatchlist
import com.domain.usecases.LoadMixs as DiscoverUseCase
import com.domain.usecases.FetchSubtitleLanguages
import com.domain.usecases.PersonDetails as LoadCastCredits
import com.domain.usecases.LoadCredit as LoadCastDetails
import com.domain.usecases.ListByType as LoadDetailMenu
import com.domain.usecases.LoadEpisode as LoadEpisodeProgress
import com.domain.usecases.LoadCategoryData as LoadListItems
import com.domain.usecases.LoadMovies
import app.request.PersonCreditsRequest as LoadPersonCredits
import com.domain.usecases.LoadLogo as LoadSeasonDetails
import com.domain.usecases.LoadEpisodes as LoadSeasonEpisodes
import com.domain.usecases.LoadSeasons as LoadShowInfo
import com.domain.usecases.LoadShows
import com.domain.usecases.LoadCredits as LoadTmdbDetails
import com.domain.usecases.LoadTrailer
import com.domain.usecases.RatingLoader as LoadTraktData
import com.domain.usecases.LoadStats as LoadUpNext
import com.domain.usecases.RemoveFromCollection
import com.domain.usecases.WatchedRemoveJob as RemoveFromHistory
import com.domain.usecases.WatchlistRemoveJob as RemoveFromWatchlist
import com.domain.usecases.SubtitleLoader as SearchSubtitles
import com.domain.usecases.AppWorkerFactory as SearchUseCase
import com.domain.usecases.StreamSourceResolver
import com.domain.usecases.DownloadSubtitleAndResolveStream as SubtitleDownloader
import com.domain.usecases.local.LocalCleanupUseCase as LocalCollectionAdder
import com.domain.usecases.local.LocalRepositoryOne as LocalCollectionRemover
import com.domain.usecases.local.LoadMyList as LocalDiscoverSource
import com.domain.usecases.local.LocalEntitySource
import com.domain.usecases.local.UpNextUpdater as LocalHistoryAdder
import com.domain.usecases.local.LocalRepositoryTwo as LocalHistoryRemover
import com.domain.usecases.local.LocalMoviesCategoryLoader
import com.domain.usecases.local.LocalShowsCategoryLoader
import com.domain.usecases.local.LocalDatabaseUseCase as LocalWatchlistAdder
import com.domain.usecases.local.LocalRepositoryThree as LocalWatchlistRemover
import com.domain.usecases.premium.belrenix.BelreNixResolver as BelreNixResolverUseCase
import com.domain.usecases.premium.belrenix.UnRestrictCheck
import com.domain.usecases.stream.provider.StreamProviders
import com.domain.usecases.stream.provider.free.SolarMoviez as FreeAlphaProvider
import com.domain.usecases.stream.provider.free.AZMoviesStreamProvider as FreeCharlieProvider
import com.domain.usecases.stream.provider.free.Hd3moviesProvider as FreeDeltaProvider
import com.domain.usecases.stream.provider.free.SeeHD as FreeEchoProvider
import com.domain.usecases.stream.provider.free.PutlockersProvider as FreeFoxtrotProvider
import com.domain.usecases.stream.provider.free.FreeJ0Provider as FreeGolfProvider
import com.domain.usecases.stream.provider.free.FreeI0Provider as FreeHotelProvider
import com.domain.usecases.stream.provider.free.FreeRProvider as FreeIndiaProvider
import com.domain.usecases.stream.provider.free.FreeUProvider as FreeJuliettProvider
import com.domain.usecases.stream.provider.free.FreeF0Provider as FreeKiloProvider
import com.domain.usecases.stream.provider.free.Afdah as FreeLimaProvider
import com.domain.usecases.stream.provider.free.BflixProvider as FreeMikeProvider
import com.domain.usecases.stream.provider.free.FMoviesProvider as FreeNovemberProvider
import com.domain.usecases.stream.provider.free.FreeNProvider as FreeOscarProvider
import com.domain.usecases.stream.provider.free.FreeKProvider as FreePapaProvider
import com.domain.usecases.stream.provider.free.BlackvidProvider as FreeRomeoProvider
import com.domain.usecases.stream.provider.free.RemotestreProvider as FreeSierraProvider
import com.domain.usecases.stream.provider.free.LingUsStreamProvider as FreeTangoProvider
import com.domain.usecases.stream.provider.free.FreeOProvider as FreeUniformProvider
import com.domain.usecases.stream.provider.free.BestTvFixProvider as FreeVictorProvider
import com.domain.usecases.stream.provider.free.FreeTProvider as FreeWhiskeyProvider
import com.domain.usecases.stream.provider.free.SeriesNineProvider
import com.domain.usecases.stream.provider.free.Zee5Provider
import com.domain.usecases.stream.provider.free.es.HdmoviesProvider as EsProvider
import com.domain.usecases.stream.provider.universal.ZeroTvProvider as UniversalAlphaProvider
import com.domain.usecases.stream.provider.universal.UniversalHProvider as UniversalBravoProvider
import com.domain.usecases.stream.provider.universal.ApiBayStreamProvider as UniversalCharlieProvider
import com.domain.usecases.stream.provider.universal.KickassTorrentsProvider as UniversalDeltaProvider
import com.domain.usecases.stream.provider.universal.Torrent4KProvider as UniversalEchoProvider
import com.domain.usecases.stream.provider.universal.LIME as UniversalFoxtrotProvider
import com.domain.usecases.stream.provider.universal.TorrentgalaxyProvider as UniversalGolfProvider
import com.domain.usecases.stream.provider.universal.T1337xProvider as UniversalHotelProvider
import com.domain.usecases.stream.provider.universal.MagnetdlProvider as UniversalIndiaProvider
import com.domain.usecases.stream.provider.universal.UniversalAProvider as UniversalJuliettProvider
import com.domain.usecases.stream.provider.universal.TorlockProvider as UniversalKiloProvider
import com.domain.usecases.stream.provider.universal.UniversalKProvider as UniversalLimaProvider
import com.domain.usecases.stream.provider.universal.TwoDllStreamProvider as UniversalMikeProvider
import com.domain.usecases.stream.provider.universal.DDLValleyProvider as UniversalNovemberProvider
import com.domain.usecases.stream.provider.universal.ScnSrcProvider as UniversalOscarProvider
import com.domain.usecases.stream.provider.universal.LogRelease as UniversalPapaProvider
import com.domain.usecases.stream.provider.universal.SStream as UniversalQuebecProvider
import com.domain.usecases.stream.provider.universal.ru.RutorProvider as RuProvider
import com.domain.usecases.stream.resolver.ResolverSet as StreamResolvers
import com.domain.usecases.stream.resolver.free.FreeProviderResolver as AlphaHostResolver
import com.domain.usecases.stream.resolver.free.FembedResolver as BravoHostResolver
import com.domain.usecases.stream.resolver.free.FreeResolverA as CharlieHostResolver
import com.domain.usecases.stream.resolver.free.GoogleVideoResolver as DeltaHostResolver
import com.domain.usecases.stream.resolver.free.ResolverL as EchoHostResolver
import com.domain.usecases.stream.resolver.free.MultiHostResolver as FoxtrotHostResolver
import com.domain.usecases.stream.resolver.free.TapPlayResolver as GolfHostResolver
import com.domain.usecases.stream.resolver.free.GCloudResolver as HotelHostResolver
import com.domain.usecases.stream.resolver.free.StreamHDResolver as IndiaHostResolver
import com.domain.usecases.stream.resolver.free.VidozaResolver as JuliettHostResolver
import com.domain.usecases.stream.resolver.free.VpoStreamResolver as KiloHostResolver
import com.domain.usecases.stream.resolver.free.SingleHostResolver as LimaHostResolver
import com.domain.usecases.stream.resolver.free.ResolverH as MikeHostResolver
import com.domain.usecases.stream.resolver.free.RabbistreamResolver as NovemberHostResolver
import com.domain.usecases.stream.resolver.free.StreamtapeResolver as OscarHostResolver
import com.domain.usecases.stream.resolver.free.VSXStreamResolver as PapaHostResolver
import com.domain.usecases.stream.resolver.free.ResolverP as QuebecHostResolver
import com.domain.usecases.stream.resolver.free.RonemoResolver as RomeoHostResolver
import com.domain.usecases.stream.resolver.free.YourboxResolver as SierraHostResolver
import com.domain.usecases.stream.resolver.free.VTPlayResolver as TangoHostResolver
import com.domain.usecases.stream.resolver.premium.AllDebrid
import com.domain.usecases.stream.resolver.premium.Premiumize
import com.domain.usecases.stream.resolver.premium.BelreNix
import com.domain.usecases.trakt.AnticipatedCategories
import com.domain.usecases.trakt.TraktSource as CollectedCategories
import com.domain.usecases.trakt.FullTraktCategories
import com.domain.usecases.trakt.ImagedCategories
import com.domain.usecases.trakt.WatchedCategories as TraktCategories
import com.domain.usecases.trakt.TraktPagedSource as TraktDiscoverRequest
import com.domain.usecases.trakt.ServiceHolder as TraktItemRequest
import com.domain.usecases.trakt.TraktPreferencesHolder as TraktUpNextRequest
import com.domain.usecases.trakt.TrendingCategories
import com.domain.usecases.trakt.CollectedCategories as WatchedCategories
import com.dorroro.detail.ui.viewmodel.CastDetailViewModel
import com.dorroro.detail.ui.viewmodel.EpisodeDetailViewModel
import com.dorroro.detail.ui.viewmodel.EpisodeListViewModel
import com.dorroro.detail.ui.viewmodel.MenuDetailViewModel
import com.dorroro.detail.ui.viewmodel.MovieDetailViewModel
import com.dorroro.detail.ui.viewmodel.ShowDetailViewModel
import com.dorroro.detail.ui.viewmodel.VideosViewModel
import com.dorroro.extension.ui.viewmodel.ExtensionViewModel
import com.dorroro.home.ui.browse.viewmodel.BrowseViewModel
import com.dorroro.home.ui.init.InitViewModel
import com.dorroro.home.ui.mylist.viewmodel.MyListViewModel
import com.dorroro.player.ui.viewmodel.PlayerMenuViewModel
import com.dorroro.player.ui.viewmodel.PlayerViewModel
import com.dorroro.premiumservices.paging.belrenix.downloaded.RDDownloadPagingSource as DownloadedPagingSource
import com.dorroro.premiumservices.paging.belrenix.torrents.RDTorrentPagingSource as TorrentsPagingSource
import com.dorroro.premiumservices.ui.viewmodels.RDDownloadPagingViewModel
import com.dorroro.premiumservices.ui.viewmodels.RDTorrentPagingViewModel
import com.dorroro.premiumservices.ui.viewmodels.RDTorrentViewModel
import com.dorroro.stream.ui.viewmodel.StreamViewModel
import com.dorroro.stream.ui.viewmodel.SubtitleViewModel
import com.google.common.collect.ImmutableMap
import app.profile.ProfileContext as DiscoverRequest
import app.showdetails.ShowEpisodeFetcher as ExternalDataRequest
import tmdb.TmdbMovieSource as MovieCategoryLoader
import tmdb.TmdbCategoryLoader as TmdbGenreSource
import paging.PagingModuleFactory
import client.RealDebridClient as DownloadPagingRepo
import repository.RealDebridRepository as RDTorrentRepo
import repository.RealDebridTorrentRepository as TorrentPagingRepo
import tmdb.TmdbMovieSource as ShowCategoryLoader
import app.profile.ProfileContext as TmdbDetailsRequest
import app.request.PersonCreditsRequest as TmdbPersonRequest
import images.TmdbImageService as TmdbRequest
import app.trakt2.TraktHistoryAdder as TraktCollectionAdder
import app.trakt2.TraktCollectionAdder as TraktCollectionRemover
import app.trakt2.TraktCollectionRemover as TraktHistoryRemover
import app.trakt2.TraktWatchlistAdder
import app.trakt2.RemoveFromTraktWatchlist as TraktWatchlistRemover
import javax.inject.Provider

/**
 * Keeps the AppComponent and the SavedStateHandle in public fields so that SwitchingProvider
 * instances and the companion factories, which receive this component as a parameter, can reach
 * them. Every provider field below passes `this` while the object is still being initialised. That
 * works because get() reads only singletonComponent and savedStateHandle, and both are constructor
 * properties assigned before any property initializer runs. Every view model built through one
 * component that takes a SavedStateHandle receives this same instance.
 */
class ViewModelComponent(
    @JvmField val singletonComponent: AppComponent,
    activityRetainedComponent: ActivityRetainedComponent,
    @JvmField val savedStateHandle: SavedStateHandle
) : ComponentBase() {

    /**
     * Each provider field pairs one integer id with one branch of SwitchingProvider.get(). The id
     * must match the branch that builds the class the field is registered for in
     * viewModelProviderMap, so id 0 here builds AllDebirdLoginViewModel. Ids run from 0 to 44
     * without gaps, one per field. Creating the provider builds nothing; a view model is
     * constructed only when get() is called, and a new one on each call.
     */
    @JvmField
    var allDebirdLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 0)

    /**
     * Fields with the features prefix pair with an unprefixed field and are registered under a
     * com.dorroro class name. For ids 0 and 1 get() constructs the same class, because the
     * unqualified AllDebirdLoginViewModel is imported from com.dorroro.setting.viewmodel. The
     * BackupRestore, CategoriesTab, Categories, PremiumizeLogin, RealDebirdLogin and TraktLogin
     * pairs resolve the same way.
     */
    @JvmField
    var featuresAllDebirdLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 1)

    /**
     * Ids 2 and 3 construct two different classes with identical arguments. The unqualified
     * AllDebridViewModel comes from the cloud.talrolor.sstream.tv.setting.viewmodel import, while
     * branch 3 names com.dorroro.setting.viewmodel explicitly. PremiumizeViewModel (ids 27 and 28)
     * and TraktSyncViewModel (ids 42 and 43) split the same way.
     */
    @JvmField
    var allDebridViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 2)

    @JvmField
    var featuresAllDebridViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 3)

    @JvmField
    var backupRestoreViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 4)

    @JvmField
    var featuresBackupRestoreViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 5)

    /**
     * Branch 6 calls createFilterUseCase, createCollectionUseCase and createDiscoverUseCase, so
     * each BrowseViewModel triggers a fresh build of all three category graphs.
     */
    @JvmField
    var browseViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 6)

    @JvmField
    var castDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 7)

    @JvmField
    var categoriesTabViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 8)

    @JvmField
    var featuresCategoriesTabViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 9)

    @JvmField
    var categoriesViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 10)

    @JvmField
    var featuresCategoriesViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 11)

    @JvmField
    var episodeDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 12)

    @JvmField
    var episodeListViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 13)

    @JvmField
    var extensionViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 14)

    @JvmField
    var featureListViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 15)

    /**
     * Ids 16 and 17 build different HomeViewModel classes, one from
     * cloud.talrolor.sstream.tv.main.home.viewmodel and one from
     * com.dorroro.home.ui.home.viewmodel. Only id 16 also receives a DatabaseHolder and the detail
     * repository.
     */
    @JvmField
    var homeViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 16)

    @JvmField
    var featuresHomeViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 17)

    @JvmField
    var initViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 18)

    @JvmField
    var listViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 19)

    @JvmField
    var menuDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 20)

    @JvmField
    var movieDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 21)

    @JvmField
    var myListViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 22)

    @JvmField
    var playerMenuViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 23)

    @JvmField
    var playerViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 24)

    @JvmField
    var premiumizeLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 25)

    @JvmField
    var featuresPremiumizeLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 26)

    @JvmField
    var premiumizeViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 27)

    @JvmField
    var featuresPremiumizeViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 28)

    /**
     * Ids 29 and 30 hand their view models a lambda that creates a paging source, rather than a
     * finished source.
     */
    @JvmField
    var rdDownloadPagingViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 29)

    @JvmField
    var rdTorrentPagingViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 30)

    /**
     * Id 31 builds three BelreNix-based dependencies, each from its own API call.
     */
    @JvmField
    var rdTorrentViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 31)

    @JvmField
    var realDebirdLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 32)

    @JvmField
    var featuresRealDebirdLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 33)

    /**
     * Ids 34 and 35 build different SearchViewModel classes. The second lives in
     * com.dorroro.home.ui.homeTv, which matches the key it is registered under.
     */
    @JvmField
    var searchViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 34)

    @JvmField
    var featuresSearchViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 35)

    @JvmField
    var showDetailViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 36)

    @JvmField
    var splashViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 37)

    /**
     * Id 38 is one of two ids, with 20, that build a complete StreamSourceResolver on each get().
     */
    @JvmField
    var streamViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 38)

    @JvmField
    var subtitleViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 39)

    @JvmField
    var traktLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 40)

    @JvmField
    var featuresTraktLoginViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 41)

    @JvmField
    var traktSyncViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 42)

    @JvmField
    var featuresTraktSyncViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 43)

    /**
     * Id 44 is the highest id; get() throws AssertionError for any id outside 0 to 44. Adding a
     * view model therefore takes a new field with the next id, a new branch in get() and a new map
     * entry. The map builder's expected size of 45 matches the current count.
     */
    @JvmField
    var videosViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonComponent, this, 44)

    /**
     * Companion factories take the component as an explicit parameter instead of using `this`.
     * Each builds a new object on every call from component.singletonComponent, and some also call
     * the component's member factories.
     */
    companion object {

        // Builds the class app.request.PersonCreditsRequest, imported here under the alias
        // TmdbPersonRequest, from the TMDB client and the current network state.
        @JvmStatic
        fun createRepository(component: ViewModelComponent): TmdbPersonRequest {
            val singleton = component.singletonComponent
            return TmdbPersonRequest(singleton.provideTmdbClient(), singleton.networkStateProvider.get())
        }

        // Builds the same PersonCreditsRequest class with the same arguments as createRepository,
        // through the alias LoadPersonCredits. Ids 12, 13, 21 and 36 call both factories, so each
        // of those view models holds two separate instances.
        @JvmStatic
        fun createWatchList(component: ViewModelComponent): LoadPersonCredits {
            val singleton = component.singletonComponent
            return LoadPersonCredits(singleton.provideTmdbClient(), singleton.networkStateProvider.get())
        }

        // LoadTrailer needs only the TMDB client and network state. It is used by ids 12, 13, 21
        // and 36, and it is the only dependency of VideosViewModel at id 44.
        @JvmStatic
        fun createFeatureUseCase(component: ViewModelComponent): LoadTrailer {
            val singleton = component.singletonComponent
            return LoadTrailer(singleton.provideTmdbClient(), singleton.networkStateProvider.get())
        }

        // Wraps an app.profile.ProfileContext, imported as TmdbDetailsRequest, in the class
        // imported as LoadTmdbDetails. The same ProfileContext class also backs DiscoverRequest in
        // createDiscoverUseCase and the two cast loaders that branch 7 builds inline.
        @JvmStatic
        fun createEpisodeUseCase(component: ViewModelComponent): LoadTmdbDetails {
            val singleton = component.singletonComponent
            return LoadTmdbDetails(
                TmdbDetailsRequest(singleton.provideTmdbClient(), singleton.networkStateProvider.get())
            )
        }

        // Composes the watched-history use case from a local adder, a Trakt-side adder and the
        // database. The local adder needs a full LoadEpisodes graph from the member factory
        // createLoadSeasonEpisodes, so every call also builds its own ShowEpisodeFetcher. The
        // database is fetched through databaseProvider.get() twice, once for the local adder and
        // once for the use case itself.
        @JvmStatic
        fun createHistoryUseCase(component: ViewModelComponent): AddToHistory {
            val singleton = component.singletonComponent
            // Argument order differs among the add factories and must follow each use case's
            // constructor. Here the local part comes before the Trakt part. createWatchlistUseCase
            // passes the Trakt part first, and createCollectionAddUseCase puts the local part
            // first again.
            return AddToHistory(
                LocalHistoryAdder(
                    singleton.databaseProvider.get(),
                    component.createLoadSeasonEpisodes(),
                    singleton.provideDetailRepository(),
                    AppComponent.provideLastWatchedEpisodes(singleton),
                    singleton.provideTraktApi()
                ),
                AppComponent.provideTraktHistoryAdder(singleton),
                singleton.databaseProvider.get()
            )
        }

        @JvmStatic
        fun createWatchlistUseCase(component: ViewModelComponent): AddToWatchlist {
            val singleton = component.singletonComponent
            // The Trakt-side adder comes first here, unlike the other two add factories.
            return AddToWatchlist(
                TraktWatchlistAdder(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                LocalWatchlistAdder(
                    singleton.databaseProvider.get(),
                    singleton.provideDetailRepository(),
                    singleton.provideTraktApi()
                ),
                singleton.databaseProvider.get()
            )
        }

        // Builds the collection-add use case from a local adder, a Trakt-side adder and the
        // database, in that order.
        @JvmStatic
        fun createCollectionAddUseCase(component: ViewModelComponent): AddToCollection {
            val singleton = component.singletonComponent
            // The local alias LocalCollectionAdder names LocalCleanupUseCase, and
            // TraktCollectionAdder names app.trakt2.TraktHistoryAdder. Edits to these factories
            // should follow the import block rather than the alias names.
            return AddToCollection(
                LocalCollectionAdder(
                    singleton.databaseProvider.get(),
                    singleton.provideDetailRepository(),
                    singleton.provideTraktApi()
                ),
                TraktCollectionAdder(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                singleton.databaseProvider.get()
            )
        }

        // Needs only the database. Ids 12, 13, 21 and 36 each get their own instance.
        @JvmStatic
        fun createLocalSourceUseCase(component: ViewModelComponent): LocalEntitySource =
            LocalEntitySource(component.singletonComponent.databaseProvider.get())

        // Builds the RemoveFromCollection use case despite the method name. The three remove
        // factories, this one plus createHistoryRemoveUseCase and createWatchlistRemoveUseCase,
        // share one shape: a local remover, then a Trakt-side remover, then the database. Each
        // remover takes the database and the Trakt API.
        @JvmStatic
        fun createMovieUseCase(component: ViewModelComponent): RemoveFromCollection {
            val singleton = component.singletonComponent
            // TraktCollectionRemover here is the alias for the class
            // app.trakt2.TraktCollectionAdder.
            return RemoveFromCollection(
                LocalCollectionRemover(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                TraktCollectionRemover(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                singleton.databaseProvider.get()
            )
        }

        @JvmStatic
        fun createHistoryRemoveUseCase(component: ViewModelComponent): RemoveFromHistory {
            val singleton = component.singletonComponent
            // TraktHistoryRemover here is the alias for the class
            // app.trakt2.TraktCollectionRemover, and RemoveFromHistory is WatchedRemoveJob.
            return RemoveFromHistory(
                LocalHistoryRemover(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                TraktHistoryRemover(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                singleton.databaseProvider.get()
            )
        }

        @JvmStatic
        fun createWatchlistRemoveUseCase(component: ViewModelComponent): RemoveFromWatchlist {
            val singleton = component.singletonComponent
            // TraktWatchlistRemover is the alias for app.trakt2.RemoveFromTraktWatchlist, and the
            // local remover is LocalRepositoryThree.
            return RemoveFromWatchlist(
                LocalWatchlistRemover(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                TraktWatchlistRemover(singleton.databaseProvider.get(), singleton.provideTraktApi()),
                singleton.databaseProvider.get()
            )
        }

        // Wraps a ServiceHolder, imported as TraktItemRequest, over the Trakt API and network
        // state in the class imported as LoadTraktData. Ids 12, 13, 21 and 36 use it.
        @JvmStatic
        fun createTraktUseCase(component: ViewModelComponent): LoadTraktData {
            val singleton = component.singletonComponent
            return LoadTraktData(
                TraktItemRequest(singleton.provideTraktApi(), singleton.networkStateProvider.get())
            )
        }

        // Builds the class imported as LoadUpNext (LoadStats) around a TraktPreferencesHolder and
        // the database. Besides the API and network state, the holder needs preferences and a
        // fresh Gson from GsonFactory. Both HomeViewModel variants, ids 16 and 17, use it.
        @JvmStatic
        fun createTraktSyncUseCase(component: ViewModelComponent): LoadUpNext {
            val singleton = component.singletonComponent
            return LoadUpNext(
                TraktUpNextRequest(
                    singleton.provideTraktApi(),
                    singleton.networkStateProvider.get(),
                    singleton.preferencesProvider.get(),
                    GsonFactory.provideGson(singleton.gsonModule)
                ),
                singleton.databaseProvider.get()
            )
        }

        // Every provider and resolver receives its source config by field injection right after construction.
        @JvmStatic
        fun createStreamSourceResolver(component: ViewModelComponent): StreamSourceResolver {
            // Keeps the Provider handles rather than single instances, because each provider and
            // resolver below calls get() on them for itself.
            val singleton = component.singletonComponent
            val preferences = singleton.preferencesProvider
            // The entries FreeCharlieProvider and FreeLimaProvider take only preferences and the
            // native lib. Every other provider constructed inline also takes an HTTP client from
            // okHttp.get().
            val okHttp = singleton.okHttpClientProvider
            val nativeLib = singleton.nativeLibProvider
            // configProvider.get() is called once per provider and resolver, in the also block
            // that follows each construction.
            val configProvider = singleton.sourceConfigProvider
            // This client is fetched once and passed only to StreamSourceResolver itself. Whether
            // the providers share it depends on how okHttpClientProvider is scoped in
            // AppComponent.
            val client = okHttp.get()
            // StreamProviders receives 40 positional arguments. The first is the provider from
            // createUniversalCustomProvider, and the one from createUniversalProvider sits in the
            // 34th slot, after Zee5Provider. UniversalNovemberProvider and UniversalOscarProvider
            // are not list entries; they are built as constructor arguments of
            // UniversalPapaProvider. Adding, removing or reordering an entry changes which
            // provider fills which parameter, so edits must follow the StreamProviders
            // constructor.
            val providers = StreamProviders(
                component.createUniversalCustomProvider(),
                UniversalBravoProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalCharlieProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalDeltaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalEchoProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalFoxtrotProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalGolfProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalHotelProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeAlphaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                SeriesNineProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalIndiaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeCharlieProvider(preferences.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalJuliettProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalKiloProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeDeltaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeEchoProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeFoxtrotProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeGolfProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeHotelProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                EsProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                RuProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeIndiaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeJuliettProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeKiloProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalLimaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalMikeProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeLimaProvider(preferences.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                UniversalPapaProvider(
                    preferences.get(),
                    okHttp.get(),
                    UniversalNovemberProvider(preferences.get(), okHttp.get(), nativeLib.get())
                        .also { it.sourceConfig = configProvider.get() },
                    UniversalOscarProvider(preferences.get(), okHttp.get(), nativeLib.get())
                        .also { it.sourceConfig = configProvider.get() },
                    nativeLib.get()
                ).also { it.sourceConfig = configProvider.get() },
                FreeMikeProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeNovemberProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeOscarProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreePapaProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                Zee5Provider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                component.createUniversalProvider(),
                FreeRomeoProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeSierraProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeTangoProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeUniformProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeVictorProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() },
                FreeWhiskeyProvider(preferences.get(), okHttp.get(), nativeLib.get())
                    .also { it.sourceConfig = configProvider.get() }
            )
            // Positional like StreamProviders. The first three slots hold BelreNix, Premiumize
            // and AllDebrid, in that order. Several resolver classes appear more than once with
            // different integer arguments, each value used once per class: AlphaHostResolver with
            // 0 through 6, FoxtrotHostResolver with 0 through 3, and LimaHostResolver with 0 and
            // 1. Each such instance occupies its own fixed slot.
            val resolvers = StreamResolvers(
                component.createBelreNixResolver(),
                component.createPremiumiseResolver(),
                component.createPremiumResolver(),
                AlphaHostResolver(nativeLib.get(), 2).also { it.sourceConfig = configProvider.get() },
                BravoHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                CharlieHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                AlphaHostResolver(nativeLib.get(), 0).also { it.sourceConfig = configProvider.get() },
                DeltaHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                EchoHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                FoxtrotHostResolver(nativeLib.get(), 2).also { it.sourceConfig = configProvider.get() },
                GolfHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                HotelHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                IndiaHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                FoxtrotHostResolver(nativeLib.get(), 3).also { it.sourceConfig = configProvider.get() },
                JuliettHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                KiloHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                LimaHostResolver(nativeLib.get(), 0).also { it.sourceConfig = configProvider.get() },
                MikeHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                NovemberHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                OscarHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                PapaHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                AlphaHostResolver(nativeLib.get(), 3).also { it.sourceConfig = configProvider.get() },
                AlphaHostResolver(nativeLib.get(), 4).also { it.sourceConfig = configProvider.get() },
                FoxtrotHostResolver(nativeLib.get(), 1).also { it.sourceConfig = configProvider.get() },
                LimaHostResolver(nativeLib.get(), 1).also { it.sourceConfig = configProvider.get() },
                QuebecHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                RomeoHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                AlphaHostResolver(nativeLib.get(), 1).also { it.sourceConfig = configProvider.get() },
                SierraHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() },
                AlphaHostResolver(nativeLib.get(), 6).also { it.sourceConfig = configProvider.get() },
                AlphaHostResolver(nativeLib.get(), 5).also { it.sourceConfig = configProvider.get() },
                FoxtrotHostResolver(nativeLib.get(), 0).also { it.sourceConfig = configProvider.get() },
                TangoHostResolver(nativeLib.get()).also { it.sourceConfig = configProvider.get() }
            )
            // Combines the single client fetched above, the 40 providers, the 33 resolvers,
            // preferences, a fresh Gson and the network state. Ids 20 and 38 call this factory, so
            // each of those view models rebuilds every provider and resolver, along with the three
            // premium resolvers created for the first slots of StreamResolvers.
            return StreamSourceResolver(
                client,
                providers,
                resolvers,
                preferences.get(),
                GsonFactory.provideGson(singleton.gsonModule),
                singleton.networkStateProvider.get()
            )
        }
    }

    // Keys are the fully qualified names of the view model classes.
    override fun viewModelProviderMap(): ImmutableMap<String, Provider<Any>> =
        ImmutableMap.builderWithExpectedSize<String, Provider<Any>>(45)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.AllDebirdLoginViewModel", allDebirdLoginViewModelProvider)
            .put("com.dorroro.setting.viewmodel.AllDebirdLoginViewModel", featuresAllDebirdLoginViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.AllDebridViewModel", allDebridViewModelProvider)
            .put("com.dorroro.setting.viewmodel.AllDebridViewModel", featuresAllDebridViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.BackupRestoreViewModel", backupRestoreViewModelProvider)
            .put("com.dorroro.setting.viewmodel.BackupRestoreViewModel", featuresBackupRestoreViewModelProvider)
            .put("com.dorroro.home.ui.browse.viewmodel.BrowseViewModel", browseViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.CastDetailViewModel", castDetailViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.CategoriesTabViewModel", categoriesTabViewModelProvider)
            .put("com.dorroro.setting.viewmodel.CategoriesTabViewModel", featuresCategoriesTabViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.CategoriesViewModel", categoriesViewModelProvider)
            .put("com.dorroro.setting.viewmodel.CategoriesViewModel", featuresCategoriesViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.EpisodeDetailViewModel", episodeDetailViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.EpisodeListViewModel", episodeListViewModelProvider)
            .put("com.dorroro.extension.ui.viewmodel.ExtensionViewModel", extensionViewModelProvider)
            .put("cloud.talrolor.sstream.tv.main.home.viewmodel.FeatureListViewModel", featureListViewModelProvider)
            .put("cloud.talrolor.sstream.tv.main.home.viewmodel.HomeViewModel", homeViewModelProvider)
            .put("com.dorroro.home.ui.home.viewmodel.HomeViewModel", featuresHomeViewModelProvider)
            .put("com.dorroro.home.ui.init.InitViewModel", initViewModelProvider)
            .put("cloud.talrolor.sstream.tv.main.home.viewmodel.ListViewModel", listViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.MenuDetailViewModel", menuDetailViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.MovieDetailViewModel", movieDetailViewModelProvider)
            .put("com.dorroro.home.ui.mylist.viewmodel.MyListViewModel", myListViewModelProvider)
            .put("com.dorroro.player.ui.viewmodel.PlayerMenuViewModel", playerMenuViewModelProvider)
            .put("com.dorroro.player.ui.viewmodel.PlayerViewModel", playerViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.PremiumizeLoginViewModel", premiumizeLoginViewModelProvider)
            .put("com.dorroro.setting.viewmodel.PremiumizeLoginViewModel", featuresPremiumizeLoginViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.PremiumizeViewModel", premiumizeViewModelProvider)
            .put("com.dorroro.setting.viewmodel.PremiumizeViewModel", featuresPremiumizeViewModelProvider)
            .put("com.dorroro.premiumservices.ui.viewmodels.RDDownloadPagingViewModel", rdDownloadPagingViewModelProvider)
            .put("com.dorroro.premiumservices.ui.viewmodels.RDTorrentPagingViewModel", rdTorrentPagingViewModelProvider)
            .put("com.dorroro.premiumservices.ui.viewmodels.RDTorrentViewModel", rdTorrentViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.RealDebirdLoginViewModel", realDebirdLoginViewModelProvider)
            .put("com.dorroro.setting.viewmodel.RealDebirdLoginViewModel", featuresRealDebirdLoginViewModelProvider)
            .put("cloud.talrolor.sstream.tv.search.SearchViewModel", searchViewModelProvider)
            .put("com.dorroro.home.ui.homeTv.SearchViewModel", featuresSearchViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.ShowDetailViewModel", showDetailViewModelProvider)
            .put("cloud.talrolor.sstream.tv.splash.SplashViewModel", splashViewModelProvider)
            .put("com.dorroro.stream.ui.viewmodel.StreamViewModel", streamViewModelProvider)
            .put("com.dorroro.stream.ui.viewmodel.SubtitleViewModel", subtitleViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.TraktLoginViewModel", traktLoginViewModelProvider)
            .put("com.dorroro.setting.viewmodel.TraktLoginViewModel", featuresTraktLoginViewModelProvider)
            .put("cloud.talrolor.sstream.tv.setting.viewmodel.TraktSyncViewModel", traktSyncViewModelProvider)
            .put("com.dorroro.setting.viewmodel.TraktSyncViewModel", featuresTraktSyncViewModelProvider)
            .put("com.dorroro.detail.ui.viewmodel.VideosViewModel", videosViewModelProvider)
            .build()

    /**
     * Builds the AllDebrid resolver from the HTTP client, the AllDebrid API from AppComponent,
     * preferences, Gson and the native lib, then sets its source config. It fills the third slot
     * of StreamResolvers and is also passed to StreamViewModel and to the subtitle downloader at
     * id 39.
     */
    fun createPremiumResolver(): AllDebrid {
        val singleton = singletonComponent
        return AllDebrid(
            singleton.okHttpClientProvider.get(),
            AppComponent.provideAllDebridApi(singleton),
            singleton.preferencesProvider.get(),
            GsonFactory.provideGson(singleton.gsonModule),
            singleton.nativeLibProvider.get()
        ).also { it.sourceConfig = singleton.sourceConfigProvider.get() }
    }

    /**
     * Each call wraps the TMDB client in a new TmdbImageService, imported as TmdbRequest.
     * createFilterUseCase and createCollectionUseCase each call it three times, for
     * FullTraktCategories, ImagedCategories and TrendingCategories. The detail view models get one
     * more inside LoadSeasonDetails.
     */
    fun createTmdbRequest(): TmdbRequest {
        return TmdbRequest(singletonComponent.provideTmdbClient())
    }

    /**
     * Builds the class imported as LoadSeasonEpisodes (LoadEpisodes). Its ShowEpisodeFetcher is
     * built here over provideExternalApi; every other argument comes straight from AppComponent.
     * createHistoryUseCase and ids 13, 19 and 36 call it, each time building a new instance.
     */
    fun createLoadSeasonEpisodes(): LoadSeasonEpisodes {
        val singleton = singletonComponent
        return LoadSeasonEpisodes(
            singleton.provideTmdbClient(),
            singleton.provideTraktApi(),
            singleton.databaseProvider.get(),
            singleton.networkStateProvider.get(),
            ExternalDataRequest(singleton.provideExternalApi(), singleton.networkStateProvider.get()),
            singleton.preferencesProvider.get()
        )
    }

    /**
     * The fourth and fifth constructor arguments are two distinct LoadMyList instances built with
     * identical arguments, so neither sees the other's state. provideTraktSession is called three
     * times and the network state is fetched five times in one call. Ids 6, 16, 17, 19, 34 and 35
     * use this factory.
     */
    fun createDiscoverUseCase(): DiscoverUseCase {
        val singleton = singletonComponent
        return DiscoverUseCase(
            TraktDiscoverRequest(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.provideTmdbClient(),
                singleton.networkStateProvider.get()
            ),
            DiscoverRequest(singleton.provideTmdbClient(), singleton.networkStateProvider.get()),
            singleton.provideDiscoverRepository(),
            LocalDiscoverSource(
                singleton.databaseProvider.get(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                singleton.preferencesProvider.get(),
                AppComponent.provideLastWatchedEpisodes(singleton)
            ),
            LocalDiscoverSource(
                singleton.databaseProvider.get(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                singleton.preferencesProvider.get(),
                AppComponent.provideLastWatchedEpisodes(singleton)
            ),
            singleton.networkStateProvider.get()
        )
    }

    /**
     * Builds LoadMovies for ids 6, 16, 17 and 19. The local aliases differ from the class names:
     * WatchedCategories is trakt.CollectedCategories, CollectedCategories is trakt.TraktSource,
     * and TraktCategories is trakt.WatchedCategories. MovieCategoryLoader and ShowCategoryLoader
     * are both tmdb.TmdbMovieSource.
     */
    fun createFilterUseCase(): LoadMovies {
        val singleton = singletonComponent
        // LoadMovies takes the TMDB movie source right after the network state and TmdbGenreSource
        // near the end. LoadShows in createCollectionUseCase takes the genre source first and the
        // movie source near the end, and CollectedCategories appears only here. The two argument
        // lists cannot be copied across without reordering.
        return LoadMovies(
            singleton.provideTmdbClient(),
            singleton.provideTraktApi(),
            singleton.databaseProvider.get(),
            singleton.networkStateProvider.get(),
            MovieCategoryLoader(
                singleton.provideTmdbClient(),
                singleton.networkStateProvider.get(),
                singleton.cacheStoreProvider.get(),
                singleton.genreCacheProvider.get()
            ),
            AnticipatedCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            FullTraktCategories(
                singleton.provideTraktApi(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                createTmdbRequest()
            ),
            ImagedCategories(
                singleton.provideTraktApi(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                createTmdbRequest()
            ),
            TraktCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            WatchedCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            CollectedCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            TrendingCategories(
                singleton.provideTraktApi(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                createTmdbRequest()
            ),
            TmdbGenreSource(singleton.provideTmdbClient(), singleton.networkStateProvider.get()),
            LocalMoviesCategoryLoader(singleton.databaseProvider.get(), AppComponent.provideTraktSession(singleton))
        )
    }

    /**
     * Builds LoadShows for the same view models as createFilterUseCase, with the same Trakt
     * category classes except CollectedCategories. It ends with the local loader for shows.
     */
    fun createCollectionUseCase(): LoadShows {
        val singleton = singletonComponent
        return LoadShows(
            singleton.provideTmdbClient(),
            singleton.provideTraktApi(),
            singleton.databaseProvider.get(),
            singleton.networkStateProvider.get(),
            TmdbGenreSource(singleton.provideTmdbClient(), singleton.networkStateProvider.get()),
            AnticipatedCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            FullTraktCategories(
                singleton.provideTraktApi(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                createTmdbRequest()
            ),
            ImagedCategories(
                singleton.provideTraktApi(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                createTmdbRequest()
            ),
            TraktCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            WatchedCategories(
                singleton.provideTraktApi(),
                AppComponent.provideTraktSession(singleton),
                singleton.networkStateProvider.get()
            ),
            TrendingCategories(
                singleton.provideTraktApi(),
                singleton.networkStateProvider.get(),
                AppComponent.provideTraktSession(singleton),
                createTmdbRequest()
            ),
            ShowCategoryLoader(
                singleton.provideTmdbClient(),
                singleton.networkStateProvider.get(),
                singleton.cacheStoreProvider.get(),
                singleton.genreCacheProvider.get()
            ),
            LocalShowsCategoryLoader(singleton.databaseProvider.get(), AppComponent.provideTraktSession(singleton))
        )
    }

    /**
     * Builds the Premiumize resolver with the same five kinds of argument as
     * createPremiumResolver, but with its own API from providePremiumizeApi. It fills the second
     * slot of StreamResolvers and is also passed to ids 38 and 39.
     */
    fun createPremiumiseResolver(): Premiumize {
        val singleton = singletonComponent
        return Premiumize(
            singleton.okHttpClientProvider.get(),
            AppComponent.providePremiumizeApi(singleton),
            singleton.preferencesProvider.get(),
            GsonFactory.provideGson(singleton.gsonModule),
            singleton.nativeLibProvider.get()
        ).also { it.sourceConfig = singleton.sourceConfigProvider.get() }
    }

    /**
     * Unlike Premiumize and AllDebrid, BelreNix takes no Gson instance.
     */
    fun createBelreNixResolver(): BelreNix {
        // Fills the first slot of StreamResolvers and is also built separately for StreamViewModel
        // and for the subtitle downloader at id 39.
        val singleton = singletonComponent
        return BelreNix(
            singleton.okHttpClientProvider.get(),
            AppComponent.provideBelreNixApi(singleton),
            singleton.preferencesProvider.get(),
            singleton.nativeLibProvider.get()
        ).also { it.sourceConfig = singleton.sourceConfigProvider.get() }
    }

    /**
     * Builds the class imported as UniversalQuebecProvider (SStream). It is the only stream
     * provider here that also receives Gson. createStreamSourceResolver builds one for its list,
     * and branch 20 builds another, so MenuDetailViewModel holds an instance distinct from the one
     * inside its resolver.
     */
    fun createUniversalProvider(): UniversalQuebecProvider {
        val singleton = singletonComponent
        return UniversalQuebecProvider(
            singleton.preferencesProvider.get(),
            singleton.okHttpClientProvider.get(),
            singleton.nativeLibProvider.get(),
            GsonFactory.provideGson(singleton.gsonModule)
        ).also { it.sourceConfig = singleton.sourceConfigProvider.get() }
    }

    /**
     * Builds the class imported as UniversalAlphaProvider (ZeroTvProvider), which takes the first
     * slot of StreamProviders. Branch 20 builds a second, separate instance for
     * MenuDetailViewModel.
     */
    fun createUniversalCustomProvider(): UniversalAlphaProvider {
        val singleton = singletonComponent
        return UniversalAlphaProvider(
            singleton.preferencesProvider.get(),
            singleton.okHttpClientProvider.get(),
            singleton.nativeLibProvider.get()
        ).also { it.sourceConfig = singleton.sourceConfigProvider.get() }
    }

    // Builds the view model registered under the given id.
    class SwitchingProvider<T>(
        @JvmField val singletonComponent: AppComponent,
        @JvmField val viewModelComponent: ViewModelComponent,
        @JvmField val id: Int,
    ) : Provider<T> {

        /**
         * The unchecked cast succeeds because every field declares its provider as
         * SwitchingProvider<Any>, so T is Any. Each call constructs a new view model and a new
         * graph of use cases. Nothing is stored between calls, so any owner that needs one
         * instance must keep the result itself.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val component = viewModelComponent
            val singleton = singletonComponent
            // Each branch must stay in step with the field that passes its id and the map key that
            // field is registered under.
            return when (id) {
                // The login view models, ids 0, 25 and 32 and their pairs 1, 26 and 33, all take
                // the BelreNix API from provideBelreNixApi, the login service, preferences and the
                // context, in that order.
                0 -> AllDebirdLoginViewModel(
                    AppComponent.provideBelreNixApi(singleton),
                    singleton.provideLoginService(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // The fully qualified name here is the same class that the unqualified name in
                // branch 0 resolves to.
                1 -> com.dorroro.setting.viewmodel.AllDebirdLoginViewModel(
                    AppComponent.provideBelreNixApi(singleton),
                    singleton.provideLoginService(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Unlike the login view models, this one takes the component's SavedStateHandle
                // together with the AllDebrid API and a fresh Gson.
                2 -> AllDebridViewModel(
                    singleton.preferencesProvider.get(),
                    component.savedStateHandle,
                    AppComponent.provideAllDebridApi(singleton),
                    GsonFactory.provideGson(singleton.gsonModule)
                ) as T

                // Same arguments as branch 2, but builds the com.dorroro.setting.viewmodel class.
                3 -> com.dorroro.setting.viewmodel.AllDebridViewModel(
                    singleton.preferencesProvider.get(),
                    component.savedStateHandle,
                    AppComponent.provideAllDebridApi(singleton),
                    GsonFactory.provideGson(singleton.gsonModule)
                ) as T

                // Takes the Trakt API rather than a premium-service API.
                4 -> BackupRestoreViewModel(
                    singleton.provideTraktApi(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Same class and arguments as branch 4, because BackupRestoreViewModel is imported
                // from com.dorroro.setting.viewmodel.
                5 -> com.dorroro.setting.viewmodel.BackupRestoreViewModel(
                    singleton.provideTraktApi(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // PagingModuleFactory.provide is called on the application module for each build;
                // branches 29 and 30 use the same call.
                6 -> BrowseViewModel(
                    PagingModuleFactory.provide(singleton.applicationModule),
                    component.createFilterUseCase(),
                    component.createCollectionUseCase(),
                    component.createDiscoverUseCase(),
                    singleton.cacheStoreProvider.get(),
                    singleton.genreCacheProvider.get(),
                    component.savedStateHandle
                ) as T

                // Builds the cast loaders inline. The classes imported as LoadCastDetails
                // (LoadCredit) and LoadCastCredits (PersonDetails) each get their own
                // ProfileContext. ProfileContext is written fully qualified because its imports
                // carry the aliases DiscoverRequest and TmdbDetailsRequest.
                7 -> CastDetailViewModel(
                    ViewModelComponent.createRepository(component),
                    LoadCastDetails(
                        app.profile.ProfileContext(
                            component.singletonComponent.provideTmdbClient(),
                            component.singletonComponent.networkStateProvider.get()
                        )
                    ),
                    LoadCastCredits(
                        app.profile.ProfileContext(
                            component.singletonComponent.provideTmdbClient(),
                            component.singletonComponent.networkStateProvider.get()
                        )
                    )
                ) as T

                // The settings view models are built from their one copy, com.dorroro.setting.viewmodel.
                8 -> CategoriesTabViewModel(
                    singleton.preferencesProvider.get(),
                    GsonFactory.provideGson(singleton.gsonModule),
                    AppComponent.provideCategoryUseCase(singleton),
                    singleton.databaseProvider.get(),
                    component.savedStateHandle, singleton.gContext()
                ) as T

                // Same class and same arguments as branch 8; only the line breaks differ.
                9 -> com.dorroro.setting.viewmodel.CategoriesTabViewModel(
                    singleton.preferencesProvider.get(),
                    GsonFactory.provideGson(singleton.gsonModule),
                    AppComponent.provideCategoryUseCase(singleton),
                    singleton.databaseProvider.get(),
                    component.savedStateHandle,
                    singleton.gContext()
                ) as T

                // Takes the same first four arguments as the tab variant, without the
                // SavedStateHandle and the context.
                10 -> CategoriesViewModel(
                    singleton.preferencesProvider.get(),
                    GsonFactory.provideGson(singleton.gsonModule),
                    AppComponent.provideCategoryUseCase(singleton),
                    singleton.databaseProvider.get()
                ) as T

                // Same class and arguments as branch 10.
                11 -> com.dorroro.setting.viewmodel.CategoriesViewModel(
                    singleton.preferencesProvider.get(),
                    GsonFactory.provideGson(singleton.gsonModule),
                    AppComponent.provideCategoryUseCase(singleton),
                    singleton.databaseProvider.get()
                ) as T

                // Detail view models 12, 21 and 36 share their first sixteen arguments in the same
                // order, ending with savedStateHandle. After it, branch 12 adds the Trakt session,
                // branch 21 the ad manager, and branch 36 the ad manager followed by five more
                // dependencies. LoadSeasonDetails is the class LoadLogo, built around a fresh
                // TmdbImageService.
                12 -> EpisodeDetailViewModel(
                    singleton.gContext(),
                    singleton.provideDetailRepository(),
                    ViewModelComponent.createWatchList(component),
                    ViewModelComponent.createFeatureUseCase(component),
                    ViewModelComponent.createEpisodeUseCase(component),
                    ViewModelComponent.createRepository(component),
                    ViewModelComponent.createHistoryUseCase(component),
                    ViewModelComponent.createWatchlistUseCase(component),
                    ViewModelComponent.createCollectionAddUseCase(component),
                    ViewModelComponent.createLocalSourceUseCase(component),
                    ViewModelComponent.createMovieUseCase(component),
                    ViewModelComponent.createWatchlistRemoveUseCase(component),
                    ViewModelComponent.createHistoryRemoveUseCase(component),
                    ViewModelComponent.createTraktUseCase(component),
                    LoadSeasonDetails(component.createTmdbRequest()),
                    component.savedStateHandle,
                    AppComponent.provideTraktSession(singleton)
                ) as T

                // The argument order differs from the detail view models. The local source comes
                // third, right after the detail repository. After savedStateHandle the context is
                // passed a second time, followed by episode progress and preferences. It builds
                // its own LoadEpisodes, separate from the one inside the history use case.
                13 -> EpisodeListViewModel(
                    singleton.gContext(),
                    singleton.provideDetailRepository(),
                    ViewModelComponent.createLocalSourceUseCase(component),
                    ViewModelComponent.createWatchList(component),
                    ViewModelComponent.createFeatureUseCase(component),
                    ViewModelComponent.createEpisodeUseCase(component),
                    ViewModelComponent.createRepository(component),
                    ViewModelComponent.createHistoryUseCase(component),
                    ViewModelComponent.createWatchlistUseCase(component),
                    ViewModelComponent.createCollectionAddUseCase(component),
                    ViewModelComponent.createMovieUseCase(component),
                    ViewModelComponent.createWatchlistRemoveUseCase(component),
                    ViewModelComponent.createHistoryRemoveUseCase(component),
                    ViewModelComponent.createTraktUseCase(component),
                    LoadSeasonDetails(component.createTmdbRequest()),
                    component.createLoadSeasonEpisodes(),
                    component.savedStateHandle,
                    singleton.gContext(),
                    LoadEpisodeProgress(component.singletonComponent.databaseProvider.get()),
                    singleton.preferencesProvider.get()
                ) as T

                // Takes the context, the provider manager from AppComponent and the database.
                14 -> ExtensionViewModel(
                    singleton.gContext(),
                    AppComponent.provideProviderManager(singleton),
                    singleton.databaseProvider.get()
                ) as T

                // Needs only the database and the category use case from AppComponent.
                15 -> FeatureListViewModel(
                    singleton.databaseProvider.get(),
                    AppComponent.provideCategoryUseCase(singleton)
                ) as T

                // Passes createCollectionUseCase (LoadShows) before createFilterUseCase
                // (LoadMovies), the reverse of BrowseViewModel's order. The DatabaseHolder is
                // built inline from the database and preferences, and branch 37 builds another one
                // the same way.
                16 -> HomeViewModel(
                    component.createCollectionUseCase(),
                    component.createFilterUseCase(),
                    component.createDiscoverUseCase(),
                    AppComponent.provideLastWatchedEpisodes(singleton),
                    ViewModelComponent.createTraktSyncUseCase(component),
                    singleton.adManagerProvider.get(),
                    singleton.databaseProvider.get(),
                    singleton.preferencesProvider.get(),
                    com.domain.persistence.DatabaseHolder(
                        component.singletonComponent.databaseProvider.get(),
                        component.singletonComponent.preferencesProvider.get()
                    ),
                    singleton.provideDetailRepository(),
                    component.savedStateHandle
                ) as T

                // Takes the same first eight arguments as branch 16, then only the
                // SavedStateHandle, with no DatabaseHolder or detail repository.
                17 -> com.dorroro.home.ui.home.viewmodel.HomeViewModel(
                    component.createCollectionUseCase(),
                    component.createFilterUseCase(),
                    component.createDiscoverUseCase(),
                    AppComponent.provideLastWatchedEpisodes(singleton),
                    ViewModelComponent.createTraktSyncUseCase(component),
                    singleton.adManagerProvider.get(),
                    singleton.databaseProvider.get(),
                    singleton.preferencesProvider.get(),
                    component.savedStateHandle
                ) as T

                // Takes the SavedStateHandle first, then the database and the category use case.
                18 -> InitViewModel(
                    component.savedStateHandle,
                    singleton.databaseProvider.get(),
                    AppComponent.provideCategoryUseCase(singleton)
                ) as T

                // The class imported as LoadListItems (LoadCategoryData) wraps LoadShows,
                // LoadMovies, LoadEpisodes, the discover use case and the last-watched episodes.
                // Each ListViewModel build therefore rebuilds all of those graphs.
                19 -> ListViewModel(
                    LoadListItems(
                        component.singletonComponent.databaseProvider.get(),
                        component.createCollectionUseCase(),
                        component.createFilterUseCase(),
                        component.createLoadSeasonEpisodes(),
                        component.createDiscoverUseCase(),
                        AppComponent.provideLastWatchedEpisodes(component.singletonComponent)
                    ),
                    singleton.databaseProvider.get()
                ) as T

                // Builds a full StreamSourceResolver plus separate copies of the two universal
                // providers that also sit inside it. The class imported as LoadDetailMenu
                // (ListByType) needs only the database.
                20 -> MenuDetailViewModel(
                    AppComponent.provideProviderManager(singleton),
                    LoadDetailMenu(component.singletonComponent.databaseProvider.get()),
                    singleton.preferencesProvider.get(),
                    component.savedStateHandle,
                    ViewModelComponent.createStreamSourceResolver(component),
                    component.createUniversalProvider(),
                    component.createUniversalCustomProvider()
                ) as T

                // Matches branch 12 through savedStateHandle and ends with the ad manager instead
                // of the Trakt session.
                21 -> MovieDetailViewModel(
                    singleton.gContext(),
                    singleton.provideDetailRepository(),
                    ViewModelComponent.createWatchList(component),
                    ViewModelComponent.createFeatureUseCase(component),
                    ViewModelComponent.createEpisodeUseCase(component),
                    ViewModelComponent.createRepository(component),
                    ViewModelComponent.createHistoryUseCase(component),
                    ViewModelComponent.createWatchlistUseCase(component),
                    ViewModelComponent.createCollectionAddUseCase(component),
                    ViewModelComponent.createLocalSourceUseCase(component),
                    ViewModelComponent.createMovieUseCase(component),
                    ViewModelComponent.createWatchlistRemoveUseCase(component),
                    ViewModelComponent.createHistoryRemoveUseCase(component),
                    ViewModelComponent.createTraktUseCase(component),
                    LoadSeasonDetails(component.createTmdbRequest()),
                    component.savedStateHandle,
                    singleton.adManagerProvider.get()
                ) as T

                // Needs only the database and preferences.
                22 -> MyListViewModel(
                    singleton.databaseProvider.get(),
                    singleton.preferencesProvider.get()
                ) as T

                // Unlike PlayerViewModel, also takes the SavedStateHandle.
                23 -> PlayerMenuViewModel(
                    singleton.gContext(),
                    singleton.databaseProvider.get(),
                    component.savedStateHandle
                ) as T

                // Takes only the context and the database.
                24 -> PlayerViewModel(
                    singleton.gContext(),
                    singleton.databaseProvider.get()
                ) as T

                // Takes the same four arguments as branches 0 and 32, including the API from
                // provideBelreNixApi.
                25 -> PremiumizeLoginViewModel(
                    AppComponent.provideBelreNixApi(singleton),
                    singleton.provideLoginService(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Same class and arguments as branch 25, because PremiumizeLoginViewModel is
                // imported from com.dorroro.setting.viewmodel.
                26 -> com.dorroro.setting.viewmodel.PremiumizeLoginViewModel(
                    AppComponent.provideBelreNixApi(singleton),
                    singleton.provideLoginService(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Builds the cloud.talrolor class; branch 28 builds the com.dorroro class with
                // identical arguments.
                27 -> PremiumizeViewModel(
                    singleton.preferencesProvider.get(),
                    component.savedStateHandle,
                    AppComponent.providePremiumizeApi(singleton),
                    GsonFactory.provideGson(singleton.gsonModule)
                ) as T

                28 -> com.dorroro.setting.viewmodel.PremiumizeViewModel(
                    singleton.preferencesProvider.get(),
                    component.savedStateHandle,
                    AppComponent.providePremiumizeApi(singleton),
                    GsonFactory.provideGson(singleton.gsonModule)
                ) as T

                // The first argument is a lambda, so the paging source and its client are built
                // only when it is invoked, and anew on every invocation. The lambda captures the
                // component, so each run calls provideBelreNixApi and PagingModuleFactory.provide
                // again. The second PagingModuleFactory value is created once, at build time.
                29 -> RDDownloadPagingViewModel({
                    // DownloadedPagingSource is RDDownloadPagingSource, built over the class
                    // imported as DownloadPagingRepo (client.RealDebridClient).
                    DownloadedPagingSource(
                        DownloadPagingRepo(
                            AppComponent.provideBelreNixApi(component.singletonComponent),
                            PagingModuleFactory.provide(component.singletonComponent.applicationModule)
                        )
                    )},
                    PagingModuleFactory.provide(singleton.applicationModule)
                ) as T

                // Follows the same lambda pattern as branch 29, for torrents.
                30 -> RDTorrentPagingViewModel({
                    // TorrentsPagingSource is RDTorrentPagingSource, built over the class imported
                    // as TorrentPagingRepo (repository.RealDebridTorrentRepository). RDTorrentRepo
                    // in branch 31 is a different class, repository.RealDebridRepository.
                    TorrentsPagingSource(
                        TorrentPagingRepo(
                            AppComponent.provideBelreNixApi(component.singletonComponent),
                            PagingModuleFactory.provide(component.singletonComponent.applicationModule)
                        )
                    )},
                    PagingModuleFactory.provide(singleton.applicationModule)
                ) as T

                // Each of the three dependencies receives its own provideBelreNixApi call.
                31 -> RDTorrentViewModel(
                    RDTorrentRepo(AppComponent.provideBelreNixApi(component.singletonComponent)),
                    BelreNixResolverUseCase(AppComponent.provideBelreNixApi(component.singletonComponent)),
                    UnRestrictCheck(AppComponent.provideBelreNixApi(component.singletonComponent))
                ) as T

                // Takes the same four arguments as the other login view models.
                32 -> RealDebirdLoginViewModel(
                    AppComponent.provideBelreNixApi(singleton),
                    singleton.provideLoginService(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Same class and arguments as branch 32.
                33 -> com.dorroro.setting.viewmodel.RealDebirdLoginViewModel(
                    AppComponent.provideBelreNixApi(singleton),
                    singleton.provideLoginService(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // SearchUseCase is the class AppWorkerFactory, constructed with no arguments, so
                // it takes nothing from AppComponent here. Only the discover use case is built
                // through the component.
                34 -> SearchViewModel(SearchUseCase(), component.createDiscoverUseCase()) as T

                // This SearchViewModel is not imported and is named in full. It takes the same two
                // kinds of argument as branch 34.
                35 -> com.dorroro.home.ui.homeTv.SearchViewModel(
                    SearchUseCase(),
                    component.createDiscoverUseCase()
                ) as T

                // The largest view model constructor in this file, with 22 arguments. After the
                // sixteen shared with branches 12 and 21 come the ad manager, episode progress and
                // last-watched episodes, then LoadShowInfo (the class LoadSeasons) over the TMDB
                // client and network state, then its own LoadEpisodes and preferences.
                36 -> ShowDetailViewModel(
                    singleton.gContext(),
                    singleton.provideDetailRepository(),
                    ViewModelComponent.createWatchList(component),
                    ViewModelComponent.createFeatureUseCase(component),
                    ViewModelComponent.createEpisodeUseCase(component),
                    ViewModelComponent.createRepository(component),
                    ViewModelComponent.createHistoryUseCase(component),
                    ViewModelComponent.createWatchlistUseCase(component),
                    ViewModelComponent.createCollectionAddUseCase(component),
                    ViewModelComponent.createLocalSourceUseCase(component),
                    ViewModelComponent.createMovieUseCase(component),
                    ViewModelComponent.createWatchlistRemoveUseCase(component),
                    ViewModelComponent.createHistoryRemoveUseCase(component),
                    ViewModelComponent.createTraktUseCase(component),
                    LoadSeasonDetails(component.createTmdbRequest()),
                    component.savedStateHandle,
                    singleton.adManagerProvider.get(),
                    LoadEpisodeProgress(component.singletonComponent.databaseProvider.get()),
                    AppComponent.provideLastWatchedEpisodes(singleton),
                    LoadShowInfo(
                        component.singletonComponent.provideTmdbClient(),
                        component.singletonComponent.networkStateProvider.get()
                    ),
                    component.createLoadSeasonEpisodes(),
                    singleton.preferencesProvider.get()
                ) as T

                // Builds a DatabaseHolder the same way branch 16 does, and also takes the native
                // lib and the context.
                37 -> SplashViewModel(
                    com.domain.persistence.DatabaseHolder(
                        component.singletonComponent.databaseProvider.get(),
                        component.singletonComponent.preferencesProvider.get()
                    ),
                    singleton.nativeLibProvider.get(),
                    singleton.gContext()
                ) as T

                // Gets its own StreamSourceResolver and also separate BelreNix, Premiumize and
                // AllDebrid instances. Those three are not the ones held in the resolver's first
                // three slots.
                38 -> StreamViewModel(
                    singleton.databaseProvider.get(),
                    AppComponent.provideProviderManager(singleton),
                    ViewModelComponent.createStreamSourceResolver(component),
                    component.createBelreNixResolver(),
                    component.createPremiumiseResolver(),
                    component.createPremiumResolver(),
                    singleton.adManagerProvider.get(),
                    component.savedStateHandle,
                    singleton.gContext()
                ) as T

                // provideSubtitleService is called three times, once for each subtitle use case.
                // SearchSubtitles (SubtitleLoader) also takes preferences, FetchSubtitleLanguages
                // does not, and the downloader receives its own three premium resolvers plus the
                // network state.
                39 -> SubtitleViewModel(
                    SearchSubtitles(
                        AppComponent.provideSubtitleService(component.singletonComponent),
                        component.singletonComponent.provideTmdbClient(),
                        component.singletonComponent.networkStateProvider.get(),
                        component.singletonComponent.preferencesProvider.get()
                    ),
                    SubtitleDownloader(
                        AppComponent.provideSubtitleService(component.singletonComponent),
                        component.createBelreNixResolver(),
                        component.createPremiumiseResolver(),
                        component.createPremiumResolver(),
                        component.singletonComponent.networkStateProvider.get()
                    ),
                    FetchSubtitleLanguages(
                        AppComponent.provideSubtitleService(component.singletonComponent),
                        component.singletonComponent.provideTmdbClient(),
                        component.singletonComponent.networkStateProvider.get()
                    ),
                    component.savedStateHandle,
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Takes the Trakt API, preferences and the context, the same three as branches 41
                // to 43.
                40 -> TraktLoginViewModel(
                    singleton.provideTraktApi(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Same class and arguments as branch 40, because TraktLoginViewModel is imported
                // from com.dorroro.setting.viewmodel.
                41 -> com.dorroro.setting.viewmodel.TraktLoginViewModel(
                    singleton.provideTraktApi(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Builds the cloud.talrolor class, which differs from the class branch 43 names,
                // with the same three arguments.
                42 -> TraktSyncViewModel(
                    singleton.provideTraktApi(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // Named in full because the unqualified TraktSyncViewModel refers to the
                // cloud.talrolor import.
                43 -> com.dorroro.setting.viewmodel.TraktSyncViewModel(
                    singleton.provideTraktApi(),
                    singleton.preferencesProvider.get(),
                    singleton.gContext()
                ) as T

                // The only branch built from a single companion factory, LoadTrailer, which gets a
                // new instance on each call.
                44 -> VideosViewModel(ViewModelComponent.createFeatureUseCase(component)) as T

                else -> throw AssertionError(id)
            }
        }
    }
}
