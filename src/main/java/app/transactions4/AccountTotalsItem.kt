package app.transactions4

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import java.time.LocalDate

/**
 * A totals row of a product's transaction list (a loan's transactions of one period, or an
 * account balance line): the period it covers, its total and, for loans, the sum paid. Start
 * date, end date and total are required; [perform] checks them after parsing.
 */
data class AccountTotalsItem(
    @SerializedName("title")
    val title: String?,

    @SerializedName("type")
    private val _type: Type?,

    @SerializedName("start_date")
    val startDate: LocalDate?,

    @SerializedName("end_date")
    val endDate: LocalDate?,

    @SerializedName("sum")
    val sum: BigDecimal?,

    @SerializedName("total")
    private val _total: BigDecimal?
) : ActionCallback, Parcelable {

    /** What the total stands for; its title names the row when the item has no title. */
    enum class Type(@StringRes val titleRes: Int) {
        @SerializedName("booked_balance")
        BOOKED_BALANCE(R.string.G_BookedBalance),

        @SerializedName("available_balance")
        AVAILABLE_BALANCE(R.string.G_AvailableBalance),

        @SerializedName("total")
        TOTAL(R.string.G_Total)
    }

    /** A row without a type is a plain total. */
    val type: Type
        get() = _type ?: Type.TOTAL

    val total: BigDecimal
        get() = _total!!

    /** The amount shown as the row's balance. */
    val number: BigDecimal
        get() = total

    val accountBalanceIsNegative: Boolean
        get() = total < BigDecimal.ZERO

    /** The date the totals are given for: the end of the period. */
    val date: LocalDate?
        get() = endDate

    val period: ClosedRange<LocalDate>
        get() = startDate!!..endDate!!

    override fun perform() {
        Preconditions.assertNotNull(startDate, "start_date")
        Preconditions.assertNotNull(endDate, "end_date")
        Preconditions.assertNotNull(_total, "total")
    }

    override fun describeContents(): Int = 0

    /** The write order must match [CREATOR] field for field. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(_type?.ordinal ?: -1)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeSerializable(sum)
        parcel.writeSerializable(_total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountTotalsItem> = object : Parcelable.Creator<AccountTotalsItem> {
            override fun createFromParcel(parcel: Parcel): AccountTotalsItem {
                val title = parcel.readString()
                val typeIndex = parcel.readInt()
                return AccountTotalsItem(
                    title = title,
                    _type = if (typeIndex >= 0) Type.values()[typeIndex] else null,
                    startDate = parcel.readSerializable() as LocalDate?,
                    endDate = parcel.readSerializable() as LocalDate?,
                    sum = parcel.readSerializable() as BigDecimal?,
                    _total = parcel.readSerializable() as BigDecimal?
                )
            }

            override fun newArray(size: Int): Array<AccountTotalsItem?> = arrayOfNulls(size)
        }
    }
}
