/*
 * Holds user account fields and renders them as labeled multi-line text, showing the ISO
 * expiration timestamp as an instant in the device's time zone.
 */
package com.domain.network.api.belrenix.model

import app.picker.DateFormats
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class BelreNixUserInfor(
    var avatar: String,
    var email: String,
    var expiration: String,
    var id: Int,
    var locale: String,
    var points: Int,
    var premium: Int,
    var type: String,
    var username: String
) {

    override fun toString(): String {
        // Throws a parse exception if expiration is not an ISO date-time carrying an offset or
        // zone, since Instant.FROM needs one.
        val parsedExpiration = DateTimeFormatter.ISO_DATE_TIME.parse(expiration, Instant.FROM)
        val formatter = DateTimeFormatter.ofPattern(DateFormats.DISPLAY_PATTERN)
        val zone = ZoneId.systemDefault()
        // Use the formatter with the system zone, copying it only when the zone differs
        val zonedFormatter = if (formatter.zone != zone) {
            formatter.withZone(zone)
        } else {
            formatter
        }
        // An Instant has no calendar fields of its own, so formatting it works only through a
        // formatter that has a zone.
        val expirationText = zonedFormatter.format(parsedExpiration)
        // Every field but avatar gets its own line ending in ", " before the newline; string
        // fields are quoted, numeric ones are not.
        return "Email: '" +
                email +
                '\''+", \n" +
                "Expiration: '" +
                expirationText +
                '\''+", \n" +
                "Id: " +
                id +", \n" +
                "Locale: '" +
                locale +
                '\''+", \n" +
                "Points: " +
                points +", \n" +
                "Premium: "  +premium +", \n" +
                "Type: '" +
                type +
                '\''+", \n" +
                "Username: '" +
                username +
                '\''
    }
}
