package t9

/** Thrown when a decoder gives a field index that the class does not have. */
class l_2(index: Int) : kotlinx.serialization.SerializationException("An unknown field for index $index")
