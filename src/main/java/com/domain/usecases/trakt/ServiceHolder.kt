/*
 * Wraps an AppContext so callers can reach it through service.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile

class ServiceHolder(
       val service: AppContext,
       profile: Profile
) {



}
