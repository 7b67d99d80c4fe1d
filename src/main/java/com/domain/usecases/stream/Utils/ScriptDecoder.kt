package com.domain.usecases.stream.Utils

/**
 * Decoders for the scripts that host pages wrap their players in: the
 * `eval(function(h,u,n,t,e,r){...}("...",u,"alphabet",t,e,r))` wrapper, and the hex links of a
 * page's server list that are xor-ed with a key.
 */
object ScriptDecoder {

    private val ENCODED_PATTERN = Regex("eval\\(function\\(h,\\s*u,\\s*n,\\s*t,\\s*e,\\s*r\\)")
    private val ARGS_PATTERN = Regex("\\}\\(\\s*\"([^\"]*)\"\\s*,\\s*(\\d+)\\s*,\\s*\"([^\"]*)\"\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)\\)")

    fun isEncoded(page: String): Boolean = ENCODED_PATTERN.containsMatchIn(page)

    /** Every wrapped script of the page, decoded and joined; null when none could be decoded. */
    fun decode(page: String): String? {
        val scripts = ARGS_PATTERN.findAll(page).mapNotNull { m ->
            val (h, u, n, t, e, r) = m.destructured
            decodeSource(t.toInt(), e.toInt(), h, u, n, r)
        }.toList()
        return if (scripts.isEmpty()) null else scripts.joinToString(" ")
    }

    /**
     * The wrapper's body: h is split at the alphabet letter n[e]; in each piece the alphabet
     * letters stand for their digit, the piece is read in base e and t is taken off to give one
     * character.
     */
    fun decodeSource(t: Int, e: Int, h: String, u: String, n: String, r: String): String? = try {
        val out = StringBuilder()
        val separator = n[e]
        var i = 0
        while (i < h.length) {
            val piece = StringBuilder()
            while (i < h.length && h[i] != separator) piece.append(h[i++])
            i++
            var digits = piece.toString()
            for (j in n.indices) digits = digits.replace(n[j].toString(), j.toString())
            out.append((digits.toLong(e) - t).toInt().toChar())
        }
        // the script ends with decodeURIComponent(escape(r)): the characters are UTF-8 bytes
        String(out.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    } catch (ex: Exception) {
        null
    }

    /** A server's link: the hex pairs of hash, each xor-ed with the matching character of key. */
    fun decodeLink(hash: String, key: String): String {
        if (key.isEmpty()) return ""
        val out = StringBuilder()
        var i = 0
        while (i + 1 < hash.length) {
            out.append((hash.substring(i, i + 2).toInt(16) xor key[(i / 2) % key.length].code).toChar())
            i += 2
        }
        return out.toString()
    }
}
