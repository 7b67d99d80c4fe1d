package com.domain.usecases.stream.Utils

// The receiver forms of the TextUtils2 title and URL helpers, as the scrapers call them
// ("Title: Part".cleanTitle("-"), query.encodeUrl()).
fun String.cleanTitle(replace: String): String = TextUtils2.cleanTitle(this, replace)

fun String.encodeUrl(): String = TextUtils2.encodeUrl(this)

fun String.normalizeTitle(): String = TextUtils2.normalizeTitle(this)
