/*
 * Turns a reverse-engineering detection configuration into a flat list that pairs each detection
 * type with its resolved priority. Each of the five checks is resolved through
 * DetectionConfig.resolveValue and appended in a fixed order.
 */
package app.security.checks

import security.DetectionConfig
import security.DetectionType
import security.ReverseEngineeringDetection
import security.ReverseEngineeringPriority

/**
 * Builds a list of ReverseEngineeringPriority from the detection configuration.
 *
 * @param configData The detection configuration with priority settings.
 * @return A list of ReverseEngineeringPriority with resolved values.
 */
internal fun buildResults(configData: ReverseEngineeringDetection): List<ReverseEngineeringPriority> {
    // The order of the adds fixes the list order: reverse, debugger, rooted, emulator, tampering.
    // The result therefore always has exactly five entries in this order.
    val result = mutableListOf<ReverseEngineeringPriority>()

    result.add(
        ReverseEngineeringPriority(
            detectionType = DetectionType.REVERSE,
            priority = DetectionConfig.resolveValue(configData.reverseEngineeringCheck),
        )
    )

    result.add(
        ReverseEngineeringPriority(
            detectionType = DetectionType.DEBUGGER,
            priority = DetectionConfig.resolveValue(configData.debuggerCheck),
        )
    )

    result.add(
        ReverseEngineeringPriority(
            detectionType = DetectionType.ROOTED,
            priority = DetectionConfig.resolveValue(configData.rootedDeviceCheck),
        )
    )

    result.add(
        ReverseEngineeringPriority(
            detectionType = DetectionType.EMULATOR,
            priority = DetectionConfig.resolveValue(configData.emulatorCheck),
        )
    )

    result.add(
        ReverseEngineeringPriority(
            detectionType = DetectionType.TAMPERING,
            priority = DetectionConfig.resolveValue(configData.tamperingCheck),
        )
    )

    // Returns a read-only copy, so later changes to the working list cannot reach the caller.
    return result.toList()
}
