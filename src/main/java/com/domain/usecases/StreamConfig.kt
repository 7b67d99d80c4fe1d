package com.domain.usecases

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import utils.CursorUtils

/**
 * The address of the scrapers' config that the last stream search was given, stored as JSON under
 * "stream_config" ({"url": ...}); null when none is stored or it does not parse.
 */
fun CursorUtils.getConfigUrl(preferences: SharedPreferences, gson: Gson): String? = try {
    preferences.getString("stream_config", null)
        ?.let { gson.fromJson(it, JsonObject::class.java) }
        ?.get("url")?.takeIf { it.isJsonPrimitive }?.asString
} catch (e: Exception) {
    null
}
