package app.logging3

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable
import org.msgpack.core.MessagePacker

/**
 * One request sent up to the data-collection backend: the [UpMessage]s, the collected
 * [responses] and the [errors] met while collecting, stamped with the time it is sent.
 * Packed under the keys "b1" (messages), "b2" (responses), "b5" (errors) and "b6" (timestamp).
 */
class UpRequest(
    private val upMessages: List<UpMessage>,
    private val responses: List<ResponseData>,
    private val errors: List<Error>
) : Packable {

    /** The send time in epoch milliseconds; set by [updateTimestamp] right before packing. */
    var timestamp: Long = 0L
        private set

    fun getUpMessages(): List<UpMessage> = upMessages

    fun updateTimestamp() {
        timestamp = System.currentTimeMillis()
    }

    override fun pack(packer: PackHandler) {
        packer.obj(4) { entries ->
            entries.packEntry("b1", upMessages) { packList(entries.packer, upMessages, ::packMessage) }
            entries.packEntry("b2", responses) { packList(entries.packer, responses, ::packResponse) }
            entries.packEntry("b5", errors) { packList(entries.packer, errors, ::packError) }
            entries.packEntry("b6", timestamp) { entries.packer.packLong(timestamp) }
        }
    }

    override fun toString(): String =
        "UpRequest(upMessages=$upMessages, responses=$responses, errors=$errors, timestamp=$timestamp)"

    private companion object {

        fun <T> packList(packer: MessagePacker, items: List<T>, packItem: (MessagePacker, T) -> Unit) {
            packer.packArrayHeader(items.size)
            items.forEach { packItem(packer, it) }
        }

        /** A message as three entries: type "b4", args "b3" (name to value) and data "b12". */
        fun packMessage(packer: MessagePacker, message: UpMessage) {
            PackHandler(packer).obj(3) { entries ->
                entries.packEntry("b4", message.getType()) { packer.packString(message.getType()) }
                entries.packEntry("b3", message.getArgs()) { _ ->
                    val args = message.getArgs().orEmpty()
                    packer.packMapHeader(args.size)
                    args.forEach { packer.packString(it.name).packString(it.value) }
                }
                entries.packEntry("b12", message.getData()) { packValue(packer, it) }
            }
        }

        fun packResponse(packer: MessagePacker, response: ResponseData) {
            PackHandler(packer).obj(3) { entries ->
                entries.packEntry("b4", response.name) { packer.packString(response.name) }
                entries.packEntry("b12", response.data) { packValue(packer, it) }
                entries.packEntry("b15", response.errors) { packList(packer, response.errors.orEmpty(), ::packError) }
            }
        }

        /** An error as its code "b13" and message "b14", the keys the permission scopes use. */
        fun packError(packer: MessagePacker, error: Error) {
            PackHandler(packer).obj(2) { entries ->
                entries.packEntry("b13", error.code) { packer.packString(error.code) }
                entries.packEntry("b14", error.message) { packer.packString(error.message) }
            }
        }

        /** Packs a collected value: a [Packable] packs itself, plain values by their kind. */
        fun packValue(packer: MessagePacker, value: Any?) {
            when (value) {
                null -> packer.packNil()
                is Packable -> value.pack(PackHandler(packer))
                is String -> packer.packString(value)
                is Boolean -> packer.packBoolean(value)
                is Float, is Double -> packer.packDouble((value as Number).toDouble())
                is Number -> packer.packLong(value.toLong())
                is List<*> -> packList(packer, value, ::packValue)
                is Map<*, *> -> {
                    packer.packMapHeader(value.size)
                    value.forEach { (key, item) ->
                        packer.packString(key.toString())
                        packValue(packer, item)
                    }
                }
                else -> packer.packString(value.toString())
            }
        }
    }
}
