package app.coroutine

import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Fold step over the first context; ref holds the other one minus every copyable key already merged, so
 * no key is added twice.
 */
internal class ContextMerger(
  val ref: Ref.ObjectRef<CoroutineContext>,
  val copyable: Boolean
) : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {

  override fun invoke(
    result: CoroutineContext,
    element: CoroutineContext.Element
  ): CoroutineContext {
    if (element is CopyableThreadContextElement<*>) {
      // Not present in the other context: copied when copyable is set.
      if (ref.element!![element.key] == null) {
        return result + (if (copyable) element.copyForChild() else element)
      }
      // Present in the other context: taken out of it and merged.
      val other = ref.element!![element.key]!!
      ref.element = ref.element!!.minusKey(element.key)
      @Suppress("UNCHECKED_CAST")
      return result + (element as CopyableThreadContextElement<Any?>).mergeForChild(other)
    }
    return result + element
  }
}
