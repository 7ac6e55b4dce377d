package uistate

/**
 * Which promotion card a card screen may show; the callers map each constant to the card's
 * visibility.
 */
enum class PromoVisibility {
    NO_PROMO,
    MASTER_CARD,
    MASTER_CARD_V2,
    HIDE_PROMO_CARD
}
