package app.carddetails

import app.cardformat.CardNumberFormatter

/** The rows of the card details view. */
object CardDetails {

    /**
     * A card number row: the [number] as the card data gives it, shown grouped by [format] (group
     * sizes) and joined by [separator] (ScreenActionDispatcher kind 9 builds its text state).
     */
    data class Row(
        val number: CharSequence,
        val format: List<Int> = CardNumberFormatter.DEFAULT_FORMAT,
        val separator: String = " ",
    )
}
