/*
 * A rigid-type marker that asClassifier returns and that classifier queries accept.
 */
package app.types

interface ClassifierMarker : RigidTypeMarker
