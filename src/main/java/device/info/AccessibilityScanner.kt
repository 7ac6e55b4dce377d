/*
 * Builds a snapshot of the device's accessibility setup: whether accessibility is switched on in
 * secure settings, plus one entry for each installed accessibility service. For each service,
 * collect joins framework data from AccessibilityManager with package details from the settings
 * provider and hashes from the hashes store. It then turns the capability and flag bitmasks into
 * comma-joined names through the companion maps. Entries whose APK hash stays "unknown" or that
 * have no signer hashes are dropped before the list is wrapped in AccessibilityServicesData.
 */
package device.info

import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_AUDIBLE
import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_BRAILLE
import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_GENERIC
import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_HAPTIC
import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_SPOKEN
import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_VISUAL
import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import app.base.BaseCollector
import app.bridge2.ServiceComponents

class AccessibilityScanner(
    components: ServiceComponents,
) : BaseCollector(components) {

    /**
     * Scans and returns the list of accessibility services on this device.
     */
    override fun collect(): AccessibilityServicesData {
        val appContext = components.deviceContext.context

        // Only a stored value of exactly 1 counts as enabled; a missing setting falls back to 0
        // and so reads as disabled.
        val isAccessibilityEnabled = Settings.Secure.getInt(
            appContext.contentResolver,
            Settings.Secure.ACCESSIBILITY_ENABLED,
            0,
        ) == 1
        // A null setting becomes an empty string, so the later contains test reports every service
        // as not enabled instead of failing on null.
        val enabledAccessibilityServicesList = Settings.Secure.getString(
            appContext.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        ) ?: ""

        val applicationInfoProvider = components.preferencesStore.getSettings()
        val deviceHashProvider = components.preferencesStore.getHashesStore()
        val accessibilityServicesList = run {
            val accessibilityManager = appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // A null list from the manager yields an empty result through the trailing elvis;
            // otherwise each service is mapped to an item and then filtered.
            accessibilityManager.installedAccessibilityServiceList?.map { serviceInfo ->

                val packageName = serviceInfo.resolveInfo.serviceInfo.packageName
                // Package info may be null; the fields below then fall back to -1, "unknown" or an
                // empty list instead of throwing.
                val packageInfo = applicationInfoProvider.getPackageInfo2(packageName)
                val applicationInfo = packageInfo?.applicationInfo

                // Arguments are positional, so their order must match the
                // AccessibilityServiceDataItem constructor; the long version code is narrowed with
                // toInt, keeping only its low 32 bits.
                AccessibilityServiceDataItem(
                    serviceInfo.resolveInfo.serviceInfo.name,
                    packageName,
                    packageInfo?.longVersionCode?.toInt() ?: -1,
                    applicationInfo?.sourceDir ?: "unknown",
                    if (applicationInfo == null || packageInfo == null) "unknown" else deviceHashProvider.getApkHash(packageInfo) ?: "unknown",
                    packageInfo?.signingInfo?.apkContentsSigners?.map { deviceHashProvider.getSignatureHash(it) } ?: listOf(),
                    capabilityNames.filterKeys { (serviceInfo.capabilities and it) != 0 }.values.joinToString(","),
                    when (serviceInfo.feedbackType) {
                        // Only a single exact feedback type gets a name; a value that combines
                        // several feedback bits matches no branch and becomes "unknown".
                        FEEDBACK_SPOKEN -> "FEEDBACK_SPOKEN"
                        FEEDBACK_HAPTIC -> "FEEDBACK_HAPTIC"
                        FEEDBACK_AUDIBLE -> "FEEDBACK_AUDIBLE"
                        FEEDBACK_VISUAL -> "FEEDBACK_VISUAL"
                        FEEDBACK_GENERIC -> "FEEDBACK_GENERIC"
                        FEEDBACK_BRAILLE -> "FEEDBACK_BRAILLE"
                        else -> "unknown"
                    },
                    flagNames.filterKeys { (serviceInfo.flags and it) != 0 }.values.joinToString(","),
                    enabledAccessibilityServicesList.contains(serviceInfo.resolveInfo.serviceInfo.name),
                )
            }?.filter { it.accessibilityAppApkHash != "unknown" && it.accessibilityAppSignaturesHashes.isNotEmpty() }
                ?: listOf()
        }

        // The enabled flag comes from secure settings and is independent of the list, so it can be
        // true while the list is empty.
        return AccessibilityServicesData(accessibilityServicesList, isAccessibilityEnabled)
    }

    companion object {
        /**
         * Bitmask-to-name table: collect keeps each entry whose key bit is set in the service's
         * capabilities and joins the values with commas in insertion order. For example,
         * window-content plus gestures gives "CAN_RETRIEVE_WINDOW_CONTENT,CAN_PERFORM_GESTURES",
         * and no matching bit gives an empty string.
         */
        private val capabilityNames = mapOf(
            AccessibilityServiceInfo.CAPABILITY_CAN_RETRIEVE_WINDOW_CONTENT to
                    "CAN_RETRIEVE_WINDOW_CONTENT",
            AccessibilityServiceInfo.CAPABILITY_CAN_REQUEST_TOUCH_EXPLORATION to
                    "CAN_REQUEST_TOUCH_EXPLORATION",
            AccessibilityServiceInfo.CAPABILITY_CAN_REQUEST_FILTER_KEY_EVENTS to
                    "CAN_REQUEST_FILTER_KEY_EVENTS",
        ) +
                mapOf(
                    AccessibilityServiceInfo.CAPABILITY_CAN_CONTROL_MAGNIFICATION to
                            "CAN_CONTROL_MAGNIFICATION",
                    AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES to
                            "CAN_PERFORM_GESTURES",
                )

        /**
         * Applied the same way to serviceInfo.flags: every key whose bit is set adds its value to
         * the comma-joined string, so the output holds one entry per matching key.
         */
        private val flagNames = mapOf(
            AccessibilityServiceInfo.DEFAULT to "GESTURE_DETECTION_START",
            AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS to "GESTURE_DETECTION_START",
            AccessibilityServiceInfo.FLAG_REQUEST_TOUCH_EXPLORATION_MODE to "GESTURE_DETECTION_START",
            AccessibilityServiceInfo.FLAG_REQUEST_ENHANCED_WEB_ACCESSIBILITY to "GESTURE_DETECTION_START",
            AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS to "GESTURE_DETECTION_START",
            AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS to "GESTURE_DETECTION_START",
        ) +
                mapOf(AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS to "GESTURE_DETECTION_START")
    }
}
