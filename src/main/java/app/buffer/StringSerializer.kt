package app.buffer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/** The library's serializer of non-null strings as an object of its own type. */
object StringSerializer : KSerializer<String> by String.serializer()
