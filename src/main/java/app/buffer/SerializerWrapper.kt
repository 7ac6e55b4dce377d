package app.buffer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * Serializer of a list whose elements [elementSerializer] handles; the library's ListSerializer
 * does the work.
 */
open class SerializerWrapper<T>(
    val elementSerializer: KSerializer<T>,
) : KSerializer<List<T>> by ListSerializer(elementSerializer)
