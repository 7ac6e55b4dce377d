/*
 * Turns savings accounts into a Single product list, either from eligible holdings through the
 * interactor or, when none are held, from the read-only status alone.
 */
package app.savings3

import app.serialization.ReadOnlyStatus
import app.serialization.SavingsAccounts
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.payments.accounts.Product
import app.payments.accounts.ProductList

class SavingsStatusMapper(private val includeAll: Boolean, private val interactor: SavingsInteractor) :
    Function<SavingsAccounts, Single<ProductList>> {

    override fun apply(savingsAccounts: SavingsAccounts): Single<ProductList> {
        // With no holdings an empty list is returned and the interactor is not called. Its
        // isFiltered flag depends on includeAll.
        if (savingsAccounts.getHolds().isEmpty()) {
            // With includeAll, any status but NOT_READ_ONLY marks the list filtered; without it,
            // only YOUNGSTER_READ_ONLY does.
            return Single.just(
                ProductList(
                    isFiltered = if (includeAll) savingsAccounts.getReadOnlyStatus() != ReadOnlyStatus.NOT_READ_ONLY
                    else savingsAccounts.getReadOnlyStatus() == ReadOnlyStatus.YOUNGSTER_READ_ONLY
                )
            )
        }
        // Holdings that fail AccountEligibilityPredicate are left out before each one is cast to
        // Product.
        return interactor.flatMapProducts(
            Observable.fromIterable(savingsAccounts.getHolds()).filter(
                AccountEligibilityPredicate
            ).cast(Product::class.java)
        )
    }
}
