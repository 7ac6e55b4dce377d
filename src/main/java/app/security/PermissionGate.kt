package app.security

import app.bridge2.DeviceContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a flag that is computed once at construction through [runWithPermission],
 * falling back to `true` when the permission is missing.
 */
class PermissionGate(
    private val permissionChecker: PermissionChecker,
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

}
