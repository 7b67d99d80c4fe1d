package com.domain.usecases.base

/**
 * Where a user action (watched, watchlist, collection) ended up: nowhere (ERROR), only in the local
 * database, only on Trakt, or in both.
 */
enum class ActionOn {
    ERROR,
    LOCAL,
    TRAKT,
    LOCAL_TRAKT;

    companion object {
        /** BaseUserInteractor's name for a result written locally and sent to Trakt. */
        val FULL = LOCAL_TRAKT
    }
}
