/*
 * Keeps an insertion-ordered set of E. The map c pairs each element with an a_2 whose a and b hold
 * its previous and next elements. The set's own a and b hold its first and last elements, and
 * X0.b_2.a marks a missing neighbour. add links a new element after the last one, J1 unlinks one
 * and rewrites its neighbours' entries, and iterator walks the chain from a through c_2. Fields
 * are read-only, so a call that changes something returns a new b_2, while a call that changes
 * nothing returns this.
 */
package W0

import Q0.M0_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

class b_2<E>(
    val a: Any?,
    val b: Any?,
    val c: PersistentHashMap<E, a_2>
) : AbstractSet<E>(), T0.c_2<E> {
    /**
     * Returns this when element is absent. Otherwise v is called on the root node with the
     * element's hash (0 for null) and shift 0. If the same node comes back, the map is kept. A
     * null result switches to PersistentHashMap.c, and any other node is wrapped with a size one
     * less.
     */
    override fun J1(element: M0_2.c_2?): b_2<E> {
        var map = this.c as PersistentHashMap<Any?, a_2>

        // The entry is read before anything is rewritten, because its neighbours are needed to
        // relink the chain.
        val entry = map[element]
        if (entry == null) {
            return this
        }

        val persistenthashmapnode = map.a
        val persistenthashmapnode1 = persistenthashmapnode.v(
            element?.hashCode() ?: 0,
            element,
            0
        )
        if (persistenthashmapnode !== persistenthashmapnode1) {
            map = if (persistenthashmapnode1 == null) {
                PersistentHashMap.c as PersistentHashMap<Any?, a_2>
            } else {
                PersistentHashMap(
                    persistenthashmapnode1,
                    map.size - 1
                )
            }
        }

        // unlink the element from its neighbours
        val sentinel = X0.b_2.a
        val previous = entry.a
        val next = entry.b

        if (previous !== sentinel) {
            val entry1 = map[previous]!!
            map = map.d(
                previous,
                a_2(entry1.a, next)
            )
        }

        if (next !== sentinel) {
            val entry1 = map[next]!!
            map = map.d(
                next,
                a_2(previous, entry1.b)
            )
        }

        // An end with no neighbour moves inward. Removing x from [x, y, z] finds the marker as
        // previous and y as next, so a becomes y and b stays z.
        val persistentHashSet = b_2(
            if (previous !== sentinel) this.a else next,
            if (next !== sentinel) this.b else previous,
            map as PersistentHashMap<E, a_2>
        )
        return persistentHashSet
    }

    /**
     * A duplicate returns this. In an empty set e becomes both ends. Otherwise the old last
     * element's next becomes e and e gets (last, marker), so adding y to [x] gives a = x and b =
     * y.
     */
    override fun add(e: E): b_2<E> {
        val map = this.c
        if (map.containsKey(e)) {
            return this
        }

        if (isEmpty()) {
            val entry = a_2()
            val persistentHashSet = b_2<E>(
                e,
                e,
                map.d(e, entry)
            )
            return persistentHashSet
        } else {
            val last = this.b as E
            val entry = map[last]!!
            val persistentHashSet = b_2(
                this.a,
                e,
                map.d(
                    last,
                    a_2(entry.a, e)
                ).d(
                    e,
                    a_2(last, X0.b_2.a)
                )
            )
            return persistentHashSet
        }
    }

    override fun contains(element: E): Boolean {
        return this.c.containsKey(element)
    }

    override val size: Int
        get() = this.c.size

    override fun iterator(): Iterator<E> {
        val persistentHashMap = this.c
        val localFirst = this.a
        val persistentSetIterator = c_2<E>(persistentHashMap, localFirst)
        return persistentSetIterator
    }

    companion object {
        @JvmField
        val d: b_2<Any?>

        /**
         * The empty set holds the marker at both ends. add checks isEmpty before reading b, so the
         * marker is never taken as an element.
         */
        init {
            val marker = X0.b_2.a
            d = b_2<Any?>(
                marker,
                marker,
                PersistentHashMap.c as PersistentHashMap<Any?, a_2>
            )
        }
    }
}
