package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile

/**
 * Only service is kept. The profile is accepted but never stored.
 */
class TraktServiceHolder(
        val service: AppContext,
        profile: Profile
) {
    /** The name AccountSyncUseCase reads the client by. */
    val traktApi: AppContext get() = service


}
