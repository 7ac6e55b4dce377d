package app.buffer

import kotlinx.serialization.KSerializer

/** Serializer of a list of [elementSerializer]'s values, under the name these callers use. */
class CardsUiState<T>(elementSerializer: KSerializer<T>) : SerializerWrapper<T>(elementSerializer)
