package nb.common.networking.rest

/**
 * A JSON Patch operation built from a [Type]; the same body as [RestRequest].
 */
class PatchOperation(type: RestRequest.Method, path: String, value: Any?) : RestRequest(type, path, value) {

    /** The operations under the name these callers use. */
    object Type {
        @JvmField val REPLACE = RestRequest.Method.REPLACE
        @JvmField val REMOVE = RestRequest.Method.REMOVE
    }
}
