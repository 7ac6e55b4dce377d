package presentation

import app.loan.invoice.Bank
import app.payment.ui2.PaymentUtils
import io.reactivex.rxjava3.functions.Consumer

/**
 * Picks the banks the payment type screen offers for [accountNumber] from the loaded bank list, as
 * app.payment.form.BankFilterConsumer does for the form: the "NB" bank first (when the matched bank
 * is another one and the number has at most 11 characters), then the bank whose branch range holds
 * the number's bank code. [onBanksLoaded] gets the (possibly empty) result.
 */
class AccountBankConsumer(
    val accountNumber: String,
    val presenter: PaymentTypePresenter,
    val onBanksLoaded: (List<Bank>) -> Unit,
) : Consumer<List<Bank>> {

    override fun accept(bankList: List<Bank>) {
        val results = ArrayList<Bank>()
        val bank = PaymentUtils.findBankForAccount(PaymentUtils.parseBankCode(accountNumber), bankList)
        if ("NB" != bank?.getBankId() && accountNumber.length <= 11) {
            bankList.firstOrNull { "NB" == it.getBankId() }?.let { results.add(it) }
        }
        if (bank != null) {
            results.add(bank)
        }
        onBanksLoaded(results)
    }
}
