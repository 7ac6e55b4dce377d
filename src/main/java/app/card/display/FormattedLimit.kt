package app.card.display

/**
 * Pairs the display text for a limit with whether an error state is shown.
 * Result of formatAmount. The text is plain digits when no maximum or rounding step applies, and
 * showError is set only when the rounded limit exceeds the maximum.
 */
data class FormattedLimit(val formattedLimit: String, val showError: Boolean)
