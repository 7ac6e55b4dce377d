/*
 * Carries an enrolment outcome across Android Parcel boundaries: the result status, the provider's
 * id and name, and the enrolled card details. writeToParcel and createFromParcel must keep the
 * same order. The status goes first through its own parcel logic, then four strings follow, with
 * the enums stored by name.
 */
package mellenix.enrolment2

import android.os.Parcel
import android.os.Parcelable
import cards.CardType
import mellenix.status.ResultStatus

data class EnrolmentResultV2(
    val resultState: ResultStatus,
    val providerId: ProviderId,
    val providerName: String,
    val enrolledCardPart: CardType,
    val cardProductName: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        resultState.writeToParcel(dest, flags)
        dest.writeString(providerId.name)
        dest.writeString(providerName)
        dest.writeString(enrolledCardPart.name)
        dest.writeString(cardProductName)
    }
    companion object CREATOR: Parcelable.Creator<EnrolmentResultV2> {
        /**
         * A null string, or a name that is no constant of ProviderId or CardType, throws here
         * instead of building a partial result.
         */
        override fun createFromParcel(source: Parcel) = EnrolmentResultV2(
            ResultStatus.CREATOR.createFromParcel(source),
            ProviderId.valueOf(source.readString()!!),
            source.readString()!!,
            CardType.valueOf(source.readString()!!),
            source.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<EnrolmentResultV2?>(size)
    }
}
