/*
 * A marker with no members for type parameters, returned by TypeSystemContext.parameterAt.
 */
package app.types

interface TypeParameterMarker
