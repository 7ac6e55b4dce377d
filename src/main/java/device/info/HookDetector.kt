/*
 * Checks three separate signs of a hooking framework and returns them as three booleans in
 * HookDetectorData. The first is whether a listed package is installed, the second whether the
 * current call stack contains a listed class and method or a repeated ZygoteInit frame, and the
 * third whether the process memory map references a listed library or jar. The package and
 * memory-map checks each catch any Throwable, report it under their own error type and fall back
 * to false, so one failing check does not stop the others.
 */
package device.info

import android.content.pm.PackageManager
import android.os.Process
import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import app.logging3.ErrorType
import app.logging3.logTag
import java.io.BufferedReader
import java.io.FileReader

/**
 * Detector for known hooking frameworks.
 */
class HookDetector(
    components: ServiceComponents,
) : BaseCollector(components) {

    /** Known hooking framework packages. */
    private val hookPackageNames = listOf(
        "com.saurik.substrate",
        "de.robv.android.xposed.installer",
    )

    /** Methods associated with hooking frameworks. */
    private val hookClassMethods = listOf(
        "com.saurik.substrate.MS\$2" to "invoked",
        "de.robv.android.xposed.XposedBridge" to "main",
        "de.robv.android.xposed.XposedBridge" to "handleHookedMethod",
    )

    /**
     * Matched as substrings of each mapped path in the process maps file, not as exact file names.
     */
    private val hookJarNames = listOf(
        "com.saurik.substrate",
        "XposedBridge.jar",
    )

    /**
     * Returns which traces of hooking frameworks were detected.
     */
    override fun collect(): HookDetectorData {
        val detectedHookAppInstallation = try {
            val packageManager = components.deviceContext.context.packageManager
            // any stops at the first installed package; a missing one raises
            // NameNotFoundException, which counts as absent so the search goes on.
            hookPackageNames.any {
                try {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(it, 0) != null
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
        } catch (e: Throwable) {
            if (SystemUtils.isLoggingEnabled) {
                logTag(this)
                // Log lines are not emitted.
                for (line in "Error while looking for a hook app.".lines()) {
                }
            }
            // Only failures other than a missing package reach this handler; they are reported as
            // UNEXPECTED and the check reads as false.
            reportError(e, ErrorType.UNEXPECTED)
            false
        }

        // ZygoteInit appearing more than once in the stack counts as a hit.
        var zygoteInitCount = 0
        // A new Exception captures the current thread's call stack without being thrown; any
        // returns on the first matching frame, and a null array gives false. The counter only
        // increments on ZygoteInit frames because && short-circuits, so the second such frame
        // returns true.
        val detectedHookMethodInStackTraceElements = Exception().stackTrace?.any { stackTrace ->
            if (stackTrace == null) {
                false
            } else if (stackTrace.className == "com.android.internal.os.ZygoteInit" && ++zygoteInitCount > 1) {
                true
            } else {
                // Other frames must match both class and method name of one listed pair; a class
                // match alone is not enough.
                hookClassMethods.any {
                    stackTrace.className == it.first && stackTrace.methodName == it.second
                }
            }
        } ?: false

        val detectedSuspiciousSO = try {
            // Each maps line describes one mapping: lines ending in .so or .jar are kept, text up
            // to the first space (the address range) is dropped, and the rest is searched for any
            // listed name. use closes the reader even if reading throws.
            BufferedReader(FileReader(
                "/proc/" + Process.myPid() + "/maps"), DEFAULT_BUFFER_SIZE,
            ).use { reader ->
                reader.lineSequence()
                    .filter { it.endsWith(".so") || it.endsWith(".jar") }
                    .map { it.substringAfter(' ') }
                    .any { line -> hookJarNames.any { line.contains(it) } }
            }
        } catch (e: Throwable) {
            if (SystemUtils.isLoggingEnabled) {
                logTag(this)
                // Log lines are not emitted.
                for (line in "Cannot determine if any suspicious object is present.".lines()) {
                }
            }
            // Failures reading the maps file get their own error type, and the check then reads as
            // false.
            reportError(e, ErrorType.IS_SUSPICIOUS_SHARED_OBJECT_IN_MEMORY_ERROR)
            false
        }

        // Positional arguments, so the order must match the HookDetectorData constructor.
        return HookDetectorData(
            detectedHookAppInstallation,
            detectedHookMethodInStackTraceElements,
            detectedSuspiciousSO,
        )
    }
}
