/*
 * Keeps keys in a circular doubly linked list anchored by the header node and prints each key with
 * its value count in list order, for example "LinkedMultimap( {a:2}, {b:0} )".
 */
package collect.multimap

class LinkedMultimap<K, V> {
    val header = Node2<K, V>(null)
    val nodesByKey = HashMap<K, Node2<K, V>>()

    override fun toString(): String {
        val builder = StringBuilder("LinkedMultimap( ")
        var node = header.next

        // The walk stops on returning to the header, so it prints nothing when the header links
        // only to itself.
        while (node !== header) {
            builder.append('{').append(node.key).append(':')
            // A node whose values list was never created prints a count of 0.
            val size = node.values?.size ?: 0
            builder.append(size).append('}')

            node = node.next
            if (node !== header) builder.append(", ")
        }
        builder.append(" )")
        return builder.toString()
    }


    class Node2<K, V>(val key: K?) {
        /**
         * A new node links to itself, which makes a lone header an empty ring.
         */
        var prev: Node2<K, V> = this
        var next: Node2<K, V> = this
        var values: ArrayList<V>? = null
    }
}
