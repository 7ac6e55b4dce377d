package app.payment5

import android.os.Parcel
import android.os.Parcelable
import app.payments.accounts.Product
import app.products.ViewFlags
import finance.product.FilterValue
import nb.common.config.AppVariant

/**
 * Passes the products that are not hidden and whose view grants [permission], e.g. the loans an
 * own transfer may be made from.
 */
class AccountFilter(val permission: Permission) : FilterValue {

    /** A right of the product's view, as its ProductDetails flag bit. */
    enum class Permission(val viewFlag: Int) {
        CAN_TRANSFER_FROM(4)
    }

    override fun filterProducts(products: List<Product?>, variant: AppVariant): List<Product?> =
        products.filter { product ->
            product != null && product.isHidden != true && product.view != null &&
                ViewFlags.isSet(product.view, permission.viewFlag)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(permission.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<AccountFilter> {
        override fun createFromParcel(source: Parcel): AccountFilter =
            AccountFilter(Permission.entries[source.readInt()])

        override fun newArray(size: Int): Array<AccountFilter?> = arrayOfNulls(size)
    }
}
