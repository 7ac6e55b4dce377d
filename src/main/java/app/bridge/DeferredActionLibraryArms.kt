// Arm of app.bridge.DeferredAction merged in by R8 from the device-data SDK (kind 1: its stop sequence: the started flag
// and current instance are cleared, the instance's remaining work (ClearAccessibilityAction) and its port-scan collector
// (PortScanLambda) are stopped, failures reported through ThreatErrorReporter), moved out verbatim because the SDK's own
// classes are not in the tree. App code builds only kinds 0 (creation extras) and above 1 (BaseCollector).
package app.bridge

import app.auth2.SdkNotActiveException
import app.bridge2.ClearAccessibilityAction
import app.bridge2.SdkInstance
import app.debug.SystemUtils
import app.devicescan.PortScanLambda
import app.security.ThreatErrorReporter

/** DeferredAction's library arm; [kind] and [target] as in DeferredAction. */
class DeferredActionLibraryArms(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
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
            else -> Unit
        }
    }
}
