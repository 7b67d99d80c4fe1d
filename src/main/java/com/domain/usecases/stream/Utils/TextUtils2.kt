/*
 * String helpers for building URLs and tidying titles: URL encoding, joining a relative link onto
 * a domain, and two title clean-ups. One keeps words apart with a chosen separator; the other
 * squeezes a title into lowercase with no spaces, punctuation or bracketed parts.
 */
package com.domain.usecases.stream.Utils

import java.net.URLEncoder
import java.text.Normalizer
import java.util.Locale

object TextUtils2 {

public fun encodeUrl(str: String): String
{
    return try
    {
        URLEncoder.encode(str, "UTF-8")
    } catch (t: Throwable)
    {
        // manual fallback encoding
        str.replace(":", "%3A")
            .replace("/", "%2F")
            .replace("#", "%23")
            .replace("?", "%3F")
            .replace("&", "%24")
            .replace("@", "%40")
            .replace("%", "%25")
            .replace("+", "%2B")
            .replace(" ", "+")
            .replace(";", "%3B")
            .replace("=", "%3D")
            .replace("$", "%26")
            .replace(",", "%2C")
            .replace("<", "%3C")
            .replace(">", "%3E")
            .replace("~", "%25")
            .replace("^", "%5E")
            .replace("`", "%60")
            .replace("\\", "%5C")
            .replace("[", "%5B")
            .replace("]", "%5D")
            .replace("{", "%7B")
            .replace("|", "%7C")
            .replace("\"", "%22")
    }
}

fun resolveUrl(url: String, domain: String): String
{
    return if (url.startsWith("http"))
    {
        url
    } else if (url.isNullOrEmpty())
    {
        ""
    } else if (url.startsWith("//"))
    {
        "https:$url"
    } else if (url.startsWith("/"))
    {
        domain + url
    } else
    {
        "$domain/$url"
    }
}

//---------------------- TITLE -----------------------------

public fun cleanTitle(str: String, replace: String): String
{
    // With replace "+", "Tom & Jerry: The Movie" becomes "Tom+Jerry+The+Movie". The joiner and the
    // colon turn into spaces and the double space collapses, but only in one pass, so three spaces
    // still leave two.
    return str.replace("([ .-](?:and|AND|And|&)[ .-])".toRegex(), " ")
        .replace("'", "")
        .replace("(\\\\|\\/| -|:|\\(|\\)|;|-|\\.|\\*|\\?|\"|\\'|<|>|,)".toRegex(), " ")// replace weird tags from name of video
        .replace("  ", " ")// replace double space with single
        .replace(" ", replace)
}

/**
 * NFKD splits accented letters so that é ends up as e. The last regex then removes newlines,
 * bracketed and parenthesised text, " vs " separators, the listed punctuation and all whitespace,
 * so "Café (Extended): Part-1" becomes "cafepart1".
 */
fun normalizeTitle(str: String): String
{
    //Normalizes and converts the string to lowercase
    val mTitle = Normalizer.normalize(str, Normalizer.Form.NFKD)
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
        .replace("&quot;","\"")
        .replace("&amp;","&")
        .replace("‘", "'").replace("’", "'")
        .replace("`", "'").replace("´","'")
        .replace("“", "\"").replace("”", "\"")
        .replace("\n|([\\[].+?[\\]])|([\\(].+?[\\)])|\\s(vs|v[.])\\s|(:|;|-|–|\"|,|·|'|_|\\.|\\?|!)|\\s".toRegex(), "")
    return mTitle.lowercase(Locale.getDefault())
}
}
