/*
 * Projection variance whose toString gives its keyword, with INV printing as an empty string.
 */
package app.types

enum class Variance(private val presentation: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String {
        return presentation
    }
}
