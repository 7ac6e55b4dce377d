package tink

/** Whether the customer's Tink subscription is active. */
enum class TinkStatus {
    ACTIVE,
    INACTIVE
}
