/*
 * Forwards log calls to Timber: each method passes its message or throwable on at debug, info,
 * warn or error level, several names share one level, and the nested Logger sends everything at
 * error level.
 */
package logging

import timber.log.Timber

/**
 * The app's log: every call goes to the Timber trees planted at start.
 */
object AppLog {

    /**
     * Exposes Logger through the object, so callers can write AppLog.logger.error(...).
     */
    val logger = Logger

    fun log(message: String?) = Timber.d(message)

    fun debug(message: String?) = Timber.d(message)

    fun message(message: String?) = Timber.d(message)

    fun write(message: String?) = Timber.d(message)

    fun d(message: String?) = Timber.d(message)

    /**
     * Timber's throwable-only overloads log the stack trace with no message.
     */
    fun d(throwable: Throwable) = Timber.d(throwable)

    fun i(message: String?) = Timber.i(message)

    fun w(message: String?) = Timber.w(message)

    fun warn(message: String?) = Timber.w(message)

    fun e(message: String?) = Timber.e(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun error(message: String?) = Timber.e(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    /** Error reports: a throwable, or a plain message. */
    object Logger {
        // A null throwable is passed on to Timber as it is.
        fun error(throwable: Throwable?) = Timber.e(throwable)

        fun logError(throwable: Throwable?) = Timber.e(throwable)

        fun logException(throwable: Throwable) = Timber.e(throwable)

        fun logFormat(message: String?) = Timber.e(message)
    }
}
