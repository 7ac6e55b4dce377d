package app.serialization.msgpack


/** A message that writes itself into a MessagePack stream through [PackHandler]. */
interface Packable {
    fun pack(packer: PackHandler)
}
