package app.buffer

import kotlinx.serialization.KSerializer

/** Serializer of a map, under the name these callers use: see [KeyValueSerializer]. */
class ErrorAction<K, V>(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>,
) : KeyValueSerializer<K, V>(keySerializer, valueSerializer)
