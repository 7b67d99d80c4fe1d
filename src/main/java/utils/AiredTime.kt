package utils

import com.domain.persistence.entities.ShowEntity
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Date

/**
 * The show's release time of day, stored as hhmm (2130 = 21:30). -1 or any value that is not a
 * time of day gives midnight.
 */
fun zoneOffsetOf(releaseTime: Int): LocalTime {
    val hour = releaseTime / 100
    val minute = releaseTime % 100
    return if (releaseTime >= 0 && hour < 24 && minute < 60) LocalTime.of(hour, minute) else LocalTime.MIDNIGHT
}

/**
 * When an episode airs, in epoch ms: its air date (a calendar day, as parsed in the device zone)
 * at the show's release time in the show's zone. -1 when the air date is unknown.
 */
fun computeAiredTime(
    zoneId: ZoneId,
    airDate: Date?,
    releaseTime: LocalTime,
    releaseCountry: String?,
    releaseNetwork: String?,
    deviceTimeZoneId: String,
): Long {
    if (airDate == null) return -1
    val day = Instant.ofEpochMilli(airDate.time).atZone(ZoneId.of(deviceTimeZoneId)).toLocalDate()
    return ZonedDateTime.of(day, releaseTime, zoneId).toInstant().toEpochMilli()
}

/**
 * Release time of an episode that carries no air date of its own: unknown, so null, and the
 * callers keep the value they had.
 */
fun episodeReleaseMs(): Long? = null

/** The country the show is released in. */
fun ShowEntity.countryOf(): String? = releaseCountry
