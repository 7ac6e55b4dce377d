package bridge

/**
 * The protocol version an up-message of the bridge is sent with: V1 for plain messages, V2 for
 * the ones that carry a frontend integration message.
 */
enum class AccountListError {
    V1,
    V2
}
