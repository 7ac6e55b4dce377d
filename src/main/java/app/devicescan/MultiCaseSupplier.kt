/*
 * Returns a value chosen by kind: kind 0 reads the call state through CallStateCollector's bridge,
 * kind 2 builds a new coroutine dispatcher over a fixed thread pool, kind 3 releases a
 * ReleasableScope and returns Unit, and other kinds throw.
 */
package app.devicescan

import android.os.Build
import app.bridge2.ServiceComponents
import app.scope.ReleasableScope
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Supplier that returns one of several values selected by [kind].
 */
class MultiCaseSupplier(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> run {
            val sdk = Build.VERSION.SDK_INT
            val collector = target as CallStateCollector
            // API 31 and later read callStateForSubscription; older versions read callState.
            if (sdk >= 31) (collector.bridge as ServiceComponents).deviceContext.telephonyManager().callStateForSubscription else (collector.bridge as ServiceComponents).deviceContext.telephonyManager().callState
        }
        2 -> run {
            var processors = Runtime.getRuntime().availableProcessors()
            // Counts below 4 are raised to 4, so the pool gets at least 2 threads; with 8 cores it
            // gets 4.
            if (processors <= 4) processors = 4
            Executors.newFixedThreadPool(processors / 2).asCoroutineDispatcher()
        }
        3 -> run {
            val scope = target as ReleasableScope
            scope.release()
            Unit
        }
        // Kinds 1, 4 and the rest came from library internals: see MultiCaseSupplierLibraryArms.
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
