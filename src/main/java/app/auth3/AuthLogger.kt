/*
 * Sends authentication analytics events built from an AuthMethod's info (strength, name, extra)
 * plus a tracking name and an optional auth event; logSigning is logAuthEvent with the name
 * "Signing". Each event is tagged with the collector's current path and carries custom data only
 * when given. Nothing is sent while Analytics.instance is null.
 */
package app.auth3

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.TrackingEvent2
import app.auth.token.AuthMethod

object AuthLogger {

    fun logSigning(method: AuthMethod, authEvent: String?) = logAuthEvent(method, "Signing", authEvent)

    fun logAuthEvent(
        method: AuthMethod,
        trackingEventName: String, authEvent: String?, customData: CustomData? = null,
    ) {
        val info = method.info
        val authStrength = info.strength
        val authMethod = info.name
        val authExtra = info.extra
        Analytics.instance?.apply {
            val page = eventCollector.currentPath
            val targetEvent = TrackingEvent2(authStrength, authMethod, trackingEventName, authEvent, authExtra)
            when (customData) {
                null -> eventCollector.trackCustomEvent(page, targetEvent)
                else -> eventCollector.trackCustomEvent(page, targetEvent, customData)
            }
        }
    }
}
