/*
 * Bundles the app context, a Gson instance and shared preferences. The preferences are exposed
 * read-only through a getter, while the constructor property stays private.
 */
package com.domain.usecases.trakt

import core.AppContext
import android.content.SharedPreferences
import app.model.Profile
import com.google.gson.Gson

class TraktPreferencesHolder(
val service: AppContext,
 profile: Profile,
 private val sharedPreferences: SharedPreferences,
 val gson: Gson
)
{
    /** The name LoadStats reads the preferences by. */
    val preferences: SharedPreferences get() = sharedPreferences
}
