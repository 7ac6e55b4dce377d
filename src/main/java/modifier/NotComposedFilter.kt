/*
 * Predicate that is true for every element except an Amount; one shared instance is kept.
 */
package modifier

import kotlin.jvm.internal.Lambda

class NotComposedFilter : Lambda<Boolean>(1), Function1<Modifier.Element, Boolean> {
    override operator fun invoke(element: Modifier.Element): Boolean = element !is Amount

    companion object {
        @JvmField
        val instance = NotComposedFilter()
    }
}
