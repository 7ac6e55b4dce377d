/*
 * Wraps a list of Card objects under the serialized key cards, validates each one through perform,
 * and compares lists by content.
 */
package app.card2

import app.callbacks4.Checkable
import com.google.gson.annotations.SerializedName
class CardList : Checkable {
    @SerializedName("cards")
    private lateinit var _cardList: List<Card>

    /**
     * Each read returns a fresh copy, so callers cannot change the backing list; reading before it
     * is set throws UninitializedPropertyAccessException.
     */
    val cards: List<Card>
        get() = _cardList.toMutableList()

    override fun perform() {
        _cardList.forEach(Card::perform)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is CardList && (_cardList == other._cardList))
    }

    override fun hashCode(): Int {
        return _cardList.hashCode()
    }

    override fun toString(): String {
        return "Cards(_cardList=$_cardList)"
    }
}
