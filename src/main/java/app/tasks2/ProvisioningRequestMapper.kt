/*
 * Turns fetched prerequisites into the settings request, passing the card id and credentials, then
 * the constructor's wallet and hardware ids ahead of the fetched ones.
 */
package app.tasks2

import app.card2.Card
import app.cards.CardType
import func.throwing.ThrowingFunction
import java.util.concurrent.TimeUnit

class ProvisioningRequestMapper(
    val context: ProvisioningContext,
    val walletData: Card,
    val credentials: CardType,
    val walletId: String,
    val hardwareId: String
) : ThrowingFunction<Any, Any> {
    /**
     * A settings call that stays silent for 30 seconds ends in a TimeoutException.
     */
    override fun apply(provisioningPrerequisites: Any) =
        context.googlePayService.fetchSettings(walletData.id, credentials, walletId, hardwareId, (provisioningPrerequisites as ProvisioningPrerequisites).walletId, provisioningPrerequisites.hardwareId)
            .timeout(30, TimeUnit.SECONDS)
}
