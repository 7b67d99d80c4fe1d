package com.meltalix.housead.helper

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

/**
 * The text at [url]: the body of an http(s) link, or the content of a "data:" link. Blocks; a
 * failed request gives "".
 */
fun HouseAdFetcher(url: String): String {
    if (url.startsWith("data:")) {
        return URLDecoder.decode(url.substringAfter(','), "UTF-8")
    }
    return try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            if (connection.responseCode in 200..299) connection.inputStream.bufferedReader().use { it.readText() } else ""
        } finally {
            connection.disconnect()
        }
    } catch (e: java.io.IOException) {
        ""
    }
}
