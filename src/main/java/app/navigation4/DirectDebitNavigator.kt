/*
 * Opens the direct-debit agreement screen with a source account preselected, as a Completable. The
 * account number from the navigation parameters drives a fetch of account products,
 * DirectDebitAccountResolver turns that list into one Product, and the product goes into the
 * bundle of the started activity.
 */
package app.navigation4

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.navigation4.ChatRouter
import app.directdebit.api.PolicyChecker
import app.navigation6.ActivityNavigator
import app.navigation6.AppRoute
import app.navigation7.NavigationParameters
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import finance.product.DefaultFilterValue as ProductQuery
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import nb.common.config.AppVariant

class DirectDebitNavigator @Inject constructor(private val productService: ProductService, internal val directDebitService: PolicyChecker, val variant: AppVariant) : ChatRouter {
    override fun openDirectDebitAdd(context: Context, additionalData: NavigationParameters): Completable {
        // Null, empty or whitespace-only data fails the Completable at once, so no product fetch
        // is made.
        return if (additionalData.data.isNullOrBlank()) {
            Completable.error(IllegalArgumentException("itemId cannot be empty"))
        } else {
            val accountNumber = additionalData.data!!
            val productParams = ProductQuery(4)
            // The activity starts only after the fetch emits and the resolver yields a product; an
            // error from either ends the chain first.
            productService.fetchProducts(ProductCategory.ACCOUNT, false).flatMap(DirectDebitAccountResolver(productParams, this, accountNumber)).flatMapCompletable { from: Product ->
                ActivityNavigator.instance.startActivity(context, AppRoute.DIRECT_DEBIT_ADD_AGREEMENT_ACTIVITY, bundleOf("extra_pre_selected_from_account" to from), Intent.FLAG_ACTIVITY_CLEAR_TOP)
                Completable.complete()
            }
        }
    }
}
