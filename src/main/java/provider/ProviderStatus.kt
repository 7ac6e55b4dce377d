package provider

/** Whether Tink offers a provider now, as its provider list reports it. */
enum class ProviderStatus {
    ENABLED,
    TEMPORARY_DISABLED,
    DISABLED,
    OBSOLETE,
}
