/*
 * Parcelable header and product list that can be passed between Android components.
 */
package app.insights.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SharedAccountsData(
    val headerString: String?,
    val headerRes: Int?,
    val products: ArrayList<InsightsSettingsProductViewData>,
) : Parcelable
