package app.pelrivan

import app.billing.CardTransferRequest
import app.billing.WithdrawLimit

/**
 * The prefix fills the leading path segment; callers pass a per-variant service prefix.
 */
interface CreditTransferApi {

    @Pr.o_2("{prefix}/credit-transfers")
    fun createCreditTransfer(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.a_2 transfer: CardTransferRequest
    ): F8.a_2

    @Pr.f_2("{prefix}/credit-transfers/{cardId}/info")
    fun getCreditTransferInfo(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("cardId")cardId: String
    ): F8.n_2<WithdrawLimit>
}
