/*
 * Holds the app context and category sink as public properties for callers.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile

class TraktSource(
        val service: AppContext,
        val sink: CategorySink,
        profile: Profile
) {

}
