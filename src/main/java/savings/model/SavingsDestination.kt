package savings.model

/** Where a savings entry point leads: the savings micro web app, or its native landing page. */
enum class SavingsDestination {
    SAVINGS_MWA,
    SAVINGS_MWA_NATIVE_LANDING,
}
