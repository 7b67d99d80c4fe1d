/*
 * Holds a regex that matches one character that is neither a Unicode letter nor a digit.
 */
package kotlin.reflect.classid

object Patterns {
    val NON_ALPHANUMERIC = Regex("[^\\p{L}\\p{Digit}]")
}
