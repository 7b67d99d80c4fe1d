package app.persistence.dao

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Stores the user action times (collected, watched, watchlist, focus) as ISO-8601 text with
 * offset. fromOffsetDateTime writes, toOffsetDateTime reads; NULL stays null both ways.
 */
class DateConverter {

    fun fromOffsetDateTime(value: OffsetDateTime?): String? {
        return value?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        return value?.let { OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
    }
}
