/*
 * Collects candidate links in two passes over the same text into one ordered map. Keyed player
 * entries go in first and bare media addresses second, then each entry is turned into a
 * StreamEntity. extractStreams is a narrower entry point that passes no origin page, so it adds no
 * Referer of its own.
 */
package com.domain.usecases.stream.resolver

import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity

/**
 * Finds the playable links in a host's page or player script: the "file"/"src" entries of a
 * player setup ({file:"...", label:"720p"}) and any bare .m3u8 or .mp4 address. Each link becomes a
 * copy of the stream being resolved with the link as its resolvedUrl, in page order, each link once.
 */
object LinkExtractor {

    private val SOURCE_PATTERN = Regex(
        "[\"']?(?:file|src|source|link)[\"']?\\s*[:=]\\s*[\"']([^\"']+?)[\"']" +
            "(?:[^{}\\[\\]]{0,120}?[\"']?(?:label|res|quality)[\"']?\\s*[:=]\\s*[\"']?(\\w+))?",
        RegexOption.IGNORE_CASE
    )
    /**
     * Finds bare addresses, including protocol-relative ones, that end in .m3u8 or .mp4 with an
     * optional query. A match stops at whitespace, a quote, an angle bracket or a backslash.
     */
    private val MEDIA_PATTERN = Regex("(?:https?:)?//[^\\s\"'<>\\\\]+?\\.(?:m3u8|mp4)(?:\\?[^\\s\"'<>\\\\]*)?", RegexOption.IGNORE_CASE)
    /**
     * Takes the first listed height, with or without a trailing "p".
     */
    private val QUALITY_PATTERN = Regex("(2160|1440|1080|720|480|360)p?", RegexOption.IGNORE_CASE)

    fun extract(
        html: String,
        sourceName: String?,
        baseStream: StreamEntity,
        defaultHeaders: Map<String, String>?,
        originUrl: String?
    ): List<StreamEntity> {
        // Keeps page order, keeps the first label seen for each URL, and holds each URL once.
        val found = LinkedHashMap<String, String?>()
        SOURCE_PATTERN.findAll(html).forEach { match ->
            val url = normalize(match.groupValues[1])
            // "src" also matches scripts and images, so keyed values must pass isMedia. An empty
            // label is stored as null.
            if (url != null && isMedia(url) && url !in found) found[url] = match.groupValues[2].ifEmpty { null }
        }
        // A bare match never carries a label, and a URL already found keeps the label it has.
        MEDIA_PATTERN.findAll(html).forEach { match ->
            val url = normalize(match.value)
            if (url != null && url !in found) found[url] = null
        }
        return found.map { (url, label) -> toStream(url, label, sourceName, baseStream, defaultHeaders, originUrl) }
    }

    /**
     * Same result as extract with no origin URL, so only the given headers are set.
     */
    fun extractStreams(
        response: String,
        name: String?,
        stream: StreamEntity,
        headers: Map<String, String>?,
        tag: String?
    ): List<StreamEntity> = extract(response, name, stream, headers, null)

    private fun normalize(raw: String): String? {
        val url = raw.replace("\\/", "/").trim()
        return when {
            url.startsWith("//") -> "https:$url"
            url.startsWith("http") -> url
            else -> null
        }
    }

    private fun isMedia(url: String): Boolean {
        // The query is removed and the path lowercased before the checks, so "V.MP4?t=1" counts as
        // media.
        val path = url.substringBefore('?').lowercase()
        return path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".mkv") ||
            path.contains("/hls/") || path.contains("manifest")
    }

    private fun toStream(
        url: String,
        label: String?,
        sourceName: String?,
        baseStream: StreamEntity,
        defaultHeaders: Map<String, String>?,
        originUrl: String?
    ): StreamEntity {
        // The label is tried if there is one, otherwise the URL. A label such as "HD" gives no
        // match and does not fall back to the URL. A URL ".../1080/index.m3u8" with no label gives
        // "1080".
        val quality = QUALITY_PATTERN.find(label ?: url)?.groupValues?.get(1)
        return StreamEntity(baseStream.originalUrl).apply {
            // The new entity starts as a copy of the base stream, and the lines below override
            // fields of that copy.
            clone(baseStream)
            premiumType = PremiumType.Free.ordinal
            resolvedUrl = url
            if (!sourceName.isNullOrEmpty()) resolverName = sourceName
            if (quality != null) this.quality = Quality.convert(quality)
            // Uses this.quality, so when no height was found the base stream's quality appears,
            // for example "HostH[<quality>]".
            fileName = "${sourceName ?: ""}[${this.quality}]"
            val all = HashMap<String, String>()
            defaultHeaders?.let { all.putAll(it) }
            // Referer is added only when the given headers have no Referer key in any letter case.
            if (!originUrl.isNullOrEmpty() && all.keys.none { it.equals("Referer", true) }) all["Referer"] = originUrl
            // An empty header set is stored as null, not as an empty map.
            headers = if (all.isEmpty()) null else all
        }
    }
}
