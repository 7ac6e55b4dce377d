/*
 * Describes the disputed card with Gson field names and round-trips it through a Parcel.
 * writeToParcel puts four strings in order, and createFromParcel reads them back in that same
 * order, so adding or moving a field means changing both methods together.
 */
package app.welleza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class DisputedCard(
    @SerializedName("card_id") val cardId: String,
    @SerializedName("card_category") val cardCategory: CardType,
    @SerializedName("card_holder_name") val cardHolderName: String,
    @SerializedName("account_number") val accountNumber: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        // The enum is stored by its constant name. CardType.valueOf on read throws
        // IllegalArgumentException if that name no longer matches a constant.
        dest.writeString(cardCategory.name)
        dest.writeString(cardHolderName)
        dest.writeString(accountNumber)
    }

    /**
     * [Parcelable.Creator]
     */
    companion object CREATOR : Parcelable.Creator<DisputedCard> {
        override fun createFromParcel(source: Parcel): DisputedCard {
            return DisputedCard(
                cardId = source.readString()!!,
                cardCategory = CardType.valueOf(source.readString()!!),
                cardHolderName = source.readString()!!,
                accountNumber = source.readString()
            )
        }

        override fun newArray(size: Int): Array<DisputedCard?> {
            return arrayOfNulls(size)
        }
    }
}
