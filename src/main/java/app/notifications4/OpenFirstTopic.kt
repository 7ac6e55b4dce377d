/*
 * Responds to the topic offer with its first call to action's code and label, skipping if either
 * is null.
 */
package app.notifications4

import app.display.One2OneOffer2

class OpenFirstTopic(
    private val source: One2OneOffer2,
    private val owner: NotificationCenterViewModel2,
) {
    suspend fun run() {
        source.callToActions?.first()?.responseCode?.let { url ->
            source.callToActions?.first()?.let { cta ->

                owner.respondOfferServiceUseCase.sendOffer(source, url, cta.responseLabel)
            }
        }
    }
}
