/*
 * A rigid-type marker with no members, accepted by TypeSystemContext.classSimpleType.
 */
package app.types

interface ClassTypeMarker : RigidTypeMarker
