package com.domain.network.api.belrenix.model

import a1.a_2
import dateformat.DateFormats
import oj.e_2
import oj.q_2
import qj.b_2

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

    /**
     * Builds a multi-line summary. The avatar is never included, and the expiration is shown
     * reformatted with DateFormats.DISPLAY_PATTERN rather than as received.
     */
    override fun toString(): String {
        val parsedExpiration = b_2.k.c(expiration, e_2.c)
        val formatter = b_2.b(DateFormats.DISPLAY_PATTERN)
        val zone = q_2.v()
        // Use the formatter with the system zone, copying it only when the zone differs
        val zonedFormatter = if (!a_2.J(formatter.g, zone)) {
            b_2(formatter.a, formatter.b, formatter.c, formatter.d, formatter.e, formatter.f, zone)
        } else {
            formatter
        }
        val expirationText = zonedFormatter.a(parsedExpiration)
        // Every field but the last ends with a comma and a line break. Text fields are wrapped in
        // single quotes; numeric ones are not.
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
