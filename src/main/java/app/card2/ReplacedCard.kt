/*
 * Describes a replaced card record with its id, category, product code, masked number and a flag
 * for whether the number stayed the same, and moves it through a Parcel. Construction does not
 * call perform, so its checks run only when a caller invokes it.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.Checkable
import app.session2.isNotEmpty
import cards.CardType
import com.google.gson.annotations.SerializedName
data class ReplacedCard(
    @SerializedName("card_id")
    private val cardId: String,
    @SerializedName("card_category")
    private val cardCategory: CardType,
    @SerializedName("product_code")
    private val productCode: String,
    @SerializedName("masked_card_number")
    val maskedCardNumber: String,
    @SerializedName("has_same_card_number")
    val hasSameCardNumber: Boolean
) : Checkable,
    Parcelable {

    /**
     * cardCategory and hasSameCardNumber are not checked here.
     */
    override fun perform() {
        cardId.isNotEmpty(null)
        productCode.isNotEmpty(null)
        maskedCardNumber.isNotEmpty(null)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplacedCard> = ReplacedCardCreator()
    }

    class ReplacedCardCreator : Parcelable.Creator<ReplacedCard> {
        override fun createFromParcel(parcel: Parcel): ReplacedCard {
            return ReplacedCard(
                cardId = parcel.readString()!!,
                cardCategory = CardType.valueOf(parcel.readString()!!),
                productCode = parcel.readString()!!,
                maskedCardNumber = parcel.readString()!!,
                hasSameCardNumber = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReplacedCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        // The category travels as its enum constant name and comes back through CardType.valueOf,
        // which throws IllegalArgumentException for a name that matches no constant.
        dest.writeString(cardCategory.name)
        dest.writeString(productCode)
        dest.writeString(maskedCardNumber)
        // The Boolean is encoded as 1 or 0; the creator treats any non-zero int as true.
        dest.writeInt(if (hasSameCardNumber) 1 else 0)
    }
}
