package app.dispatch4

import app.deposit.Account
import app.payments.accounts.Product

/**
 * The product whose payment group the payment lists pin: the key PaymentListPresenter gives the
 * group of payments whose account is not among the user's ([Account.EMPTY], its defaultGroupKey).
 * Groups are matched to it by reference.
 */
object PaymentGroupSorting {
    @JvmField
    val pinnedProduct: Product = Account.EMPTY
}
