/*
 * Enrolment outcome passed between Android components as a Parcelable. The parcel begins with the
 * ResultState, written by its own writeToParcel and read by ResultState.CREATOR, followed by the
 * strings in order with the card type as its enum name.
 */
package app.enrolment3

import android.os.Parcel
import android.os.Parcelable
import cards.CardType
import enrolment.ResultState

data class EnrolmentResult (
  val resultState: ResultState,
  val providerId: String,
  val providerName: String,
  val enrolledCardPart: CardType,
  val cardProductName: String
) : Parcelable {

  /**
   * For results with only a state and a provider: the names are empty and the card type is
   * UNKNOWN.
   */
  constructor(resultState: ResultState, providerId: String) : this (resultState, providerId, "", cardProductName = "", enrolledCardPart = CardType.UNKNOWN) {}

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    resultState.writeToParcel(parcel, flags)
    parcel.writeString(providerId)
    parcel.writeString(providerName)
    parcel.writeString(enrolledCardPart.name)
    parcel.writeString(cardProductName)
  }

  companion object CREATOR : Parcelable.Creator<EnrolmentResult> {
    /**
     * The !! throws on a null string, and valueOf throws on an unknown enum name.
     */
    override fun createFromParcel(parcel: Parcel) = EnrolmentResult(
      ResultState.CREATOR.createFromParcel(parcel),
      parcel.readString()!!,
      parcel.readString()!!,
      CardType.valueOf(parcel.readString()!!),
      parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<EnrolmentResult>(size)
  }

}
