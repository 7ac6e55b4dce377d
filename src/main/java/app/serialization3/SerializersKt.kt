/*
 * Small helpers around kotlinx.serialization for building map serializers and nullable
 * serializers.
 */
package app.serialization3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> = MapSerializer(keySerializer, valueSerializer)

/**
 * If the descriptor is already nullable, the serializer is cast rather than wrapped again, so
 * nullability is never wrapped twice.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> = if (this.descriptor.isNullable) this as KSerializer<T?> else this.nullable

// Only touches the shared string serializer instance.
fun String.Companion.initStringCompanion() {
    String.serializer()
}
