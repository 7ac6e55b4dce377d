/*
 * Builds the display status for one provider credential from its timestamps, expiry and reported
 * status. The method starts at OK and sets a "time ago" title from the last update. Open-banking
 * credentials with an expiry then get either expiry wording or a days-until-expiry count, and
 * every other case gets the non-open-banking update hint. A final check on the credential status
 * replaces the state and texts for the three error statuses, so error wording takes precedence
 * over the freshness text.
 */
package app.bank.logo

import app.ui.items.ProviderState
import app.ui.items.ProviderStateItem
import app.ui6.ResourceStringProvider
import credentials.Credential
import credentials.ProviderStatus
import faq.model.common.uitoolkit.R
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import provider.ProviderDetails
import provider.ProviderType

object CredentialStatusFactory {
    @JvmStatic
    fun createStatus(
        stringProvider: ResourceStringProvider,
        provider: ProviderDetails,
        credential: Credential,
        now: ZonedDateTime,
        selectable: Boolean,
        highlighted: Boolean,
    ): ProviderStateItem {
        var state: ProviderState = ProviderState.OK
        var titleText = ""
        var description: String? = null
        var daysUntilExpiry: Int? = null

        // A zero timestamp is treated as no recorded update, so the title stays empty unless a
        // later step sets it.
        if (credential.lastUpdatedMillis != 0L) {
            // Epoch millis are read in UTC and then compared against the caller's now by
            // formatTimeAgo.
            val viewLastUpdated = Instant.ofEpochMilli(credential.lastUpdatedMillis)
                .atZone(ZoneId.of("UTC"))
            titleText = ProductHelpers.formatTimeAgo(viewLastUpdated, now, stringProvider)
        }

        if (provider.accessType == ProviderType.OPEN_BANKING && credential.expiryMillis != 0L) {
            val viewExpiry = Instant.ofEpochMilli(credential.expiryMillis)
                .atZone(ZoneId.of("UTC"))
            // An expired credential's title becomes how long ago it expired, replacing the
            // last-updated text, and daysUntilExpiry stays null.
            if (credential.isExpired) {
                state = ProviderState.EXPIRED
                titleText = ProductHelpers.formatTimeAgo(viewExpiry, now, stringProvider)
                description =
                    stringProvider.getString(R.string.PFM_HH_ReAuthenticate_InfoText)
            } else {
                // Counts whole days and truncates, so now at 10:00 with expiry two days later at
                // 09:00 gives 47 hours and yields 1.
                daysUntilExpiry = ChronoUnit.DAYS.between(now, viewExpiry).toInt()
                if (credential.isAboutToExpire) {
                    state = ProviderState.ABOUT_TO_EXPIRE
                }
            }
        } else {
            // This branch covers non-open-banking providers and also open-banking ones whose
            // expiry is zero.
            description =
                stringProvider.getString(R.string.PFM_HH_UpdateNonPSD2_InfoText)
        }

        // These checks run after the expiry step and override it, so an about-to-expire credential
        // with AUTHENTICATION_ERROR ends as ERROR. A null status or any other status keeps the
        // earlier values.
        val status: ProviderStatus? = credential.status
        if (status == ProviderStatus.AUTHENTICATION_ERROR) {
            state = ProviderState.ERROR
            if (provider.accessType == ProviderType.OPEN_BANKING) {
                titleText =
                    stringProvider.getString(R.string.PFM_HH_ErrorStatus_AutoUpdateFailed_InfoText)
            } else {
                titleText =
                    stringProvider.getString(R.string.PFM_HH_ErrorStatus_UpdateFailed_InfoText)
            }
            description =
                stringProvider.getString(R.string.PFM_HH_ReAuthenticate_InfoText)
        } else if (status == ProviderStatus.TEMPORARY_ERROR) {
            state = ProviderState.TEMPORARY_ERROR
            if (provider.accessType == ProviderType.OPEN_BANKING) {
                titleText =
                    stringProvider.getString(R.string.PFM_HH_ErrorStatus_AutoUpdateFailed_InfoText)
                description =
                    stringProvider.getString(R.string.PFM_HH_ErrorStatus_TryAgain_PSD2)
            } else {
                titleText =
                    stringProvider.getString(R.string.PFM_HH_ErrorStatus_UpdateFailed_InfoText)
                description =
                    stringProvider.getString(R.string.PFM_HH_ErrorStatus_TryAgain_NonPSD2)
            }
        } else if (status == ProviderStatus.PERMANENT_ERROR) {
            state = ProviderState.ERROR
            titleText =
                stringProvider.getString(R.string.PFM_HH_ErrorStatus_Permanent_MMF)
            // Clears any description set earlier, including the re-authenticate hint from an
            // expired credential.
            description = null
        }

        // daysUntilExpiry is non-null only when the non-expired open-banking branch ran.
        return ProviderStateItem(
            state, titleText, daysUntilExpiry, description,
            provider, credential, selectable, highlighted
        )
    }
}
