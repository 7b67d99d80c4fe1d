package app.config

import android.content.SharedPreferences
import app.model.Filter
import app.model.Profile
import app.model.Sort
import java.util.Locale

/**
 * The request settings the screens share: the profile (adult content, language, region) the API
 * requests carry, and the discover filter and sort order of the browse screens.
 */
class ConfigModule {
    fun provideProfile(preferences: SharedPreferences): Profile {
        val locale = Locale.getDefault()
        return Profile(
            preferences.getBoolean("pref_include_adult", false),
            locale.language,
            locale.country.ifEmpty { null }
        )
    }

    fun provideFilter(): Filter = Filter()

    fun provideSort(): Sort = Sort()
}
