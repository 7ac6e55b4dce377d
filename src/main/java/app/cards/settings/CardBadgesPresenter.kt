package app.cards.settings

/**
 * The presenter of the card badges screen under the name its fragment uses: the card selection
 * presenter of the card settings.
 */
typealias CardBadgesPresenter = card.settings.CardSelectionPresenter
