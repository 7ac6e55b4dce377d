package app.coroutine

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference that passes the cause to JobNode.onCancelled.
internal class ExceptionRefFunction(
  arity: Int,
  boundReceiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Throwable) -> Any? {
  /**
   * The bound receiver must be a JobNode; any other receiver throws ClassCastException here.
   */
  override fun invoke(cause: Throwable) = (receiver as JobNode).onCancelled(cause)
}
