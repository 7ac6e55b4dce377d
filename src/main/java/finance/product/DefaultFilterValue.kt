package finance.product

import android.os.Parcel
import android.os.Parcelable
import app.payments.accounts.Product
import app.products.ViewFlags
import nb.common.config.AppVariant

/**
 * Passes the products that are not hidden and whose view grants [viewFlag] (the rule of
 * app.di.modules2.ProductFilter, for any flag).
 */
class DefaultFilterValue(val viewFlag: Int) : FilterValue {

    override fun filterProducts(products: List<Product?>, variant: AppVariant): List<Product?> =
        products.filter { product ->
            product != null && product.isHidden != true && product.view != null &&
                ViewFlags.isSet(product.view, viewFlag)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(viewFlag)
    }

    companion object CREATOR : Parcelable.Creator<DefaultFilterValue> {
        override fun createFromParcel(source: Parcel): DefaultFilterValue = DefaultFilterValue(source.readInt())

        override fun newArray(size: Int): Array<DefaultFilterValue?> = arrayOfNulls(size)
    }
}
