package tracking

/**
 * Reasons a Cytezo panel fails to show its data; the constant's name is logged as the reason.
 */
enum class SubaioErrorCode {
    CYTEZO_ERROR_NULL,
    CYTEZO_ERROR_NO_TEMPLATE,
    CYTEZO_ERROR_VIEW_TIMEOUT,
    CYTEZO_ERROR_INTERNAL_ERROR,
    CYTEZO_ERROR_UNDERLYING
}
