/*
 * An ArrayList of TypeProjection that starts empty, with size used only as its initial capacity.
 */
package app.types

class TypeArgumentList(size: Int) : ArrayList<TypeProjection>(size), TypeArgumentListMarker
