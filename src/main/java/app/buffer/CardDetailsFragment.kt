package app.buffer

/** kotlinx.serialization's SerialDescriptor under the name these codecs use. */
typealias CardDetailsFragment = kotlinx.serialization.descriptors.SerialDescriptor
