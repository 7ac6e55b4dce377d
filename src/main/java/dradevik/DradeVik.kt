/*
 * Holds the offered DradeVik2 options and the one currently selected, for use with kotlinx
 * serialization.
 */
package dradevik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.savings_common.model.tradingSessions.DradeVik")
data class DradeVik(
    @SerialName("available_options")
    val availableOptions: List<DradeVik2> = emptyList(),
    @SerialName("selected_option")
    val selectedOption: DradeVik2?
)
