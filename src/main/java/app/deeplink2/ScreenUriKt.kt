/*
 * Gives events screen and referring screen URIs from custom data, else path or basePath.
 */
package app.deeplink2

import app.analytics2.AnalyticsKey
import app.analytics2.TrackingEvent

val TrackingEvent.screenUri: String get() = customData.getString(AnalyticsKey.WA_SCREEN_URI) ?: path
val TrackingEvent.referringScreenUri: String get() = customData.getString(AnalyticsKey.WA_SCREEN_URI_REFERRING) ?: basePath
