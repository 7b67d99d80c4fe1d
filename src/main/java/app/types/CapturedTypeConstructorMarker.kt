/*
 * A marker with no members that can be passed, as a CategorySink, to sink queries.
 */
package app.types

interface CapturedTypeConstructorMarker : CategorySink
