package com.domain.network.api.trakt.services.model

/**
 * A page of lists; a named subclass so the item type survives for Gson.
 */
class FeatureListResult : ArrayList<FeatureListItem>()
