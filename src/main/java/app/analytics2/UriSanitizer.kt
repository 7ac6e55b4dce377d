/*
 * Rewrites links to the bank's web domain so their analytics parameters match current tracker
 * state: old adobe_mc and consent parameters are dropped, the rest copied in order, fresh values
 * appended. Other URIs, or hostless ones, return unchanged.
 */
package app.analytics2

import android.net.Uri
import java.time.Instant
import java.util.Locale

object UriSanitizer {

  fun sanitizeBankUri(orig: Uri, winterSeason: Boolean, enableNewConsents: Boolean): Uri {
    orig.getHost()?.let {
      // Matches the bare domain or any subdomain under any lowercase top-level label.
      if (Regex("(^|.*\\.)examplebank\\.[a-z]+").matches(it.lowercase(Locale.ROOT))) {
        val builder = orig.buildUpon().clearQuery()
        for (key in orig.queryParameterNames) {
          if ("adobe_mc" == key ||
            "nd_consents" == key ||
            "consent_insight" == key ||
            "consent_marketing" == key
          ) {
            continue // Strip and replace values managed by analytics.
          }
          builder.appendQueryParameter(key, orig.getQueryParameter(key))
        }
        // Appended only when pending data exists: the adobe_ids value plus the current epoch
        // second.
        val adobeIdsMCParam = Analytics.instance
          ?.eventCollector
          ?.pendingData
          ?.let { data -> data["adobe_ids"].toString() + Instant.now().epochSecond }
        adobeIdsMCParam?.replace("adobe_mc=", "")
          ?.also { param -> builder.appendQueryParameter("adobe_mc", param) }
        // Consent parameters are added only in winterSeason; enableNewConsents sends the consent
        // map instead of two flags.
        if (winterSeason) {
          if (enableNewConsents) {
            builder.appendQueryParameter(
              "nd_consents",
              Analytics.tracker.getConsentMap().toString()
            )
          } else {
            // No Analytics instance counts as active.
            val isActive = Analytics.instance?.eventCollector?.isActive ?: true
            builder.appendQueryParameter("consent_insight", isActive.toString())
            builder.appendQueryParameter("consent_marketing", isActive.toString())
          }
        }
        return builder.build()
      }
    }
    return orig
  }
}
