package app.logging3

import app.serialization.msgpack.PropertyMap

/**
 * One reply of the data-collection backend, as read by the JSON or MessagePack serializer: the
 * reply's keyed [properties], handed on to the down-request processor.
 */
class DownRequest(val properties: PropertyMap) {
    override fun toString(): String = "DownRequest(properties=${properties.properties})"
}
