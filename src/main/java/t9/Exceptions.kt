package t9

/** kotlinx.serialization's exceptions, under the names their callers import. */
typealias ErrorNotifier = kotlinx.serialization.SerializationException

/** Thrown when a decoder gives a field index that the class does not have. */
class l_2(index: Int) : kotlinx.serialization.SerializationException("An unknown field for index $index")
