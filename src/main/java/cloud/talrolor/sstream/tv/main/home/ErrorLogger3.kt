/*
 * Sends each error the view model reports to Timber's error log.
 */
package cloud.talrolor.sstream.tv.main.home

import timber.log.Timber

object ErrorLogger3 : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        Timber.e(it)
    }
}
