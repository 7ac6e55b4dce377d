package status

/**
 * What the click-to-pay card of the card details screen shows for the card's provider: nothing
 * (HIDE), the enrol button while the card is not enrolled, or the provider's manage link once it is.
 */
enum class ProviderStatus {
    HIDE,
    NOT_ENROLLED,
    ENROLLED
}
