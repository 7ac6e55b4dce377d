/*
 * Holds one period: a name, a resolution and start and end times as epoch milliseconds, read by
 * Gson under the annotated names and passed between Android components as a Parcelable. Each date
 * getter turns the stored milliseconds into a LocalDate through InsightsUtils. The constructor
 * runs perform(), so an instance built from a parcel checks its fields when it is created.
 * writeToParcel and PeriodCreator must use the same field order: name, resolution, end, start.
 */
package pfm.data

import android.os.Parcel
import android.os.Parcelable
import app.dispatch7.InsightsUtils
import app.callbacks4.ActionCallback
import java.time.LocalDate
import com.google.gson.annotations.SerializedName

class FinancialPeriod internal constructor(@field:SerializedName("name") val name: String, @field:SerializedName("resolution") val resolution: PeriodMode, @field:SerializedName("end_date") private val endTimestamp: Long, @field:SerializedName("start_date") private val startTimestamp: Long) : ActionCallback, Parcelable {

    /**
     * Converted again on every read; nothing is cached.
     */
    val endDate: LocalDate
        get() = InsightsUtils.toLocalDateFromMillis(endTimestamp)

    val endDateMillis: Long
        get() = endTimestamp

    val startDate: LocalDate
        get() = InsightsUtils.toLocalDateFromMillis(startTimestamp)

    val startDateMillis: Long
        get() = startTimestamp

    init {
        perform()
    }

    // Fails fast when deserialization left required fields null.
    override fun perform() {
        name!!
        resolution!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Stored as the enum constant's name; createFromParcel maps it back with valueOf, which
        // throws IllegalArgumentException if no PeriodMode constant has that name.
        dest.writeString(resolution.name)
        // End is written before start because createFromParcel passes its two reads in the
        // constructor's parameter order, endTimestamp then startTimestamp.
        dest.writeLong(endTimestamp)
        dest.writeLong(startTimestamp)
    }

    class PeriodCreator : Parcelable.Creator<FinancialPeriod> {
        override fun createFromParcel(parcel: Parcel): FinancialPeriod {
            return FinancialPeriod(
                parcel.readString()!!,
                PeriodMode.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FinancialPeriod?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialPeriod> = PeriodCreator()
    }

}
