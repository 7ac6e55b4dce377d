/*
 * Carries display data for one card between Android components as a Parcelable: ids, image
 * resource numbers, product names, masked numbers and card type. Every constructor path ends in
 * init, which runs perform to check the non-null fields. writeToParcel writes the eight values in
 * a fixed order, and the nested creator reads them back in that same order, with the card type
 * carried as its enum name. The companion CREATOR exposes that creator where Android looks for it.
 */
package mellenix.enrolment2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import cards.CardType
import java.util.Objects

class CardInfoParcel(
    val id: String,
    val graphicRes: Int,
    val thumbRes: Int,
    val productId: String,
    val productName: String,
    val maskedCreditCardNumber: String?,
    val maskedDebitCardNumber: String?,
    val cardType: CardType
) : ActionCallback, Parcelable {
    /**
     * The empty form fills ids and names with empty strings, resource numbers with 0, both masked
     * numbers with null and the type with CardType.UNKNOWN, which still passes perform.
     */
    constructor() : this(
        "",
        0,
        0,
        "",
        "",
        null,
        null,
        CardType.UNKNOWN,
    )

    init {
        perform()
    }

    override fun describeContents() = 0

    override fun perform() {
        Objects.requireNonNull(id)
        Objects.requireNonNull(productId)
        Objects.requireNonNull(productName)
        Objects.requireNonNull(cardType)
    }

    /**
     * Fields must be written in exactly the order createFromParcel reads them. Swapping two writes
     * would load values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(graphicRes)
        dest.writeInt(thumbRes)
        dest.writeString(productId)
        dest.writeString(productName)
        dest.writeString(maskedCreditCardNumber)
        dest.writeString(maskedDebitCardNumber)
        // The enum goes out as its name so the reader can rebuild it with valueOf. A name with no
        // matching constant makes valueOf throw.
        dest.writeString(cardType.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardInfoParcel) return false

        if (id != other.id) return false
        if (graphicRes != other.graphicRes) return false
        if (thumbRes != other.thumbRes) return false
        if (productId != other.productId) return false
        if (productName != other.productName) return false
        if (maskedCreditCardNumber != other.maskedCreditCardNumber) return false
        if (maskedDebitCardNumber != other.maskedDebitCardNumber) return false
        if (cardType != other.cardType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + graphicRes
        result = 31 * result + thumbRes
        result = 31 * result + productId.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + (maskedCreditCardNumber?.hashCode() ?: 0)
        result = 31 * result + (maskedDebitCardNumber?.hashCode() ?: 0)
        result = 31 * result + cardType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardInfoParcelV2(id=$id, graphicRes=$graphicRes, thumbRes=$thumbRes, productId=$productId, productName=$productName, " +
                "maskedCreditCardNumber=$maskedCreditCardNumber, maskedDebitCardNumber=$maskedDebitCardNumber, cardType=$cardType)"
    }

    class CardInfoParcelCreator : Parcelable.Creator<CardInfoParcel> {
        override fun createFromParcel(parcel: Parcel): CardInfoParcel {
            // The !! reads fail on a null for id, productId, productName or the type name, while
            // the two masked numbers may come back null.
            return CardInfoParcel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                CardType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CardInfoParcel?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Android looks for a static field named CREATOR. Naming the companion CREATOR provides it,
     * and delegation forwards both calls to CardInfoParcelCreator.
     */
    companion object CREATOR : Parcelable.Creator<CardInfoParcel> by CardInfoParcelCreator()
}
