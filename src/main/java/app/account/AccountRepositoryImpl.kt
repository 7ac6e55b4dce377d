package app.account

import app.deposit.PaymentLimitUpdateRequestBody
import app.deposit.WithdrawFtdRequestBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * [AccountRepository] over the account management API, with every call under [prefix].
 */
class AccountRepositoryImpl(
    private val api: AccountManagementApi,
    private val prefix: String,
) : AccountRepository {

    override suspend fun fetchSigningRequiredId(accountId: String, paymentLimit: String): String =
        try {
            val response = api.requestPaymentLimitUpdate(prefix, accountId, PaymentLimitUpdateRequestBody(accountId, paymentLimit))
            // Only a 409 names the signing order; any other answer leaves the id empty.
            if (response.code() == 409) response.headers()[SIGNING_ID_HEADER].orEmpty() else ""
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            ""
        }

    override suspend fun updatePaymentLimit(
        accountId: String,
        paymentLimit: String,
        authCode: String,
        signingId: String,
    ): AccountUpdateResult = AccountUpdateResult(
        api.updatePaymentLimit(prefix, accountId, authCode, signingId, PaymentLimitUpdateRequestBody(accountId, paymentLimit)).raw()
    )

    override suspend fun createRenewalAgreement(accountId: String, body: WithdrawFtdRequestBody) {
        api.createRenewalAgreement(prefix, accountId, body).requireSuccess()
    }

    override suspend fun deleteRenewalAgreement(accountId: String) {
        api.deleteRenewalAgreement(prefix, accountId).requireSuccess()
    }

    private fun Response<Unit>.requireSuccess() {
        if (!isSuccessful) throw HttpException(this)
    }

    private companion object {
        const val SIGNING_ID_HEADER = "X-Cydalia-Signing-Required-With-Id"
    }
}
