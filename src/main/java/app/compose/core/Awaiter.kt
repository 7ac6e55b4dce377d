package app.compose.core

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class Awaiter : A1.Z_2 {

    var done = false
    var waiter: g9.l_2<Unit>? = null

    /**
     * Only the first call resumes a waiter; later calls return at once.
     */
    override fun G(h: C1.h0_2) {
        if (done) return
        done = true
        waiter?.resumeWith(Result.success(Unit))
        waiter = null
    }

    /**
     * Suspends until [G] has been called. A caller that was already waiting
     * is resumed once this one resumes.
     */
    suspend fun await() {
        if (done) return
        val c = waiter
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val cancellable = g9.l_2<Unit>(1, continuation.intercepted())
            cancellable.s()
            // After this, G resumes only this continuation, so the one replaced here depends on
            // the resume below.
            waiter = cancellable
            cancellable.r()
        }
        c?.resumeWith(Result.success(Unit))
    }
}
