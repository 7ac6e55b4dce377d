package app.tasks2

/**
 * Remembers the card whose token was last pushed to Google Pay, so the push-tokenize result that
 * comes back to the activity can be matched to that card.
 */
class ProvisionedCardHolder {

    /** The id of the card being added to Google Pay; null before the first push. */
    var cardId: String? = null
        private set

    fun updateId(id: String?) {
        cardId = id
    }
}
