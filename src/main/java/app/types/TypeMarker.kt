/*
 * The root marker with no members, extended by the rigid and simple type markers.
 */
package app.types

interface TypeMarker
