package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.callbacks4.ActionCallback
import faq.model.common.uitoolkit.R
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * The personal-banking-adviser ("pba") part of an advisor: the adviser's relation to the customer
 * and, when given, the adviser's role.
 */
data class PbaDetails(
        @SerializedName("type")
        val type: Type,
        @SerializedName("advisor_type")
        val advisorType: AdvisorType?,
        /** Whether the adviser can be booked now; null (absent from the response) counts as available. */
        @SerializedName("is_available")
        val available: Boolean? = null
) : Parcelable, ActionCallback {

    /** The adviser's relation to the customer; anything but the personal adviser is a specialist. */
    enum class Type(@StringRes val labelRes: Int) {
        PERSONAL_BANKING_ADVISOR(R.string.PreBookedMeeting_Pba_PersonalBankingAdvisor),
        SPECIALIST(R.string.PreBookedMeeting_Pba_Specialist);

        /** The same text as [labelRes]. */
        val stringResId: Int
            get() = labelRes
    }

    /** The adviser's role, which picks the role title and description. */
    enum class AdvisorType(@StringRes val labelRes: Int) {
        PRIVATE_BANKER(R.string.PreBookedMeeting_AdvisorType_PrivateBanker),
        PREMIUM_WEALTH_ADVISER(R.string.PreBookedMeeting_AdvisorType_PremiumWealthAdviser),
        PERSONAL_BANK_ADVISER(R.string.PreBookedMeeting_AdvisorType_PersonalBankAdviser),
        DAILY_BANKER(R.string.PreBookedMeeting_AdvisorType_DailyBanker)
    }

    /** An unavailable adviser is listed disabled; only an explicit false makes it unavailable. */
    val isAvailable: Boolean
        get() = available != false

    override fun perform() {
        Objects.requireNonNull(type)
    }

    override fun describeContents(): Int = 0

    /** The type by name, then a presence flag and the advisor type's name, then the availability flag; read back in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        if (advisorType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(advisorType.name)
        }
        dest.writeInt(if (isAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PbaDetails> = PbaDetailsCreator()
    }

    class PbaDetailsCreator : Parcelable.Creator<PbaDetails> {
        override fun createFromParcel(`in`: Parcel): PbaDetails {
            val type = Type.valueOf(`in`.readString()!!)
            val advisorType = if (`in`.readInt() == 0) null else AdvisorType.valueOf(`in`.readString()!!)
            val isAvailable = `in`.readInt() != 0
            return PbaDetails(type, advisorType, isAvailable)
        }

        override fun newArray(size: Int): Array<PbaDetails?> = arrayOfNulls(size)
    }
}
