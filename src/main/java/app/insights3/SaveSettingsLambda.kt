package app.insights3

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.insights.model.SharedAccountProductViewData
import app.settings.mapping.toConfig
import pfm.data.PeriodMode
import pfm.data.PeriodSettings
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.await

/**
 * Save the settings for the period. If the user has made changes in the period mode or the day
 * of the month we'll update the user profile.
 * If the user has made changes on the accounts and/or the cards we'll update their settings.
 */
class SaveSettingsLambda(
    val settings: PeriodSettings,
    val periodType: PeriodMode,
    val items: List<SharedAccountProductViewData>,
    val selectedDay: Int,
    val owner: SettingsRepository,
) {
    suspend operator fun invoke() {
        val analyticsData = CustomData().apply {
            putString("wa_insight_settings_event", "save")
        }
        // Track the changes we have made in this view, especially for onboarding
        val accountsModified = items
            .filter { it.isIncluded != it.isIncludedOriginally || it.isSharedAccount != it.isSharedAccountOriginally }
        // Counts items switched off in this view, e.g. three originally included with one now
        // excluded gives 1.
        val accountsExcluded = items.filterNot { it.isIncluded }.filter { it.isIncludedOriginally }
        val numberOfExcluded = accountsExcluded.size
        val accountsIncluded = items.filter { it.isIncluded }.filterNot { it.isIncludedOriginally }
        val numberOfIncluded = accountsIncluded.size
        val numberOfSelectedAccounts = items.count { it.isIncluded }
        // Account counts go into analytics only when some item changed; otherwise no product
        // settings are sent.
        val changedAccounts = when {
            accountsModified.isNotEmpty() -> {
                analyticsData.putInt(numberOfSelectedAccounts, "wa_insight_accounts_selected")
                analyticsData.putInt(accountsModified.size, "wa_insight_accounts_difference")
                analyticsData.putInt(numberOfIncluded, "wa_insight_accounts_added")
                analyticsData.putInt(numberOfExcluded, "wa_insight_accounts_removed")
                accountsModified
            }
            else -> emptyList()
        }

        val userProfile = settings.let {
            val wantedDay = when {
                // If the user has not selected then default to the day of the month that they already have
                selectedDay == 0 -> it.getPeriodAdjustedDay()
                else -> selectedDay

            }
            // A different day counts as a change only in CUSTOM mode; in any other mode the day
            // alone saves nothing.
            val userHasModifiedSettings =
                it.getPeriodMode() != periodType || (periodType == PeriodMode.CUSTOM && it.getPeriodAdjustedDay() != wantedDay)
            if (userHasModifiedSettings) {
                PeriodSettings(
                    periodMode = periodType,
                    periodAdjustedDay = wantedDay,
                )
            } else null
        }
        userProfile?.let {
            // Any mode other than MONTHLY is reported as salary.
            analyticsData.putString(
                "wa_insight_tracking_period",
                if (it.getPeriodMode() == PeriodMode.MONTHLY) "calendar" else "salary"
            )
        }

        // The onboarding event is tracked only when both the period and the accounts changed.
        if (userProfile != null && changedAccounts.isNotEmpty()) {
            Analytics.trackInteraction(
                componentName = "Insights-Save-SettingsOnboarding",
                componentType = InteractionEvent.ComponentType.LINK,
                value = "Insights save settings onboarding",
                revision = null,
                customData = analyticsData,
                tag = "/insights/settings-onboarding-shared-accounts"
            )
        }

        // An already-complete source is merged when the profile is unchanged.
        val settingsUpdateS = userProfile?.let { owner.pfmService.updateUserProfile(it).ignoreElement() }
            ?: Completable.complete()

        val configSources = changedAccounts.map { product ->
            owner.tinkService.updateProductSettings(product.productId, product.toConfig())
        } + settingsUpdateS

        // All updates run together; the session is cleared only after every one completes, and any
        // failure throws here and skips the clearing.
        Completable.merge(configSources).await()

        // Clear the entire tink session.
        owner.tinkService.clearSession()
        owner.tinkService.deleteCredential(null)
        // Also clear the cache from the backend
        owner.pfmService.invalidate()
    }
}
