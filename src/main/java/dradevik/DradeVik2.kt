package dradevik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How a trade is confirmed: by signing, or not at all. The wire names are lower case, "signing" first. */
@Serializable
@SerialName("nb.features.savings_common.model.tradingSessions.DradeVikOption")
enum class DradeVik2 {
    @SerialName("signing")
    SIGNING,

    @SerialName("none")
    NONE,
}
