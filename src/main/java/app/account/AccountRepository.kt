package app.account

import app.deposit.WithdrawFtdRequestBody

/**
 * Changes account settings: the monthly payment limit and the renewal agreement of a fixed-term
 * deposit.
 */
interface AccountRepository {

    /** Asks for the signing order of a new limit; an empty id means the request failed. */
    suspend fun fetchSigningRequiredId(accountId: String, paymentLimit: String): String

    /** Sends the new limit with the signing result; the HTTP outcome is in the result. */
    suspend fun updatePaymentLimit(
        accountId: String,
        paymentLimit: String,
        authCode: String,
        signingId: String,
    ): AccountUpdateResult

    /** Throws when the server refuses. */
    suspend fun createRenewalAgreement(accountId: String, body: WithdrawFtdRequestBody)

    /** Throws when the server refuses. */
    suspend fun deleteRenewalAgreement(accountId: String)
}
