package com.domain.usecases.stream.provider

import com.domain.usecases.stream.provider.free.SeriesNineProvider
import com.domain.usecases.stream.provider.free.SolarMoviez as FreeCProvider
import com.domain.usecases.stream.provider.free.Afdah as FreeCcProvider
import com.domain.usecases.stream.provider.free.FreeF0Provider
import com.domain.usecases.stream.provider.free.FreeI0Provider
import com.domain.usecases.stream.provider.free.BflixProvider
import com.domain.usecases.stream.provider.free.FreeJ0Provider
import com.domain.usecases.stream.provider.free.BlackvidProvider
import com.domain.usecases.stream.provider.free.Zee5Provider
import com.domain.usecases.stream.provider.free.FMoviesProvider
import com.domain.usecases.stream.provider.free.Hd3moviesProvider
import com.domain.usecases.stream.provider.free.FreeNProvider
import com.domain.usecases.stream.provider.free.FreeOProvider
import com.domain.usecases.stream.provider.free.FreeUProvider
import com.domain.usecases.stream.provider.free.PutlockersProvider
import com.domain.usecases.stream.provider.free.RemotestreProvider
import com.domain.usecases.stream.provider.free.SeeHD as SeeHdProvider
import com.domain.usecases.stream.provider.free.AZMoviesStreamProvider
import com.domain.usecases.stream.provider.free.es.HdmoviesProvider
import com.domain.usecases.stream.provider.free.FreeRProvider
import com.domain.usecases.stream.provider.free.FreeTProvider
import com.domain.usecases.stream.provider.free.FreeKProvider
import com.domain.usecases.stream.provider.free.LingUsStreamProvider
import com.domain.usecases.stream.provider.free.BestTvFixProvider
import com.domain.usecases.stream.provider.universal.UniversalAProvider
import com.domain.usecases.stream.provider.universal.UniversalHProvider
import com.domain.usecases.stream.provider.universal.UniversalKProvider
import com.domain.usecases.stream.provider.universal.KickassTorrentsProvider
import com.domain.usecases.stream.provider.universal.LIME as LimeProvider
import com.domain.usecases.stream.provider.universal.LogRelease
import com.domain.usecases.stream.provider.universal.MagnetdlProvider
import com.domain.usecases.stream.provider.universal.SStream
import com.domain.usecases.stream.provider.universal.T1337xProvider
import com.domain.usecases.stream.provider.universal.ApiBayStreamProvider
import com.domain.usecases.stream.provider.universal.TorlockProvider
import com.domain.usecases.stream.provider.universal.Torrent4KProvider
import com.domain.usecases.stream.provider.universal.TorrentgalaxyProvider
import com.domain.usecases.stream.provider.universal.TwoDllStreamProvider
import com.domain.usecases.stream.provider.universal.ZeroTvProvider
import com.domain.usecases.stream.provider.universal.ru.RutorProvider

/**
 * Holds one instance of each stream provider, so a caller can take a single dependency instead of
 * forty. The fields carry no behaviour of their own; reading or changing a provider means going to
 * its class. Property names do not follow the type names, as with universalUSource holding a
 * TwoDllStreamProvider or fSource holding a LogRelease, so find a provider by its type rather than
 * guessing from the field name. Every parameter is required and none has a default, so adding,
 * removing or reordering one changes the constructor signature, and every place that builds this
 * class must be updated to match. zee5Source must still be supplied, yet nothing reachable from an
 * instance can return it afterwards.
 */
class StreamProviders(
    val xSource: ZeroTvProvider,
    val hSource: UniversalHProvider,
    val qSource: ApiBayStreamProvider,
    val dSource: KickassTorrentsProvider,
    val sSource: Torrent4KProvider,
    val eSource: LimeProvider,
    val tSource: TorrentgalaxyProvider,
    val pSource: T1337xProvider,
    val cSource: FreeCProvider,
    val a0Source: SeriesNineProvider,
    val gSource: MagnetdlProvider,
    val bSource: AZMoviesStreamProvider,
    val universalASource: UniversalAProvider,
    val rSource: TorlockProvider,
    val mSource: Hd3moviesProvider,
    val ySource: SeeHdProvider,
    val vSource: PutlockersProvider,
    val j0Source: FreeJ0Provider,
    val i0Source: FreeI0Provider,
    val esSource: HdmoviesProvider,
    val ruSource: RutorProvider,
    val freeRSource: FreeRProvider,
    val uSource: FreeUProvider,
    val f0Source: FreeF0Provider,
    val kSource: UniversalKProvider,
    val universalUSource: TwoDllStreamProvider,
    val cSourceTwo: FreeCcProvider,
    val fSource: LogRelease,
    val iSource: BflixProvider,
    val lSource: FMoviesProvider,
    val nSource: FreeNProvider,
    val freeKSource: FreeKProvider,
    // Accepted but not kept as a property
    zee5Source: Zee5Provider,
    val universalLSource: SStream,
    val jSource: BlackvidProvider,
    val wSource: RemotestreProvider,
    val freePSource: LingUsStreamProvider,
    val oSource: FreeOProvider,
    val freeFSource: BestTvFixProvider,
    val freeTSource: FreeTProvider
)
