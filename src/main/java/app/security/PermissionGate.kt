package app.security

import android.content.Context
import android.net.ConnectivityManager
import app.bridge2.DeviceContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a flag that is computed once at construction through [runWithPermission],
 * falling back to `true` when the permission is missing.
 */
class PermissionGate(
    val permissionChecker: PermissionChecker,
    private val contextRepository: DeviceContext
) {

    /**
     * If runWithPermission invokes the error block, construction throws SecurityException instead
     * of producing a gate.
     */
    internal val initialized = AtomicBoolean(
        permissionChecker.runWithPermission(
            emptyList(),
            { true },
            { throw SecurityException("Failed to meet security requirements.") }
        ) as Boolean
    )

    /**
     * Whether the device's active network is connected; [defaultValue] when the connectivity
     * service is not available.
     */
    @Suppress("DEPRECATION")
    fun isActiveNetworkConnected(defaultValue: Boolean): Boolean {
        val manager = contextRepository.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return defaultValue
        return manager.activeNetworkInfo?.isConnected == true
    }
}
