/*
 * Closed set of navigation targets a savings item can carry; the kotlinx.parcelize plugin
 * generates each variant's Parcelable code, so an action can travel inside an item's parcel.
 */
package savings.model

import android.os.Parcelable
import app.product2.TinkProduct
import app.serialization.AccountDetails
import kotlinx.parcelize.Parcelize

sealed class SavingsMoneyTabAction : Parcelable {

    @Parcelize
    data class GoToTinkProductDetails(
        val tinkProduct: TinkProduct,
    ) : SavingsMoneyTabAction()

    @Parcelize
    data class GoToAccountDetails(
        val savings: AccountDetails,
        val investorClassificationSigned: Boolean,
    ) : SavingsMoneyTabAction()
}
