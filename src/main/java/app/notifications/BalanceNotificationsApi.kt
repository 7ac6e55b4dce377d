/*
 * Retrofit endpoints for balance notification settings: list them for all accounts, read one
 * account's settings, and replace one account's settings with a PUT. The prefix is passed
 * unencoded, so it can contain slashes.
 */
package app.notifications

import F8.a_2
import F8.n_2
import app.account2.AccountsEnvelope
import app.account2.BalanceAccountItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface BalanceNotificationsApi {

    @PUT("{prefix}/balance-notifications/accounts/{accountId}")
    fun updateBalanceNotifications(
        @Path("prefix", encoded = true) prefix: String,
        @Path("accountId") accountId: String?,
        @Body balanceNotifications: BalanceAccountItem
    ): a_2

    @GET("{prefix}/balance-notifications")
    fun getBalanceNotifications(
        @Path("prefix", encoded = true) prefix: String
    ): n_2<AccountsEnvelope>

    @GET("{prefix}/balance-notifications/accounts/{accountId}")
    fun getAccountBalanceNotifications(
        @Path("prefix", encoded = true) prefix: String,
        @Path("accountId") accountId: String
    ): n_2<BalanceAccountItem>
}
