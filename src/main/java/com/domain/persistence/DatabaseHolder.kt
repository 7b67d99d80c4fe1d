package com.domain.persistence

import android.content.SharedPreferences

/**
 * The database and the app preferences, handed together to the view models that read the stored
 * categories (splash and home screens). a is the database, b the preferences.
 */
class DatabaseHolder(
    val a: MVDatabase,
    val b: SharedPreferences,
)
