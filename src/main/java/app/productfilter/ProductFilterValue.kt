package app.productfilter

import android.os.Parcel
import android.os.Parcelable
import app.payments.accounts.Product
import finance.product.DefaultFilterValue
import finance.product.FilterValue
import nb.common.config.AppVariant

/**
 * The filter of one product category in a ProductFilterMap: the products that [DefaultFilterValue]
 * passes for [viewFlag] and, when [account] is given, whose product code (displayName) is one of
 * those codes.
 */
class ProductFilterValue(val viewFlag: Int, val account: Set<String>? = null) : FilterValue {

    override fun filterProducts(products: List<Product?>, variant: AppVariant): List<Product?> =
        DefaultFilterValue(viewFlag).filterProducts(products, variant)
            .filter { account == null || it?.displayName in account }

    override fun describeContents(): Int = 0

    // The codes travel as a list after a presence int; createFromParcel reads them in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(viewFlag)
        dest.writeInt(if (account != null) 1 else 0)
        if (account != null) dest.writeStringList(account.toList())
    }

    companion object CREATOR : Parcelable.Creator<ProductFilterValue> {
        override fun createFromParcel(source: Parcel): ProductFilterValue {
            val viewFlag = source.readInt()
            val account = if (source.readInt() != 0) source.createStringArrayList()?.toSet() else null
            return ProductFilterValue(viewFlag, account)
        }

        override fun newArray(size: Int): Array<ProductFilterValue?> = arrayOfNulls(size)
    }
}
