package com.domain.usecases.trakt

/**
 * What the Trakt category loaders hand their page of entities to: LoadEntityDetailList fills in
 * the details, stores movies and shows, and returns the list (AppComponent.provideTraktSession).
 */
typealias CategorySink = LoadEntityDetailList
