/*
 * Fetches the TMDB images for an id and media type and emits the best-voted logo, or Success(null)
 * when none fits.
 */
package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.domain.network.api.tmdb.model.Logo
import kotlinx.coroutines.flow.FlowCollector
import com.domain.persistence.entities.MediaType
import app.result.Resource
import images.TmdbImageService

class LoadLogo(private val logoRepository: TmdbImageService) :
    BaseInteractor<Logo?, LoadLogo.Params>() {

    override suspend fun produceResults(flow: FlowCollector<Resource<Logo?>>, params: Params) {
        run(flow, params)
    }

    override suspend fun run(flow: FlowCollector<Resource<Logo?>>, params: Params){
        // A logo is kept when its lowercased path contains an image extension anywhere, so
        // "/a.PNG" becomes "/a.png" and passes. A null response, null logos or no match reach the
        // elvis branch and emit null.
        logoRepository
            .getImages(params.id, params.entityType)
            ?.logos
            ?.filter { obj -> obj.filePath.lowercase()
                .contains(Regex("(?:\\.png|\\.jpg|\\.jpeg|\\.bmp|\\.webp|\\.gif)")) }
            ?.maxByOrNull { it.voteCount }
            ?.also { flow.emit(Resource.Success(it)) }
            ?: flow.emit(Resource.Success(null))
    }

    data class Params(val id: Int, val entityType: MediaType?) : com.core.domain.base.Params

}
