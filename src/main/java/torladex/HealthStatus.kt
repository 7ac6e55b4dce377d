package torladex

/**
 * Where the customer's financial health check stands, as the "status" of a
 * [TorlaDexStatusResponse]; Gson reads it by constant name, and an unknown name reads as null.
 */
enum class HealthStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    OUTDATED
}
