/*
 * Supplies the loans category of the product overview on top of BaseProductPresenter. Its state
 * streams the loans from LoansService as products, or an empty ProductList without the loans read
 * permission. Display order comes from the personalization settings, and refresh invalidates both
 * the loan service and the loan transaction cache. Which sub-category is visible and whether the
 * product list counts as enough depend on whether the app variant is the default one.
 */
package app.loans3

import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.payments.accounts.ProductSubCategory
import app.common.bus.RxBus
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.product.BaseProductPresenter
import app.products.ProductDisplay
import permissions.UserAuthorisationPermissions
import bank.transactions.TransactionCache
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

class LoanCategoryProvider(
    val loansService: LoansService,
    val transactionCache: TransactionCache,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    val variant: AppVariant,
    rxBus: RxBus,
) : BaseProductPresenter(rxBus) {

    @Suppress("UNCHECKED_CAST")
    override fun observeState(): F8.n_2<ProductList> {
        if (!this.userAuthorisationPermissions.check(UserAuthorisationPermissions.PermissionType.LOANS_READ, FeatureFlag.LOAN_READ_PERMISSION)) {
            return F8.n_2.i(ProductList())
        }
        // The service hands all the loans as one list; each loan (a Product) stands in it.
        return F8.Rx.single(flatMapProducts(this.loansService.observeLoans().flatMapIterable { it as List<Product> }))
    }

    override fun buildItems(settings: PersonalizationSettings): List<ProductOrder> {
        return settings.result.productDisplayGroups.loans
    }

    override fun refresh() {
        this.loansService.invalidate()
        this.transactionCache.invalidateCategory(ProductCategory.LOAN)
    }

    override fun isSubCategoryVisible(subCategory: ProductSubCategory): Boolean {
        // The default variant shows only mortgages; any other variant shows only credit loans.
        return if (ProductDisplay.isDefaultVariant(this.variant)) subCategory == ProductSubCategory.MORTGAGE else subCategory == ProductSubCategory.CREDIT_LOAN
    }

    override fun hasEnoughProducts(productList: List<Product>): Boolean {
        if (ProductDisplay.isDefaultVariant(this.variant)) {
            // In the default variant mortgages are left out of the count.
            val arrayList = productList.filter { it.settings != ProductSubCategory.MORTGAGE }
            val arrayList2 = arrayList.distinctBy { it.settings }
            // Any credit loan settles it before the size checks run.
            if (productList.any { it.settings == ProductSubCategory.CREDIT_LOAN }) {
                return true
            }
            // Three or fewer non-mortgage products give false; so do more whose sub-categories are
            // all OTHER. first() never sees an empty list, since size 0 already satisfies the left
            // side of ||.
            if (arrayList.size <= 3 || (arrayList2.size <= 1 && arrayList2.first().settings == ProductSubCategory.OTHER)) {
                return false
            }
        } else {
            // Other variants leave credit loans out of the size check, e.g. 3 credit loans and 4
            // mortgages give 7 - 3 = 4 > 3, and two distinct sub-categories make it true.
            val carLoanFiltered = productList.filter { it.settings == ProductSubCategory.CREDIT_LOAN }
            if (productList.size - carLoanFiltered.size <= 3) {
                return false
            }
            val arrayList3 = productList.distinctBy { it.settings }
            if (arrayList3.size <= 1) {
                return false
            }
        }
        return true
    }
}
