/*
 * A marker extending TypeMarker, accepted by lowerSimpleType and upperSimpleType.
 */
package app.types

interface SimpleTypeMarker : TypeMarker
