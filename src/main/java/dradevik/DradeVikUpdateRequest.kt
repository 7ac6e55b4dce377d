/*
 * Serializable wrapper that carries the single DradeVik2 option to confirm, stored under the
 * confirmation_option key.
 */
package dradevik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.savings_common.model.tradingSessions.DradeVikUpdateRequest")
data class DradeVikUpdateRequest(
    @SerialName("confirmation_option")
    val confirmationOption: DradeVik2
)
