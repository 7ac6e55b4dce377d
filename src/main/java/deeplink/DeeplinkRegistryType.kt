package deeplink

/**
 * The feature modules that register their own deep link registry (BaseRegistry); each one's
 * constant is the qualifier that tells its registry apart from the others.
 */
enum class DeeplinkRegistryType {
    TEXTCHAT,
    MWA,
    PREAUTH_CALL,
}
