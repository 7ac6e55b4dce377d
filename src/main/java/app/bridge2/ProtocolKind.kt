package app.bridge2

/**
 * The message protocol an up-request is serialized in. [path] is the protocol version sent with the
 * post (the X-AFS-SDK-Protocol-Version header): 2 for the binary MessagePack body, 3 for JSON.
 */
enum class ProtocolKind(val path: Int) {
    JSON(3),
    MESSAGE_PACK(2),
}
