/*
 * Describes a payment's repeat schedule with optional, mutable fields: count, interval, frequency,
 * last-day flag, end date held as ISO text, and the series id and status. endLocalDate and
 * setEndDate convert between that text and LocalDate. Equality and hashing treat a missing
 * frequency as 1 and a missing last-day flag as false, and leave out recurringSeriesId. In the
 * parcel, each nullable number, flag or enum-like value is a presence int followed by the value,
 * while the two strings rely on writeString's own null handling; the creator reads exactly this
 * sequence.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import com.google.gson.annotations.SerializedName
data class RecurringPayment(
        @SerializedName("count") var count: Int? = null,
        @SerializedName("interval") var interval: RecurrenceInterval? = null,
        @SerializedName("frequency") var frequency: Int? = null,
        @SerializedName("lastday") var lastDay: Boolean? = null,
        @SerializedName("end_date") var endDate: String? = null,
        @SerializedName("recurring_series_id") var recurringSeriesId: String? = null,
        @SerializedName("recurring_series_status") var recurringSeriesStatus: PaymentStatus? = null
) : Parcelable {

    constructor(source: RecurringPayment) : this(
            count = source.count,
            interval = source.interval,
            frequency = source.frequency,
            lastDay = source.lastDay,
            endDate = source.endDate,
            recurringSeriesId = source.recurringSeriesId,
            recurringSeriesStatus = source.recurringSeriesStatus)

    /**
     * Parses on every read; no end date, or text that is not an ISO date, gives null instead of an
     * exception.
     */
    val endLocalDate: LocalDate?
        get() = endDate?.let {
            try {
                LocalDate.parse(it, DateTimeFormatter.ISO_DATE)
            } catch (e: DateTimeParseException) {
                null
            }
        }

    /**
     * Passing null clears the date just as clearEndDate does; a date is stored as year-month-day
     * text that endLocalDate can parse back.
     */
    fun setEndDate(value: LocalDate?) {
        endDate = value?.format(DateTimeFormatter.ISO_DATE)
    }

    fun clearEndDate() {
        endDate = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecurringPayment) return false
        // These defaults make a null frequency equal to 1 and a null lastDay equal to false, so
        // frequency null and frequency 1 compare equal; recurringSeriesId is never compared.
        val currentFrequency = frequency ?: 1
        val otherFrequency = other.frequency ?: 1
        val currentLastDay = lastDay ?: false
        val otherLastDay = other.lastDay ?: false

        // interval and status are compared by reference rather than with equals.
        if (interval !== other.interval) return false
        if (count != other.count) return false
        if (currentFrequency != otherFrequency) return false
        if (endDate != other.endDate) return false
        if (recurringSeriesStatus !== other.recurringSeriesStatus) return false

        return currentLastDay == otherLastDay
    }

    override fun hashCode(): Int {
        // recurringSeriesId is left out here too, matching equals.
        var result = (count ?: 0) * 31
        result = (result + (interval?.hashCode() ?: 0)) * 31
        // Same defaults as equals, so equal objects hash alike
        result = (result + (frequency ?: 1)) * 31
        result = (result + (lastDay ?: false).hashCode()) * 31
        result = (result + (endDate?.hashCode() ?: 0)) * 31
        return result + (recurringSeriesStatus?.hashCode() ?: 0)
    }

    /**
     * An absent interval counts as valid on its own; once an interval is set, frequency, count and
     * lastDay must all be present, so an interval with a null count gives false. endDate and the
     * series fields are not checked.
     */
    fun isValidRecurrence(): Boolean =
            (interval == null) || (frequency != null && count != null && lastDay != null)

    override fun toString() =
            "PaymentRecurring(count=$count, interval=$interval, frequency=$frequency, isLastDay=$lastDay, endDate=$endDate, recurringSeriesId=$recurringSeriesId, recurringSeriesStatus=$recurringSeriesStatus)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val currentCount = count
        if (currentCount != null) {
            dest.writeInt(HAS_VALUE)
            dest.writeInt(currentCount)
        } else {
            dest.writeInt(NO_VALUE)
        }

        val currentInterval = interval
        if (currentInterval != null) {
            dest.writeInt(HAS_VALUE)
            dest.writeString(currentInterval.name)
        } else {
            dest.writeInt(NO_VALUE)
        }

        val currentFrequency = frequency
        if (currentFrequency != null) {
            dest.writeInt(HAS_VALUE)
            dest.writeInt(currentFrequency)
        } else {
            dest.writeInt(NO_VALUE)
        }

        val currentLastDay = lastDay
        if (currentLastDay != null) {
            dest.writeInt(HAS_VALUE)
            dest.writeInt(if (currentLastDay) 1 else 0)
        } else {
            dest.writeInt(NO_VALUE)
        }

        dest.writeString(endDate)
        dest.writeString(recurringSeriesId)

        val currentStatus = recurringSeriesStatus
        if (currentStatus != null) {
            dest.writeInt(HAS_VALUE)
            dest.writeString(currentStatus.name)
        } else {
            dest.writeInt(NO_VALUE)
        }
    }

    internal class RecurringPaymentCreator : Parcelable.Creator<RecurringPayment> {
        /**
         * Kotlin evaluates named arguments in the order written, so this list doubles as the read
         * order and must match writeToParcel. Any flag other than NO_VALUE means a value follows.
         */
        override fun createFromParcel(parcel: Parcel) = RecurringPayment(
                count = if (parcel.readInt() == NO_VALUE) null else parcel.readInt(),
                interval = if (parcel.readInt() == NO_VALUE) null else RecurrenceInterval.valueOf(parcel.readString()!!),
                frequency = if (parcel.readInt() == NO_VALUE) null else parcel.readInt(),
                lastDay = if (parcel.readInt() == NO_VALUE) null else parcel.readInt() != 0,
                endDate = parcel.readString(),
                recurringSeriesId = parcel.readString(),
                recurringSeriesStatus = if (parcel.readInt() == NO_VALUE) null else PaymentStatus.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<RecurringPayment>(size)
    }

    companion object {
        private const val NO_VALUE = 0
        private const val HAS_VALUE = 1
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringPayment> = RecurringPaymentCreator()
    }
}
