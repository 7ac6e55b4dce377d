package serialization

/** Reads values of type [T] in: kotlinx.serialization's DeserializationStrategy. */
typealias Loader<T> = kotlinx.serialization.DeserializationStrategy<T>
