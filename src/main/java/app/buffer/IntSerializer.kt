package app.buffer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/** The library's serializer of ints as an object of its own type. */
object IntSerializer : KSerializer<Int> by Int.serializer()
