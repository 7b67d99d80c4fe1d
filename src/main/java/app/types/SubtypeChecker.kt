/*
 * A single-method contract that compares two rigid types, and TypeSystemContext extends it.
 */
package app.types

interface SubtypeChecker {
    fun isSubtype(
        subtype: RigidTypeMarker,
        supertype: RigidTypeMarker,
    ): Boolean
}
