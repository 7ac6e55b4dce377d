/*
 * Receives the three broadcast actions in monitoredActions and turns them into shared state. A
 * power plug or unplug stamps the current time into BatteryInfoCollector. A connectivity change
 * writes the initialized flag of the PermissionGate. onReceive works in two guarded phases: the
 * first classifies the intent and returns early for power and unexpected actions, and the second
 * writes the flag. An exception in either phase ends the call without changing anything further.
 */
package app.connectivity2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.debug.SystemUtils
import app.security.ApiLoggable
import app.security.PermissionGate
import device.info.BatteryInfoCollector
import app.logging3.logTag
import util.withNetworkStatePermission

/**
 * connectionStateHolder is the PermissionGate whose initialized flag this receiver writes after
 * every connectivity broadcast.
 */
class ConnectivityChangeReceiver(val connectionStateHolder: PermissionGate) : BroadcastReceiver(),
    ApiLoggable {

    companion object {
        @JvmField
        val monitoredActions = listOf(
            ConnectivityManager.CONNECTIVITY_ACTION,
            Intent.ACTION_POWER_CONNECTED,
            Intent.ACTION_POWER_DISCONNECTED
        )
    }

    override val tag: String
        get() = logTag(this)

    override val isDebug: Boolean
        get() = SystemUtils.isEnabled

    override fun onReceive(context: Context?, intent: Intent?) {
        // The flag defaults to false, so an intent without EXTRA_NO_CONNECTIVITY leads to a check
        // of the active network rather than being treated as offline.
        var noConnectivity = false
        try {
            val action = intent?.action
            when {
                action == ConnectivityManager.CONNECTIVITY_ACTION -> {
                    // The intent is non-null here because its action matched.
                    noConnectivity = intent!!.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                }
                action == Intent.ACTION_POWER_CONNECTED || action == Intent.ACTION_POWER_DISCONNECTED -> {
                    val powerAction = intent!!.action ?: "unknown"
                    // This repeats the branch condition on the same action, so this path always
                    // records the timestamp.
                    if (powerAction == Intent.ACTION_POWER_CONNECTED || powerAction == Intent.ACTION_POWER_DISCONNECTED) {
                        BatteryInfoCollector.lastPowerStateChangeMillis = System.currentTimeMillis()
                    }
                    // Power events return before the second phase, so they never touch the
                    // connectivity flag.
                    return
                }
                else -> {
                    if (SystemUtils.isEnabled) {
                        logTag(this)
                        val message = "Received unexpected action: ${intent?.action}"
                        // Message lines are produced but not emitted
                        for (line in message.lines()) {
                        }
                    }
                    // Unexpected actions leave all state untouched.
                    return
                }
            }
        } catch (e: Exception) {
            if (SystemUtils.isEnabled) {
                logTag(this)
                for (line in "Uncaught exception during processing a broadcast intent".lines()) {
                }
            }
            return
        }
        // Only CONNECTIVITY_ACTION reaches this point, because every other branch has returned.
        try {
            if (noConnectivity) {
                connectionStateHolder.initialized.set(false)
            } else {
                // The flag takes whatever withNetworkStatePermission returns for the
                // active-network check it wraps.
                connectionStateHolder.initialized.set(connectionStateHolder.permissionChecker.withNetworkStatePermission(true) {
                    connectionStateHolder.isActiveNetworkConnected(true)
                })
            }
        } catch (e: Exception) {
            if (SystemUtils.isEnabled) {
                logTag(this)
                for (line in "Uncaught exception during processing a broadcast intent".lines()) {
                }
            }
        }
    }
}
