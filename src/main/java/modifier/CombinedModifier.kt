/*
 * Joins two modifiers into one chain in which outer's elements come before inner's. fold visits
 * outer and then inner, and any checks outer first and stops at the first match. toString folds
 * the chain into a bracketed, comma-separated list.
 */
package modifier

import kotlin.jvm.internal.Lambda

class CombinedModifier(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : Modifier {
    override fun <R> fold(initial: R, o: Function2<R, Modifier.Element, R>): R {
        return inner.fold(outer.fold(initial, o), o)
    }

    override fun any(predicate: Function1<Modifier.Element, Boolean>): Boolean {
        return outer.any(predicate) || inner.any(predicate)
    }

    override fun equals(other: Any?): Boolean {
        return other is CombinedModifier && outer == other.outer && inner == other.inner
    }

    override fun hashCode(): Int {
        return (inner.hashCode() * 31) + outer.hashCode()
    }

    override fun toString(): String {
        return StringBuilder("[").append(fold("", ToStringAccumulator.accumulator)).append(']').toString()
    }

    class ToStringAccumulator : Lambda<String>(2), Function2<String, Modifier.Element, String> {
        override operator fun invoke(str: String, element: Modifier.Element): String {
            // An empty accumulator marks the first element, so elements A then B print as "[A,
            // B]".
            return if (str.length == 0) element.toString() else "$str, $element"
        }

        companion object {
            @JvmField
            val accumulator = ToStringAccumulator()
        }
    }
}
