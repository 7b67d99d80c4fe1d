/*
 * A marker for capturedProjection that also fits sink queries, because it is a CategorySink.
 */
package app.types

interface CapturedTypeMarker : CategorySink
