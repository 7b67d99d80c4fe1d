package com.dorroro.ads.adcolony

import com.adcolony.sdk.s1_2
import java.io.File
import utils.CursorUtils

/* Writes to the AdColony option objects, as the provider calls them. */

fun CursorUtils.putBoolean(options: s1_2, key: String, value: Boolean) {
    options.put(key, value)
}

fun CursorUtils.putString(options: s1_2, key: String, value: String?) {
    options.put(key, value)
}

fun CursorUtils.putInt(value: Int, options: s1_2, key: String) {
    options.put(key, value)
}

/** Saves the options as JSON text at [path], making its folders. */
fun CursorUtils.saveToFile(options: s1_2, path: String) {
    val file = File(path)
    file.parentFile?.mkdirs()
    file.writeText(options.toString())
}
