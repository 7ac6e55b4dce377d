package app.cards2

import app.card2.CardFeatureContent

/**
 * Receives the card feature content map (keyed by product code) and shows the features of
 * [productCode] on the presenter's view. Content without a feature list shows an empty list.
 */
class CardFeatureContentConsumer(
    private val productCode: String,
    private val presenter: CardBlockPresenter
) : I8.e_2<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(content: Any) {
        val features = (content as Map<String, CardFeatureContent>)[productCode]?.features
        presenter.view().showMessages(ArrayList<String?>(features ?: emptyList()))
    }
}
