package serialization

/** Writes values of type [T] out: kotlinx.serialization's SerializationStrategy. */
typealias Saver<T> = kotlinx.serialization.SerializationStrategy<T>
