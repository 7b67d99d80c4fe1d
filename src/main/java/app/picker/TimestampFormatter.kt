/*
 * Formats epoch milliseconds with the DateFormats pattern, creating a new SimpleDateFormat on each
 * call.
 */
package app.picker

import java.text.SimpleDateFormat
import java.util.Date

object TimestampFormatter {
    val datePattern = DateFormats.pattern()
    fun formatDate(timeMillis: Long): String {
        val pattern = DateFormats.pattern()
        return SimpleDateFormat(pattern).format(Date(timeMillis))
    }
}
