/*
 * Creates extras seeded with every entry copied from the given extras, which default to empty.
 */
package app.viewmodel

class CreationExtrasCopy(initialExtras: MutableExtras = MutableExtras.Empty) : MutableExtras() {
    init {
        map.putAll(initialExtras.map)
    }
}
