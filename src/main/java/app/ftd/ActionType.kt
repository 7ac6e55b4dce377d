package app.ftd

/** The option chosen for a fixed term deposit at maturity; NONE until the user picks one. */
enum class ActionType {
    NONE,
    RENEW,
    CLOSE
}
