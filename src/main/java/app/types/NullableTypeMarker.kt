/*
 * A marker with no members that fits every sink-taking query, because it is a CategorySink.
 */
package app.types

interface NullableTypeMarker : CategorySink
