package app.serialization.msgpack

/** The entry writer of a packed map, under the name the packable messages use. */
typealias Packer = MapEntryPacker
