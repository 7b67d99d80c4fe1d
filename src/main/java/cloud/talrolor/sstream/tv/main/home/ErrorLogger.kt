/*
 * A stateless function object that hands each throwable it receives to AppLog.error.
 */
package cloud.talrolor.sstream.tv.main.home

import logging.AppLog

/**
 * Logs the given throwable.
 */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLog.error(throwable)
    }
}
