/*
 * Bundles a dispute id, card, transactions, contact information and grounds into one
 * Gson-serializable request, and parcels it by writing each part's own parcel format inline.
 * writeToParcel and createFromParcel must walk the five parts in the same order, because each
 * nested writer leaves the parcel positioned for the next part.
 */
package app.welleza

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.contact.ContactInformation
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class WelleZaUpdateRequest(
    @SerializedName("card_dispute_id") val welleZaId: String,
    @SerializedName("card") val card: DisputedCard,
    @SerializedName("transactions") val transactions: List<DisputedTransaction>,
    @SerializedName("contact_info") val contactInformation: ContactInformation,
    @SerializedName("grounds_of_dispute") val groundsOfDispute: GroundsOfDispute
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(welleZaId)
        // The card is written inline without a class name, so the reader calls
        // DisputedCard.CREATOR directly instead of readParcelable.
        card.writeToParcel(dest, flags)
        for (item in RxHelpers.writeSizeAndIterate(transactions, dest)) {
            (item as DisputedTransaction).writeToParcel(dest, flags)
        }
        contactInformation.writeToParcel(dest, flags)
        groundsOfDispute.writeToParcel(dest, flags)
    }

    /**
     * [Parcelable.Creator]
     */
    companion object CREATOR : Parcelable.Creator<WelleZaUpdateRequest> {
        override fun createFromParcel(source: Parcel): WelleZaUpdateRequest {
            return WelleZaUpdateRequest(
                welleZaId = source.readString()!!,
                card = DisputedCard.CREATOR.createFromParcel(source),
                transactions = run {
                    // Size first, then each transaction in order
                    val size = source.readInt()
                    // The count comes from the parcel, so a count of zero builds an empty list
                    // without entering the loop. A negative count makes this ArrayList constructor
                    // throw IllegalArgumentException.
                    val list = ArrayList<DisputedTransaction>(size)
                    for (i in 0 until size) {
                        list.add(DisputedTransaction.CREATOR.createFromParcel(source))
                    }
                    list
                },
                contactInformation = ContactInformation.CREATOR.createFromParcel(source),
                groundsOfDispute = parcelableCreator<GroundsOfDispute>().createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<WelleZaUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
