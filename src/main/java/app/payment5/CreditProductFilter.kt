/*
 * Narrows a product list to active credit-type products. The filter is also Parcelable so it can
 * travel in a Parcel. It has no fields, so writing stores one int, and reading discards that int
 * and builds a fresh instance.
 */
package app.payment5

import android.os.Parcel
import android.os.Parcelable
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import nb.common.config.AppVariant
import finance.product.FilterValue

class CreditProductFilter : FilterValue, Parcelable {
    override fun filterProducts(products: List<Product?>, variant: AppVariant): ArrayList<Product?> {
        // Input order is kept, and matches go into a new list while the input list is left as it
        // was.
        val filteredProducts = ArrayList<Product?>()
        for (product in products) {
            // Keeps only CREDIT or COMBINED products whose view exists and is active and whose
            // fallback card is ACTIVE. A null list element throws at the first !!.
            if (setOf(ProductSubCategory.CREDIT, ProductSubCategory.COMBINED).contains(product!!.settings) 
                && product!!.view != null && product!!.view!!.isActive() 
                && product!!.fallbackCard == CardLifecycleState.ACTIVE) {
                
                filteredProducts.add(product)
            }
        }
        return filteredProducts
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This int is the whole payload, and createFromParcel reads exactly one int back. The two
        // must stay paired, or later values in the same Parcel are read from the wrong position.
        dest.writeInt(1)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditProductFilter> = object : Parcelable.Creator<CreditProductFilter> {
            override fun createFromParcel(parcel: Parcel): CreditProductFilter {
                // Reading the marker keeps the Parcel position in step with writeToParcel.
                parcel.readInt()
                return CreditProductFilter()
            }
            
            override fun newArray(size: Int): Array<CreditProductFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
