/*
 * Wraps the database for callers; only mvDatabase is exposed as a property.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.usecases.FetchMediaDetails
import core.AppContext

class LocalDatabaseUseCase(
    val mvDatabase: MVDatabase,
    fetchMediaDetails: FetchMediaDetails,
    appContext: AppContext
)
