/*
 * Carries two optional card notices, a renewal and a preapproved credit raise, and moves them
 * through a Parcel. Each notice goes as a presence flag followed by its own fields, renewal first.
 * Construction runs perform, which checks only the credit raise offer, not the renewal notice.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class CardNotifications(
    @SerializedName("card_renewal") private val cardRenewal: RenewalNotification?,
    @SerializedName("preapproved_credit_raise") private val cardPreapprovedCreditRaise: CreditRaiseOffer?
) : ActionCallback, Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<CardNotifications> = object : Parcelable.Creator<CardNotifications>
        {
            // Kotlin evaluates arguments in the order written, so the renewal's flag and fields
            // are consumed before the credit raise flag, mirroring writeToParcel.
            override fun createFromParcel(source: Parcel): CardNotifications = CardNotifications(
                cardRenewal = if (source.readInt() == 0) null else RenewalNotification.CREATOR.createFromParcel(source),
                cardPreapprovedCreditRaise = if (source.readInt() == 0) null else CreditRaiseOffer.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<CardNotifications?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun perform()
    {
        cardPreapprovedCreditRaise?.perform()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.apply {
            cardRenewal.let {
                if (it == null)
                {
                    writeInt(0)
                } else
                {
                    writeInt(1)
                    // Writes the fields inline rather than via writeParcelable, so no class name
                    // precedes them.
                    it.writeToParcel(this, flags)
                }
            }
            cardPreapprovedCreditRaise.let {
                if (it == null)
                {
                    writeInt(0)
                } else
                {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    init
    {
        perform()
    }
}
