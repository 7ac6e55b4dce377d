package app.coroutine

import app.coroutine.x_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Fold step over the first context; ref holds the other one minus every x_2 key already merged, so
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
    if (element is x_2) {
      // Not present in the other context: copied when copyable is set.
      if (ref.element!![element.key] == null) {
        return result + (if (copyable) element.M() else element)
      }
      // Present in the other context: taken out of it and merged.
      ref.element = ref.element!!.minusKey(element.key)
      return result + (element as x_2).W()
    }
    return result + element
  }
}
