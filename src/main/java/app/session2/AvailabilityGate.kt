/*
 * Answers an availability question synchronously: the first call builds the shared subject from an
 * AvailabilityCheck, and each later call attaches a fresh observer to it, waits on that observer
 * and returns what it received.
 */
package app.session2

import android.content.Context
import java.util.NoSuchElementException

object AvailabilityGate {

    lateinit var subject: d9.d_2<Boolean>

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        // The lock stops concurrent first calls from building the subject twice; only the first
        // caller's context is ever used.
        synchronized(this) {
            if (!::subject.isInitialized) {
                subject = d9.d_2.F()
                R8.B_2(AvailabilityCheck(context)).y(c9.a_2.b).e(subject)
            }
        }

        // Blocks until the subject delivers its first value
        val observer = M8.d_2<Boolean>(1)
        subject.e(observer)

        if (observer.getCount() != 0L) {
            try {
                observer.await()
            } catch (t: InterruptedException) {
                // The observer is disposed before the interruption is rethrown wrapped.
                observer.dispose()
                throw W8.e_2.f(t)
            }
        }

        // A captured error wins over a value, and with neither the call ends in
        // NoSuchElementException.
        val error = observer.b
        if (error != null) {
            throw W8.e_2.f(error)
        }

        val result = observer.a
        if (result != null) {
            return result
        }
        throw NoSuchElementException()
    }
}
