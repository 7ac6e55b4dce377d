package app.whatsnew2

import F8.f_2
import I8.e_2
import K8.a_2
import P8.p_2
import P8.r_2
import P8.t_2
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import app.solo.migration.BundleSource
import app.ui.insets.ParcelHelper
import nb.common.config.AppVariant
import app.whatsnew3.WhatsNewProvider
import app.compose.util.firstTwoSegments
import androidx.core.os.bundleOf
import io.reactivex.rxjava3.internal.functions.Functions

class WhatsNewLoader(
    private val variant: AppVariant,
    private val prefs: SharedPreferences,
    private val service: WhatsNewProvider,
) : BundleSource {

    override fun getBundle() : f_2<Bundle> {
        // The same reduced version is compared with the stored value and the content's html, and
        // is the value written back below.
        val currentMajorMinor = "4.25.1.4003251".firstTwoSegments()
        val lastStoredVersion = prefs.getString("latest_stored_version", "")

        // If the current version matches the last saved version, no "What's New" is needed.
        if (currentMajorMinor == lastStoredVersion) {
            @Suppress("UNCHECKED_CAST")
            return P8.e_2.a as f_2<Bundle>
        }

        val primary = variant.primaryValue()
        val fallback = variant.secondaryValue()

        // primary and fallback come from the app variant and are both passed to a single fetch.
        val pages = service.observeWhatsNew(primary, fallback)
            .j { container ->
                val contentData = container.releaseNotes()
                // Pages are shown when their version matches the current one.
                if (contentData != null && !contentData.version.isNullOrEmpty() &&
                    contentData.version?.firstTwoSegments() == currentMajorMinor) {
                    return@j ParcelHelper.buildCards(contentData, false)
                }

                // A stored version of "-1" shows the pages whatever their version.
                if (contentData != null && lastStoredVersion == "-1") {
                    return@j ParcelHelper.buildCards(contentData, false)
                }

                // An empty list fails the isNotEmpty check that follows.
                emptyList()
            }
            .filter { it.isNotEmpty() }

        val bundles = p_2(pages) { list ->
            bundleOf(
                "feature_highlights_is_whats_new" to true,
                "feature_highlights_pages" to list,
            )
        }

        // Update the stored version so "What's New" won't be shown again.
        val stored = t_2(bundles, e_2<Bundle> { _ ->
            prefs.edit { putString("latest_stored_version", currentMajorMinor) }
        }, a_2.d, Functions.EMPTY_ACTION)
        return r_2(stored)
    }
}
