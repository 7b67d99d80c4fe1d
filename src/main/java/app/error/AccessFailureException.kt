/*
 * Wraps an IllegalAccessException in a plain Exception that keeps it as the cause.
 */
package app.error

class AccessFailureException(e: IllegalAccessException) : Exception(e)
