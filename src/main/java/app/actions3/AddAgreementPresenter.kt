package app.actions3

import app.common.mvp.BasePresenter
import app.directdebit4.AddAgreementView
import app.payments.accounts.Product
import app.product.ProductService
import directdebit.DirectDebitService
import io.reactivex.rxjava3.disposables.Disposable
import nb.common.config.AppVariant

/**
 * Holds what the user has entered on the add-agreement screen (the account to pay from and the
 * three Betalingsservice numbers) and tells whether it is complete enough to sign.
 */
class AddAgreementPresenter(
    val variant: AppVariant,
    val directDebitService: DirectDebitService,
    val productService: ProductService
) : BasePresenter<AddAgreementView>() {
    var pbsNumber: String = ""
    var debitorNumber: String = ""
    var customerReference: String = ""

    /** The pending sign request; while it is set, no second request is sent. */
    var signDisposable: Disposable? = null
    val disposables: G8.a_2 = G8.a_2()

    private var selectedAccount: Product? = null

    /** The account the agreement is paid from, or null while none is chosen. */
    val account: Product?
        get() = selectedAccount

    /** Takes the chosen account and, when the screen is shown, shows it and updates the sign button. */
    fun setAccount(account: Product?) {
        selectedAccount = account
        if (isViewAttached && account != null) {
            view.showAccount(account)
            view.setSignEnabled(isFormValid())
        }
    }

    /**
     * True when an account is chosen, the PBS number has its 8 digits, the debtor group number
     * its 5 digits, and the customer reference holds 1 to 15 characters.
     */
    fun isFormValid(): Boolean =
        selectedAccount != null &&
            pbsNumber.length == PBS_NUMBER_LENGTH && pbsNumber.all(Char::isDigit) &&
            debitorNumber.length == DEBTOR_GROUP_LENGTH && debitorNumber.all(Char::isDigit) &&
            customerReference.length in 1..MAX_REFERENCE_LENGTH

    companion object {
        private const val PBS_NUMBER_LENGTH = 8
        private const val DEBTOR_GROUP_LENGTH = 5
        private const val MAX_REFERENCE_LENGTH = 15
    }
}
