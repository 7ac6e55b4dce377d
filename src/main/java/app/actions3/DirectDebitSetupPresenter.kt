package app.actions3

import app.agreement.Agreement
import app.agreement.CreditorDetails
import app.common.mvp.BasePresenter
import app.directdebit4.DirectDebitView
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.user2.UserRepository
import directdebit.DirectDebitService

/**
 * Drives the edit-agreement screen: the user may move an existing agreement of [creditor] to
 * another account. [fromAccount] is the account the agreement is paid from now and
 * [pendingAccount] the one chosen on the screen.
 */
class DirectDebitSetupPresenter(
    val service: DirectDebitService,
    val productService: ProductService,
    val userRepository: UserRepository
) : BasePresenter<DirectDebitView>() {
    /** Set by the screen from its arguments before anything is loaded. */
    lateinit var creditor: CreditorDetails
    lateinit var agreement: Agreement

    var pendingAccount: Product? = null
    var fromAccount: Product? = null
    val disposables: G8.a_2 = G8.a_2()

    /** The service the agreement is updated through. */
    val agreementService: DirectDebitService
        get() = service

    /** The account the agreement is to be paid from: the chosen one. */
    val selectedAccount: Product?
        get() = pendingAccount

    /**
     * Loads the user's accounts, finds the one the agreement is paid from now, and shows the form
     * with the chosen account (or else that one). A failed load shows the error state.
     */
    fun loadAccountProducts() {
        view.onRetry()
        val agreementNumber = normalize(agreement.account?.displayAccountNumber.orEmpty())
        val subscription = productService.getProducts(ProductCategory.ACCOUNT, false)
            .observeOn(E8.b_2.a())
            .subscribe({ productList ->
                fromAccount = productList.products.firstOrNull {
                    agreementNumber.isNotEmpty() && normalize(it.rawNumber) == agreementNumber
                }
                if (isViewAttached) {
                    view.onSubmit()
                    (pendingAccount ?: fromAccount)?.let { view.showAccount(it) }
                }
            }, {
                if (isViewAttached) {
                    view.onCancel()
                }
            })
        disposables.add(subscription)
    }

    private fun normalize(number: String): String = number.replace(" ", "").replace("-", "")
}
