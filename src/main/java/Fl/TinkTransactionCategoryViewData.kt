/*
 * Category row data; @Parcelize generates the Parcelable code, so instances can be written to a
 * Parcel.
 */
package Fl

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TinkTransactionCategoryViewData constructor(
    val categoryName: String?,
    val categorySubName: String?,
    val categoryIcon: Int,
    val categoryId: String,
    val selected: Boolean,
) : Parcelable
