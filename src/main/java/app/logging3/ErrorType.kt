package app.logging3

/**
 * What went wrong while collecting device data; [code] is what an [Error] reports for it. The
 * server's own short codes (such as "a105") are known only for the errors built directly with
 * [Error], so these types report their own name.
 */
enum class ErrorType {
    UNEXPECTED,
    INVALID_JSON_SYNTAX,
    NET_CFG_CONTENT_ERROR,
    IS_SUSPICIOUS_SHARED_OBJECT_IN_MEMORY_ERROR,
    STORAGE_TYPE_ERROR,
    SIM_INFO_ERROR,
    SYSTEM_PROPERTY_ERROR,
    TELEPHONY_ERROR;

    val code: String
        get() = name
}
