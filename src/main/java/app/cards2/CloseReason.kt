package app.cards2

/**
 * The reason picked for blocking or closing a card, by its position in the screen's reason list
 * (the block flow treats 0, 2 and 3 as reasons a replacement card follows).
 */
class CloseReason(private val position: Int) {
    /** The reason's position in the list, as the block flow compares it. */
    fun index(): Int = position
}
