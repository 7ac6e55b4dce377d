/*
 * Starts a payment through the repository in two suspend calls. It first creates the payment, then
 * requests an authorization link for the returned id and market, and finally packs both results
 * into launcher intent parameters. Market, destination account type and payment scheme are all
 * derived from the variant's country index. An index outside the mapped range throws
 * IllegalStateException before any network call is made.
 */
package app.payment.initiation

import app.payments2.SuspendSubmitter
import app.payments2.TinkPaymentLauncher
import app.payments2.TinkPaymentParams
import app.tink.TinkRepository
import app.ui6.FragmentType
import nb.common.config.AppVariant
import nb.common.config.toLocaleCode
import payment.CreatePaymentRequest
import payment.Market
import payment.PaymentDestination
import payment.PaymentLinkRequest
import payment.PaymentScheme
import payment.RemittanceInformation
import java.util.Locale
import java.util.UUID

class PaymentInitiationService(
    private val tinkService: TinkRepository,
    private val variant: AppVariant,
) : SuspendSubmitter<TinkPaymentLauncher> {

    override suspend fun submitPayment(params: TinkPaymentParams): TinkPaymentLauncher {
        // Country index: 0 = DK, 1 = FI, 2 = NO, 3 = SE
        val accountType = when (variant.countryIndex) {
            // DK and FI destinations are sent as iban and NO as bban.
            0, 1 -> "iban"
            2 -> "bban"
            3 -> ""
            else -> throw IllegalStateException()
        }

        val market = when (variant.countryIndex) {
            0 -> Market.DK
            1 -> Market.FI
            2 -> Market.NO
            3 -> Market.SE
            else -> throw IllegalStateException()
        }

        val scheme = when (variant.countryIndex) {
            0 -> PaymentScheme.DANISH_DOMESTIC_CREDIT_TRANSFER
            1 -> PaymentScheme.SEPA_CREDIT_TRANSFER
            2 -> PaymentScheme.NORWEGIAN_DOMESTIC_CREDIT_TRANSFER
            3 -> null
            else -> throw IllegalStateException()
        }

        // The destination account type comes from the country mapping above, while
        // params.toAccountType is only forwarded to the launcher extras.
        val paymentResponse = tinkService.createPayment(
            CreatePaymentRequest(
                amount = params.amount,
                currency = params.currency,
                destinations = listOf(PaymentDestination(params.toAccountNumber, accountType)),
                market = market,
                paymentScheme = scheme,
                recipientName = params.recipientName,
                remittanceInformation = RemittanceInformation("UNSTRUCTURED", params.message),
            )
        )

        // requireNotNull throws IllegalArgumentException when the variant has no locale code, and
        // by this point the payment has already been created.
        val locale = requireNotNull(variant.toLocaleCode())
        // A new random UUID is generated on each call and used only as the link request's state;
        // it is not kept or returned.
        val state = UUID.randomUUID().toString()
        // The link request takes its id and market from the creation response rather than from the
        // locally chosen market.
        val paymentLinkRequest = PaymentLinkRequest(
            id = paymentResponse.id,
            market = paymentResponse.market,
            locale = locale,
            state = state,
            inputProvider = params.providerName,
        )

        val authUrl = tinkService.createPaymentLink(paymentLinkRequest)

        val fragment = FragmentType.IN_APP_DEV_FRAGMENT
        // Upper-casing with Locale.ROOT keeps the market extra independent of the device locale.
        return TinkPaymentLauncher(
            intentParams = listOf(
                "extra_request_id" to paymentResponse.id,
                "extra_pis_url" to authUrl.url,
                "extra_pis_currency" to params.currency,
                "extra_pis_market" to variant.marketCode.uppercase(Locale.ROOT),
                "extra_pis_account_type" to params.toAccountType,
                "extra_pis_account_id" to params.toAccountId,
            )
        )
    }
}
