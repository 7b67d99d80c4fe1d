/*
 * Formats one map entry as key=value, URL-encoding only the value as UTF-8; a null value becomes
 * the text "null".
 */
package com.domain.usecases.stream.Utils

import java.net.URLEncoder

object QueryParamEncoder : (Map.Entry<String, Any?>) -> String
{
    override fun invoke(entry: Map.Entry<String, Any?>): String = (entry.key + "=" + URLEncoder.encode(
        "${entry.value}",
        "UTF-8"
    ))
}
