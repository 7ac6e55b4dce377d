/*
 * Sends credit transfers from a card to an account through CreditTransferApi, acting as a
 * PaymentRequestService. After the request is made, the block given to j reloads all products and
 * posts a CreditCardEvent on the bus.
 */
package app.pelrivan

import app.billing.CardTransferRequest
import app.common.bus.RxBus
import app.common.features.ServiceType
import app.product.ProductService
import app.product.events.CreditCardEvent
import nb.common.config.AppVariant
import java.math.BigDecimal

internal class CreditTransferRepository(
    private val api: CreditTransferApi,
    variant: AppVariant,
    val rxBus: RxBus,
    val productService: ProductService
):
    PaymentRequestService {

        /**
         * This is resolved once per instance, so a repository keeps the route prefix of the
         * variant it was built with.
         */
        private val creditTransferType = ServiceType.prefixFor(variant, ServiceType.CREDIT_TRANSFER)

    override fun createPayment(cardId: String, amount: BigDecimal, accountId: String): F8.a_2 {
        return api.createCreditTransfer(creditTransferType, CardTransferRequest(cardId, amount, accountId))
            .j {
                productService.retrieveAllProducts(false)
                rxBus.send(CreditCardEvent())
            }
    }
}
