// Member of app.cydalia.internal.CaseCallback merged in by R8 from library internals (an async transform of a future
// pipeline: kind 1 starts the deferred task its future holds, other kinds wrap a pipeline stage in a
// CallbackToFutureAdapter future), moved out verbatim because it compiles only inside that library. No app code
// builds a CaseCallback for it.
package app.cydalia.internal

import futures.FutureResult
import java.util.concurrent.ExecutionException
import pipeline.Pipeline
import tasks.DeferredTask
import tasks.ResolverAdapter
import transforms.AsyncTransform

class CaseCallbackLibraryArms(val caseIndex: Int, val target: Any?) : AsyncTransform {

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun apply(p0: Any?): FutureResult<*> {
        val self = target
        when (caseIndex) {
            1 -> {
                val function0 = self as FutureResult<*>
                // Waits on the target future, so this call can block. Failures surface as the
                // declared ExecutionException or InterruptedException.
                return (function0.get() as DeferredTask).start()
            }
            else -> {
                val self = self as Pipeline.Stage
                return androidx.concurrent.futures.b_2.a(ResolverAdapter(self))
            }
        }
    }
}
