/*
 * Builds a DownRequest from a decoded PropertyMap, for deserialize.
 */
package app.serialization.msgpack

import app.logging3.DownRequest

object ValueUnpacker : (PropertyMap) -> DownRequest {
    override fun invoke(unpacker: PropertyMap) = DownRequest(unpacker)
}
