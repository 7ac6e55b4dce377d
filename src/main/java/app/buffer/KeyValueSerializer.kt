package app.buffer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer

/**
 * Serializer of a map with keys handled by [keySerializer] and values by [valueSerializer]; the
 * library's MapSerializer does the work and keeps the entry order.
 */
open class KeyValueSerializer<K, V>(
    val keySerializer: KSerializer<K>,
    val valueSerializer: KSerializer<V>,
) : KSerializer<Map<K, V>> by MapSerializer(keySerializer, valueSerializer)
