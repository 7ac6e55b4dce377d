/*
 * Eligible products must be active accounts, and country code 1 adds a product-code and currency
 * check.
 */
package app.products

import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductDetails
import nb.common.config.AppVariant

object ProductEligibility {

	private val SPECIAL_PRODUCT_CODES = listOf(
		"FI0322",
		"FI0324",
		"FI0329",
		"FI0331",
		"FI0337",
		"FI0348",
		"FI0349",
		"FI0353",
		"FI0365",
		"6001",
		"1001",
	)

	fun isEligible(product: Product, variant: AppVariant): Boolean {
		// Country 1 needs both a listed code and the default currency, so a listed code in another
		// currency fails. A missing view falls back to a default ProductDetails.
		val isAccountFromFeatureFlag = if (variant.country() == 1 &&
			(product.displayName !in SPECIAL_PRODUCT_CODES || !CurrencyUtils.isDefaultCurrency(product.balanceText, variant))
		) {
			false
		} else {
			true
		}
		val view = product.view ?: ProductDetails()
		return product.overTimeData == ProductCategory.ACCOUNT &&
				isAccountFromFeatureFlag &&
				view.isActive()
	}
}
