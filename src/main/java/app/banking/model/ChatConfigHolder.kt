package app.banking.model

/**
 * What the Tink manage button shows: nothing when the service is off, "manage" when accounts are
 * added, "add" when the service is on but nothing is added yet.
 */
enum class ChatConfigHolder {
    DISABLED,
    ENABLED_ADDED,
    ENABLED_NOT_ADDED,
}
