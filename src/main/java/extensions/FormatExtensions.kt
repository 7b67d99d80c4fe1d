package extensions

/** A runtime in minutes as "1h 45m", or "45m" under an hour. */
fun Int.toDurationText(): String {
    val hours = this / 60
    val minutes = this % 60
    return if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
}

fun Int.formatDuration(): String = toDurationText()

fun Int.formatRuntime(): String = toDurationText()
