package serializers

import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

/** The serializer of [type] in [module]; throws SerializationException when there is none. */
@Suppress("UNCHECKED_CAST")
fun serializerFor(module: SerializersModule, type: Type): KSerializer<Any?> =
    module.serializer(type) as KSerializer<Any?>
