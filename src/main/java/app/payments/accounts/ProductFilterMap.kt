/*
 * Maps product categories to optional filters and parcels them as a count followed by category and
 * filter pairs. Pairs are written in the map's iteration order, which is enum order for the
 * default EnumMap. Reading rebuilds them into a LinkedHashMap, which keeps that order.
 */
package app.payments.accounts

import android.os.Parcel
import android.os.Parcelable
import finance.product.FilterValue
import java.util.AbstractMap
import java.util.EnumMap
import java.util.LinkedHashMap

class ProductFilterMap(private val productFilterMap: AbstractMap<ProductCategory, FilterValue?> = EnumMap(ProductCategory::class.java)) : Parcelable {

    /**
     * Putting a category again replaces its filter, so each category keeps a single entry.
     */
    fun putFilter(productCategory: ProductCategory, filter: FilterValue?) {
        productFilterMap.put(productCategory, filter)
    }

    /**
     * Returns a copy of the keys taken at call time, in the map's iteration order.
     */
    val productCategories: List<ProductCategory>
        get() = productFilterMap.keys.toList()

    /** The filter of each category, null for a category put without one. */
    val filters: Map<ProductCategory, FilterValue?>
        get() = productFilterMap

    override fun describeContents(): Int = 0

    /**
     * The count goes first so the creator knows how many pairs to read; each pair is the
     * category's own parcel form, then the filter, which may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(productFilterMap.size)

        productFilterMap.entries.forEach {
            it.key.writeToParcel(dest, flags)
            dest.writeParcelable(it.value, flags)
        }
    }

    class ProductFilterMapCreator : Parcelable.Creator<ProductFilterMap> {
        override fun createFromParcel(parcel: Parcel): ProductFilterMap {
            val size = parcel.readInt()
            return LinkedHashMap<ProductCategory, FilterValue?>(size).apply {
                for (i in 0 until size) {
                    // Reads the category before the filter, matching writeToParcel, and resolves
                    // the filter's class with this class's loader.
                    put(
                        ProductCategory.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable<FilterValue>(ProductFilterMap::class.java.classLoader)
                    )
                }
            }.let(::ProductFilterMap)
        }

        override fun newArray(size: Int) = arrayOfNulls<ProductFilterMap>(size)
    }

    companion object {
        @JvmField val CREATOR = ProductFilterMapCreator()
    }
}
