package app.serialization.msgpack

import app.dispatch.PackHandler

/** A message that writes itself into a MessagePack stream through [PackHandler]. */
interface Packable {
    fun pack(packer: PackHandler)
}
