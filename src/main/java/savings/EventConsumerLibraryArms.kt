// Members of EventConsumer merged in by R8 from Play services Tasks (c6.g_2 / c6.f_2 / c6.d_2, the minified
// OnSuccessListener / OnFailureListener / OnCanceledListener): Tasks.await's latch listener (kind 11). Moved out
// because it compiles only inside that library; no app code builds an EventConsumer of kind 11.
package savings

import java.util.concurrent.CountDownLatch

/** EventConsumer's kind-11 part, moved verbatim; target is the latch. */
class EventConsumerLibraryArms(@JvmField val target: Any?) : c6.g_2<Any?>, c6.f_2, c6.d_2 {

	// Used as a task listener that releases the latch on completion
	constructor() : this(CountDownLatch(1))

	/**
	 * All three completion callbacks release the latch, so a waiter resumes whether the task
	 * succeeds, fails or is cancelled.
	 */
	override fun onCanceled() {
		(target as CountDownLatch).countDown()
	}

	override fun onFailure(e: Exception) {
		(target as CountDownLatch).countDown()
	}

	override fun onSuccess(o1: Any?) {
		(target as CountDownLatch).countDown()
	}
}
