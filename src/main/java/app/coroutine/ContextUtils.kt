/*
 * Builds the context for a new coroutine and finds a caller stack frame. mergeContexts folds the
 * first context through ContextMerger. ContextMerger shares a Ref that starts as the second
 * context and takes out each copyable element it merges, so the rest of the second context is
 * added at the end without duplicates. newCoroutineContext uses that merge for a scope and adds
 * X_2.a when no interceptor is present.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import app.coroutine.S0_2
import app.coroutine.T0_2
import app.coroutine.T_2
import app.coroutine.X_2
import app.coroutine.x_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import p9.c_2

internal fun mergeContexts(a: CoroutineContext, b: CoroutineContext, copyable: Boolean): CoroutineContext {
  val hasElements = a.fold(false) { _, _ -> true }
  val bHasElements = b.fold(false) { _, _ -> true }
  if (!hasElements && !bHasElements) return a + b

  // ref starts as b and loses the x_2 elements that are merged from a
  val ref = Ref.ObjectRef<CoroutineContext>()
  ref.element = b
  // The fold must finish before ref is read below, because ContextMerger removes the keys it
  // merges from ref.
  val result = a.fold(EmptyCoroutineContext, ContextMerger(ref, copyable))

  // x_2 elements left in ref are added as their copies for the child; its other elements unchanged.
  if (bHasElements) {
    ref.element = ref.element!!.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
      if (element is x_2) result + element.copyForChild() else result + element
    }
  }
  // Plus keeps the right-hand element on a shared key, so b's leftover elements replace a's.
  return result + ref.element!!
}

internal fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
  val merged = mergeContexts(scope.coroutineContext, context, copyable = true)
  val dispatcher: c_2 = X_2.a
  return if (merged !== dispatcher && merged[ContinuationInterceptor] == null) {
    merged + dispatcher
  } else {
    merged
  }
}

internal fun Continuation<*>.findCallerFrame(context: CoroutineContext, caller: Any?): S0_2<*>? {
  if (this !is CoroutineStackFrame) return null
  if (context[T0_2.a] == null) return null
  var frame: CoroutineStackFrame = this
  var found: S0_2<*>? = null
  // The receiver itself is never tested; the walk ends at the first S0_2 caller, at a T_2 frame or
  // at the top of the chain.
  while (frame !is T_2) {
    frame = frame.callerFrame ?: break
    if (frame is S0_2<*>) {
      found = frame
      break
    }
  }
  found?.v0(context, caller)
  return found
}
