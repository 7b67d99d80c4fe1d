/*
 * Shows a loaded logo on the show screen by binding it, sizing the poster view to the logo's
 * aspect ratio, hiding the placeholder text and revealing the poster.
 */
package com.dorroro.detail.ui

import android.view.View
import com.domain.network.api.tmdb.model.Logo

class LogoLoadedHandler(private val fragment: ShowDetailFragment) : (Logo) -> Unit {
    override fun invoke(logo: Logo) {
        fragment.binding.setLogo(logo)
        fragment.binding.posterImageView.setAspectRatio(logo.aspectRatio.toFloat())
        fragment.binding.placeholderText?.visibility = View.GONE
        fragment.binding.posterImageView.visibility = View.VISIBLE
    }
}
