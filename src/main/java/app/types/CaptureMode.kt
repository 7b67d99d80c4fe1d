/*
 * Lists the three capture modes that TypeSystemContext.captureMode returns for a classifier.
 */
package app.types

enum class CaptureMode {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
