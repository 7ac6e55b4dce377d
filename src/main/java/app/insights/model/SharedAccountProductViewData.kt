package app.insights.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every constructor property is written to the parcel, so a new one must be parcelable too.
 */
@Parcelize
data class SharedAccountProductViewData(
    val primaryLabel: String,
    val secondaryLabel: String,
    @set:JvmName("setIncluded")
    var isIncluded: Boolean,
    val isIncludedOriginally: Boolean,
    val productId: String,
    val checkProductCode: Boolean,
    @set:JvmName("setSharedAccount")
    var isSharedAccount: Boolean,
    val isSharedAccountOriginally: Boolean,
    val isClosed: Boolean,
) : Parcelable {
    /** Whether the product code is looked up for a localized name (same as [checkProductCode]). */
    val isChecked: Boolean
        get() = checkProductCode
}
