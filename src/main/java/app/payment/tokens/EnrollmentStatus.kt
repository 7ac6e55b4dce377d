package app.payment.tokens

/**
 * The state of a card's token in the wallet. The wallet's status codes 2 to 5 map to PENDING,
 * NEEDS_IAV, SUSPENDED and ACTIVE; NOT_FOUND means the card has no token.
 */
enum class EnrollmentStatus {
    UNKNOWN,
    NOT_FOUND,
    PENDING,
    NEEDS_IAV,
    SUSPENDED,
    ACTIVE
}
