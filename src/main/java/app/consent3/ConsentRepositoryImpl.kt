/*
 * Turns the shared analytics tracker's current state into one consent event and returns it wrapped
 * together with the request from ConsentApi; provideResult is the pair form with a fixed screen
 * URL. Each read of Analytics.instance throws IllegalArgumentException when it is null.
 */
package app.consent3

import app.analytics2.Analytics
import analytics.AnalyticsIdProvider
import app.analytics2.TealiumTracker

class ConsentRepositoryImpl(
        val api: ConsentApi,
        val analyticsIdProvider: AnalyticsIdProvider
) : ConsentRepository {

    override fun provideResult(pageName: String): N8.s_2 =
            provideResultPair(pageName, "/data-usage-consents")

    override fun provideResultPair(pageName: String, screenUrl: String): N8.s_2 {
        // ordinal follows the declaration order of the environment values, so reordering them
        // changes the suite; ordinal 8 gives samplebankprodnocookie/1, and ordinal 0 gives
        // samplebankqanocookie/1.
        val ordinal = requireNotNull(Analytics.instance).tracker.config.environment().ordinal
        // Environments 7 to 9 report to the production suite
        val path = (if (ordinal != 7 && ordinal != 8 && ordinal != 9) "samplebankqanocookie" else "samplebankprodnocookie") + "/1"
        // For example, pageName Settings becomes Analytics Cookies Disabled - Settings.
        val analyticsPageName = "Analytics Cookies Disabled - " + pageName

        val consentTracker = requireNotNull(Analytics.instance).tracker
        // Four name=value pairs joined by &, each value in its string form.
        val consentSettings = "usage_analytics=" + consentTracker.isConsentGranted("usage_analytics") +
                "&external_marketing=" + consentTracker.isConsentGranted("external_marketing") +
                "&social_media=" + consentTracker.isConsentGranted("social_media") +
                "&crash_analytics=" + consentTracker.isConsentGranted("crash_analytics")

        val siteTracker = requireNotNull(Analytics.instance).tracker
        // Six fields joined by |; a missing pendingData or key prints the text null in its place.
        val siteMeta = "${siteTracker.pendingData?.get("wa_site_platform")}" +
                "|${siteTracker.config.environment().label}" +
                "|${siteTracker.pendingData?.get("device_language")}" +
                "|${siteTracker.pendingData?.get("wa_site_version")}" +
                "|${siteTracker.pendingData?.get("wa_site_country")}" +
                "|${siteTracker.pendingData?.get("wa_site_abbreviation")}"

        val tmsTracker = requireNotNull(Analytics.instance).tracker
        val tmsMeta = TealiumTracker.buildSiteId(tmsTracker.config) +
                "|" + tmsTracker.siteState +
                "|" + tmsTracker.libraryName +
                "|" + tmsTracker.libraryVersion

        val analyticsId = analyticsIdProvider.analyticsId()
        // Arguments are passed by position, so they must follow postConsentEvent's parameter
        // order.
        val request = api.postConsentEvent(
                path,
                analyticsPageName,
                consentTracker.visitorId,
                consentSettings,
                siteMeta,
                tmsMeta,
                screenUrl,
                analyticsId
        )
        return N8.s_2(request, E8.b_2.a())
    }
}
