/*
 * Picks the banks offered for an account number from a fetched list: the bank found by the parsed
 * bank code, preceded by the "NB" bank when the match is another bank, then passes the result to
 * the callback.
 */
package app.payment.form

import app.loan.invoice.Bank
import app.payment.ui2.PaymentUtils
import func.throwing.ThrowingConsumer

class BankFilterConsumer(val accountNumber: String, val bankProvider: PaymentPresenter, val callback: BankListCallback) : ThrowingConsumer<List<Bank>> {
    override fun accept(bankList: List<Bank>) {
        val results = ArrayList<Bank>()
        val bankCode = PaymentUtils.parseBankCode(accountNumber)
        val bank = PaymentUtils.findBankForAccount(bankCode, bankList)
        // Also true when no bank matched; for example, a 10-character number with no match yields
        // just the "NB" bank, while a 12-character one yields an empty list.
        if ("NB" != bank?.getBankId() && accountNumber.length <= 11) {
            var fallbackBank: Bank? = null
            for (bank2 in bankList) {
                if ("NB" == bank2.getBankId()) {
                    fallbackBank = bank2
                    break
                }
            }
            if (fallbackBank != null) {
                results.add(fallbackBank)
            }
        }
        if (bank != null) {
            results.add(bank)
        }
        callback.invoke(results)
    }
}
