package app.account

import app.deposit.Account
import app.deposit.ResultContainer

interface AccountsApi {
    @Pr.f_2("{prefix}")
    fun getAccounts(
        @Pr.i_2("Cache-Control") cacheControlValue: String?,
        @Pr.s_2(value = "prefix", encoded = true) prefix: String,
    ): F8.n_2<ResultContainer>

    @Pr.f_2("{prefix}/{accountid}")
    fun getAccount(
        @Pr.s_2(value = "prefix", encoded = true) prefix: String,
        @Pr.s_2("accountid") accountId: String,
    ): F8.n_2<Account>

    /**
     * This is the same path as getAccount with a fixed query flag added to ask for the payment
     * limit.
     */
    @Pr.f_2("{prefix}/{accountid}?paymentlimit_required=true")
    fun getAccountWithPaymentLimit(
        @Pr.s_2(value = "prefix", encoded = true) prefix: String,
        @Pr.s_2("accountid") accountId: String,
    ): F8.n_2<Account>
}
