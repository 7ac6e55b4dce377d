/*
 * Card display data that travels between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order, with the card type sent as its enum name and
 * isActive sent as 1 or 0.
 */
package app.enrolment3

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import cards.CardType
import java.util.Objects

data class CardInfoParcel(
  val id: String,
  val graphicRes: Int,
  val thumbRes: Int,
  val productId: String,
  val productName: String,
  val maskedCreditCardNumber: String?,
  val maskedDebitCardNumber: String?,
  val cardType: CardType,
  val isActive: Boolean
) : ActionCallback, Parcelable {

  /**
   * Placeholder card with UNKNOWN type, zero resource ids and empty strings, which still pass
   * perform.
   */
  constructor() : this(id = "", graphicRes = 0, thumbRes = 0, productId = "", productName = "", maskedCreditCardNumber = null, maskedDebitCardNumber = null, cardType = CardType.UNKNOWN, isActive = false) {
  }

  /**
   * Runs on every instance, so both constructors and unparcelling apply the checks.
   */
  init {
    perform()
  }

  override fun perform() {
    Objects.requireNonNull(id)
    Objects.requireNonNull(productName)
    Objects.requireNonNull(productId)
    Objects.requireNonNull(cardType)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    parcel.writeString(id)
    parcel.writeInt(graphicRes)
    parcel.writeInt(thumbRes)
    parcel.writeString(productId)
    parcel.writeString(productName)
    parcel.writeString(maskedCreditCardNumber)
    parcel.writeString(maskedDebitCardNumber)
    parcel.writeString(cardType.name)
    parcel.writeInt(if (isActive) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<CardInfoParcel> {
    /**
     * Reads fields in the order they were written. The !! throws if id, productId or productName
     * came back null, and valueOf throws for an unknown enum name.
     */
    override fun createFromParcel(parcel: Parcel) = CardInfoParcel(
      parcel.readString()!!,
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString(),
      parcel.readString(),
      cardType = CardType.valueOf(parcel.readString()!!),
      isActive = parcel.readInt() != 0
    )

    override fun newArray(size: Int) = arrayOfNulls<CardInfoParcel>(size)
  }
}
