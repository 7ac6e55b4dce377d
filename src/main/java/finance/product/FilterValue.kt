package finance.product

import android.os.Parcelable
import app.payments.accounts.Product
import nb.common.config.AppVariant

/**
 * The rule that picks, for one product category of a ProductFilterMap, the products a screen may
 * offer. It travels in the screen's arguments, so it is Parcelable.
 */
interface FilterValue : Parcelable {
    /** The products of [products] that pass this filter for [variant], in their order. */
    fun filterProducts(products: List<Product?>, variant: AppVariant): List<Product?>
}
