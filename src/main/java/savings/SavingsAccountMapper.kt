/*
 * Reduces a savings accounts result to its held accounts, returning getHolds() unchanged.
 */
package savings

import app.serialization.AccountDetails
import app.serialization.SavingsAccounts

object SavingsAccountMapper : I8.g_2<SavingsAccounts, List<AccountDetails>> {
    override fun apply_2(savingsAccounts: SavingsAccounts): List<AccountDetails> {
        return savingsAccounts.getHolds()
    }
}
