package agreement3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a savings agreement is applied for, as the agreements API sends it (the JSON carries the
 * constant name). The fixed SerialName keeps the serialized type name stable.
 */
@Serializable
@SerialName("nb.features.savings.model.agreements.ApplicationMode")
enum class ApplicationMode {
    ONLINE,
    OFFLINE,
}
