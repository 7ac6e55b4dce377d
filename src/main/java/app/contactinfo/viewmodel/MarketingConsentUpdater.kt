package app.contactinfo.viewmodel

import app.search.IgnoreErrorConsumer
import app.events.ConsentUpdateEvent
import kotlinx.coroutines.delay

internal class MarketingConsentUpdater(private val owner: ContactInfoViewModel) {

    suspend fun run() {
        // The check runs after the 2500 ms pause, so it sees the pending-email state as it is
        // then, not when run() was called.
        delay(2500)
        // Marketing only if we had a new email
        if (owner.hasPendingEmail()) {
            val config = owner.config
            // Only modes 0, 1 and 2 register a consent; any other mode falls through to the empty
            // result below.
            if (config.marketingConsentMode() == 0 || config.marketingConsentMode() == 1 || config.marketingConsentMode() == 2) {
                // Map the marketing mode to its consent key
                val marketingKey = when (config.marketingConsentMode()) {
                    1 -> "email-marketing"
                    2 -> "marketing"
                    else -> "new-marketing"
                }
                // The cached consent is dropped before the request is sent, so the consent is
                // fetched fresh; request errors are ignored.
                owner.consentsCache.onConsentChanged(ConsentUpdateEvent(marketingKey, true))

                val entityType = when (config.marketingConsentMode()) {
                    1 -> "email-marketing"
                    2 -> "marketing"
                    else -> "new-marketing"
                }
                val request = owner.consentService.getItem(entityType)
                        .l(ConsentInfoConsumer(owner), IgnoreErrorConsumer)
                owner.disposables.b(request)
                // The empty result below is posted only when no consent was registered.
                return
            }
        }

        owner.mutableConsentResult.value = ContactInfoViewModel.ContactInfoUpdateResult(null)
    }
}
