/*
 * Turns an account transactions response into a TransactionList that keeps its continuation key
 * and has no billing period.
 */
package bank.transactions

import app.transactions4.AccountTransactionsResponse

object AccountTransactionsMapper : I8.g_2<AccountTransactionsResponse, TransactionList> {
    override fun apply_2(ats: AccountTransactionsResponse) =
        TransactionList(ats.transactions, null, ats.continuationKey)
}
