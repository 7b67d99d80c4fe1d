package app.packages

/** Tells a web address from an app package name (house ads link to either). */
object PackageChecker {
    fun isWebUrl(target: String?): Boolean =
        target != null && (target.startsWith("http://", true) || target.startsWith("https://", true))
}
