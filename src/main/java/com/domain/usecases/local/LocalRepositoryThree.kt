/*
 * Holds the given MVDatabase and exposes it as a read-only database property.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import core.AppContext

class LocalRepositoryThree(mvDatabase: MVDatabase, appContext: AppContext?) {
    val database: MVDatabase = mvDatabase
}
