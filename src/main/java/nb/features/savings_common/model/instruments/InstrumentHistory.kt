/*
 * Holds an optional period and a list of PriceHistoryUnit items, serialized under the name list.
 * Its perform passes that list to requireField, then calls perform on each unit in order. An empty
 * list runs no unit checks.
 */
package nb.features.savings_common.model.instruments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import preconditions.requireField
import validation.Action

@Parcelize
@Serializable
data class InstrumentHistory(
    val period: String?,
    @SerialName("list")
    val priceHistoryUnit: List<PriceHistoryUnit>
) : Parcelable, Action {

    override fun perform() {
        requireField(priceHistoryUnit, "list")
        priceHistoryUnit.forEach {
            it.perform()
        }
    }
}
