package app.serialization.msgpack

/**
 * Packs a list entry value of a packed message; [kind] picks how, [target] is the message's
 * [MapEntryPacker].
 */
class ListPackerLambda(val kind: Int, val target: Any?) : (Any) -> Any? {

    override fun invoke(value: Any): Any? {
        when (kind) {
            // A list of collected items (for example installed-package changes), each packed by
            // its kind.
            3 -> (target as MapEntryPacker).packList(value)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}
