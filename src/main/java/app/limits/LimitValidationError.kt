package app.limits

/**
 * Why an entered payment limit is refused: it is not a number, it is at or above the daily limit
 * allowed, or it is zero or less (nothing entered).
 */
enum class LimitValidationError {
    NOT_A_NUMBER,
    EXCEEDS_DAILY_LIMIT,
    EMPTY
}
