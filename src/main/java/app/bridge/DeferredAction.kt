package app.bridge

import app.auth2.SdkNotActiveException
import app.base.BaseCollector
import app.bridge2.ClearAccessibilityAction
import app.bridge2.SdkInstance
import app.debug.SystemUtils
import app.devicescan.PortScanLambda
import app.owner.HostFragment
import app.security.ThreatErrorReporter

/**
 * kind 0 yields the host activity's creation extras, 1 stops the SDK, and any other value runs the
 * collector; target must match the kind or the cast throws.
 */
class DeferredAction(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as HostFragment).requireActivity().defaultViewModelCreationExtras
            1 -> {
                val sdk = target as SdkInstance
                val existing = sdk.currentInstance
                val wasRunning = sdk.started.getAndSet(false)

                val crashHandler = ThreatErrorReporter
                // Stopping when not started or with no instance is reported, and the call then
                // fails.
                if (!wasRunning || existing == null) {
                    crashHandler.logAndRethrow(SdkNotActiveException())
                    throw NullPointerException()
                }

                sdk.currentInstance = null
                // Only an instance still marked started has remaining work cleared; failures are
                // reported, not rethrown, so stop() below still runs.
                if (existing.started.getAndSet(false)) {
                    val stopRemaining = ClearAccessibilityAction(sdk, existing)
                    try {
                        stopRemaining.invoke()
                    } catch (th: Throwable) {
                        crashHandler.reportError("ConsumingError", th)
                    }
                }
                existing.stop()

                // Failures here are also only reported, so the ready check below always runs.
                val portScanLambda = PortScanLambda(sdk, 1)
                try {
                    portScanLambda.invoke()
                } catch (th: Throwable) {
                    crashHandler.reportError("ConsumingError", th)
                }

                if (sdk.isReady) {
                    SystemUtils.recordElapsed()
                }
                Unit
            }
            else -> (target as BaseCollector).collect()
        }
    }
}
