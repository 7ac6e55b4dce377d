package t9

import app.descriptor.ElementDescriptor
import app.reader.Decoder
import app.reader.Encoder

/** Writes values of type T to an Encoder, element by element as its descriptor lays them out. */
interface TypeConverter<in T> {

    fun getDescriptor(): ElementDescriptor

    fun serialize(encoder: Encoder, value: T)
}

/** Reads a value of type T from a Decoder, element by element as its descriptor lays them out. */
interface EntityResolver<out T> {

    fun getDescriptor(): ElementDescriptor

    fun deserialize(decoder: Decoder): T
}
