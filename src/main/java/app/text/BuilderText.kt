package app.text

/** Joins two parts as a string template would; a null part reads "null". */
fun join(prefix: String?, value: Any?): String = "$prefix$value"
