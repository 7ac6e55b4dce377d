/*
 * Keeps only products that are not hidden and whose view passes ViewFlags.isSet with 16, returning
 * them in input order in a new list. The parcel form holds a single int that the creator reads and
 * discards, so every unparceled instance is a fresh filter with no state.
 */
package app.di.modules2

import android.os.Parcel
import android.os.Parcelable
import app.payments.accounts.Product
import app.products.ViewFlags
import nb.common.config.AppVariant
import finance.product.FilterValue

/**
 * Cares only about Product.
 */
class ProductFilter : FilterValue, Parcelable {

    override fun filterProducts(products: List<Product?>, variant: AppVariant): List<Product?> {
        val returnValue = ArrayList<Product?>()

        for (product in products) {
            // A null product fails the view check and is dropped. A null isHidden counts as not
            // hidden.
            if (product?.isHidden != true && product?.view != null && ViewFlags.isSet(product.view, 16)) {
                returnValue.add(product)
            }
        }

        return returnValue
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductFilter?> = ProductFilterCreator()
    }

    class ProductFilterCreator : Parcelable.Creator<ProductFilter?> {

        override fun createFromParcel(`in`: Parcel): ProductFilter? {
            // The value is read only to consume what writeToParcel wrote, so the parcel position
            // stays in step.
            `in`.readInt()

            return ProductFilter()
        }

        override fun newArray(size: Int): Array<ProductFilter?> {
            return arrayOfNulls(size)
        }
    }
}
