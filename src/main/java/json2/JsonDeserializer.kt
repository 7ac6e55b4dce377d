package json2

/** A converter from an element into a value of type T; the same interface as [ElementDeserializer]. */
typealias JsonDeserializer<T> = ElementDeserializer<T>
