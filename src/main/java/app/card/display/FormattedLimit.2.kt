package app.card.display

/**
 * Pairs the display text for a limit with whether an error state is shown.
 */
data class FormattedLimit(val formattedLimit: String, val showError: Boolean)
