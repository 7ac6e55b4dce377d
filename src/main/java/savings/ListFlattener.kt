/*
 * Passes a list of account details to F8.i_2.p and returns that result as is.
 */
package savings

import app.serialization.AccountDetails

object ListFlattener : I8.g_2<List<AccountDetails>, F8.i_2<AccountDetails>> {
    override fun apply_2(accounts: List<AccountDetails>): F8.i_2<AccountDetails> {
        return F8.i_2.p(accounts)
    }
}
