/*
 * A marker extending TypeMarker, which ClassTypeMarker and ClassifierMarker build on.
 */
package app.types

interface RigidTypeMarker : TypeMarker
