package model.serial

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive

/** The descriptor of kotlinx.serialization's JsonPrimitive serializer, as a static field. */
object SerialDefaults {

    @JvmField
    val instance: SerialDescriptor = JsonPrimitive.serializer().descriptor
}
