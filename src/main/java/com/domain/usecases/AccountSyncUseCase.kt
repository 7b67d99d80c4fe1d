/*
 * Builds the list of browsable categories for one source and media type, then emits it once as a
 * Success through the collector passed in by BaseInteractor. The Params pair picks a branch in a
 * two-level when, first on source and then on type. Most entries are fixed Generic categories
 * keyed by a Generic enum ordinal. TMDB movies and shows also get genre categories from the
 * loader, TMDB networks use fixed numeric ids, and TRAKT MIX fetches feature lists over the
 * network. Entries are appended to one list, so the order of the add calls is the order of the
 * emitted list.
 */
package com.domain.usecases

import app.category.GenreCategoryLoader
import app.result.Success
import app.result.Resource
import com.core.domain.base.BaseInteractor
import com.domain.network.api.trakt.services.model.FeatureListResult
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.trakt.TraktServiceHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * The genre loader is used only by the TMDB Movie and Show branches, and the Trakt holder only by
 * the TRAKT MIX branch.
 */
class AccountSyncUseCase(
	private val categoryProvider: GenreCategoryLoader,
	private val traktRepository: TraktServiceHolder
) : BaseInteractor<List<CategoryEntity>, AccountSyncUseCase.Params>() {

	/**
	 * Nothing is emitted until every entry is added. An exception from the synchronous TRAKT MIX
	 * call is not caught here, so it escapes before the emit.
	 */
	override suspend fun produceResults(
		flowCollector: FlowCollector<Resource<List<CategoryEntity>>>,
		params: Params
	) {
		val source = params.source
		val type = params.type
		// Each branch appends to this single list, and this same list is emitted. A branch that
		// adds nothing therefore yields a Success with an empty list, not an error.
		val temp = ArrayList<CategoryEntity>()

		when (source) {
			CategoryEntity.Source.TMDB -> {
				when (type) {
					CategoryEntity.Type.Movie -> {
						// The third argument is the Generic enum ordinal. Reordering or inserting
						// Generic constants changes the ids these categories carry.
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Popular.ordinal,
								CategoryEntity.SourceType.Generic,
								"Popular"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.NowPLaying.ordinal,
								CategoryEntity.SourceType.Generic,
								"Now playing"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Upcomming.ordinal,
								CategoryEntity.SourceType.Generic,
								"Up comming"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.TopRated.ordinal,
								CategoryEntity.SourceType.Generic,
								"Top rated"
							)
						)
						// Genre entries come after the four fixed ones. For example, with 10
						// genres the list has 14 entries, and the generic ones come first.
						temp.addAll(categoryProvider.loadGenreCategories(type))
					}

					CategoryEntity.Type.Show -> {
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Popular.ordinal,
								CategoryEntity.SourceType.Generic,
								"Popular"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.AiringToday.ordinal,
								CategoryEntity.SourceType.Generic,
								"Airing today"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.OnTv.ordinal,
								CategoryEntity.SourceType.Generic,
								"On TV"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.TopRated.ordinal,
								CategoryEntity.SourceType.Generic,
								"Top rated"
							)
						)
						temp.addAll(categoryProvider.loadGenreCategories(type))
					}

					// TMDB episodes add nothing, so the emitted list is empty.
					CategoryEntity.Type.Episode -> {

					}

					CategoryEntity.Type.Network -> {
						// Network entries pass fixed numeric ids with the FeatureList source type,
						// not Generic ordinals.
						temp.add(
							CategoryEntity(
								source,
								type,
								2739,
								CategoryEntity.SourceType.FeatureList,
								"Disney+"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								213,
								CategoryEntity.SourceType.FeatureList,
								"Netflix\u2122"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								1024,
								CategoryEntity.SourceType.FeatureList,
								"Amazon\u2122"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								453,
								CategoryEntity.SourceType.FeatureList,
								"Hulu\u2122"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								4883,
								CategoryEntity.SourceType.FeatureList,
								"Discovery+"
							)
						)
					}

					CategoryEntity.Type.MIX -> {

					}
				}
			}

			CategoryEntity.Source.TRAKT -> {
				when (type) {
					CategoryEntity.Type.Movie -> {
						// Trakt movies get seven Generic entries and no genres. The show branch
						// below drops MostCollected and BoxOffice, leaving five.
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Trending.ordinal,
								CategoryEntity.SourceType.Generic,
								"Trending"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Popular.ordinal,
								CategoryEntity.SourceType.Generic,
								"Popular"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Recommmended.ordinal,
								CategoryEntity.SourceType.Generic,
								"Recommmended"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.MostWatched.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watched"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.MostCollected.ordinal,
								CategoryEntity.SourceType.Generic,
								"Collected"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.MostAnticipated.ordinal,
								CategoryEntity.SourceType.Generic,
								"Anticipated"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.BoxOffice.ordinal,
								CategoryEntity.SourceType.Generic,
								"Box Office"
							)
						)
					}

					CategoryEntity.Type.Show -> {
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Trending.ordinal,
								CategoryEntity.SourceType.Generic,
								"Trending"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Popular.ordinal,
								CategoryEntity.SourceType.Generic,
								"Popular"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Recommmended.ordinal,
								CategoryEntity.SourceType.Generic,
								"Recommmended"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.MostWatched.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watched"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.MostAnticipated.ordinal,
								CategoryEntity.SourceType.Generic,
								"Anticipated"
							)
						)
					}

					CategoryEntity.Type.Episode -> {

					}

					CategoryEntity.Type.Network -> {

					}

					CategoryEntity.Type.MIX -> {
						// execute() runs the call synchronously on the current coroutine's thread.
						val response = traktRepository.traktApi.lists().getFeatureLists(1, 30).execute()
						val lists = ArrayList<CategoryEntity>()
						// Entries are read only from a successful response with a non-null body.
						// An HTTP error or a missing body leaves the list empty, and Success is
						// still emitted.
						if (response.isSuccessful) {
							val body: FeatureListResult? = response.body()
							if (body != null) {
								// Each feature list becomes a MIX entry whose id is the list's
								// trakt id and whose title is the list name. These ids come from
								// the server rather than from the Generic enum.
								for (feature in body) {
									val entity = CategoryEntity(
										CategoryEntity.Source.TRAKT,
										CategoryEntity.Type.MIX,
										feature.list.ids.trakt,
										CategoryEntity.SourceType.FeatureList,
										feature.list.name
									)
									lists.add(entity)
								}
							}
						}
						// Appended only after the whole body has been read, so temp never holds a
						// partial result.
						temp.addAll(lists)

					}
				}
			}

			CategoryEntity.Source.LOCAL -> {
				when (type) {
					CategoryEntity.Type.Movie -> {
						// Movies, shows and episodes all get the same three Generic kinds,
						// Watched, Collections and WatchList, and differ only in title.
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Watched.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watched Movies"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Collections.ordinal,
								CategoryEntity.SourceType.Generic,
								"Collection Movies"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.WatchList.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watchlist Movies"
							)
						)
					}

					CategoryEntity.Type.Show -> {
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Watched.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watched Shows"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Collections.ordinal,
								CategoryEntity.SourceType.Generic,
								"Collection Shows"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.WatchList.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watchlist Shows"
							)
						)

					}

					CategoryEntity.Type.Episode -> {
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Watched.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watched Episodes"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.Collections.ordinal,
								CategoryEntity.SourceType.Generic,
								"Collections Episodes"
							)
						)
						temp.add(
							CategoryEntity(
								source,
								type,
								CategoryEntity.Generic.WatchList.ordinal,
								CategoryEntity.SourceType.Generic,
								"Watchlist Episodes"
							)
						)
					}

					CategoryEntity.Type.Network -> {

					}

					CategoryEntity.Type.MIX -> {

					}
				}
			}

			// The remaining sources are not supported yet
			else -> TODO()
		}

		// Emitted exactly once per call. For example, a failed Trakt feature-list request reaches
		// this line as Success of an empty list.
		flowCollector.emit(Success(temp))
	}

	/**
	 * The source and type chosen here select the branch above. As a data class, two Params with
	 * equal fields compare equal.
	 */
	data class Params(
		val source: CategoryEntity.Source,
		val type: CategoryEntity.Type
	) : com.core.domain.base.Params
}
