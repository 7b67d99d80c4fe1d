package com.domain.usecases.base

/**
 * Where a user action's result stands: only written locally, also sent to Trakt, or failed before
 * any job was recorded.
 */
enum class SyncSource {
    ERROR,
    LOCAL,
    FULL
}
