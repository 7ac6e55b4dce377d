/*
 * Provides a SharingStarted strategy that starts sharing at once, along with static helpers.
 * writeLocalDateTime and readLocalDateTime form a pair: a flag int, a date, then one to three
 * signed time bytes and an optional nano int. The reader works out how many bytes follow from the
 * bytes it sees, so both sides must keep the same layout. The remaining helpers check
 * preconditions and throw IllegalArgumentException, NullPointerException or IllegalStateException.
 */
package app.trading

import android.os.Parcel
import app.storage.AppUtils
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.parameter.ParametersHolder

/**
 * type is used only by toString.
 */
class SharingStartedFactory(
    @JvmField val type: Int,
) : SharingStarted {
    /**
     * subscriptionCount is ignored, and the flow emits START once and then completes, so upstream
     * starts at once and is never stopped by this strategy.
     */
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        val command = SharingCommand.START
        return flowOf(command)
    }

    companion object {
        // Trailing zero time fields are omitted; the last field written is stored inverted.
        @JvmStatic
        fun writeLocalDateTime(dateTime: LocalDateTime?, parcel: Parcel) {
            // A null value takes only the int 0. A non-null value writes 1 and then the encoded
            // date and time.
            if (dateTime == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            val date = dateTime.toLocalDate()
            AppUtils.writeLocalDate(date, parcel)
            val time = dateTime.toLocalTime()
            // Hours 0..23 and minutes or seconds 0..59 invert to -1..-60, which a reader can tell
            // apart from plain values. For example, 09:30:00 writes 9 and -31, and 14:00 writes
            // only -15.
            if (time.nano == 0) {
                if (time.second == 0) {
                    if (time.minute == 0) {
                        parcel.writeByte((time.hour.inv()).toByte())
                    } else {
                        parcel.writeByte(time.hour.toByte())
                        parcel.writeByte((time.minute.inv()).toByte())
                    }
                } else {
                    parcel.writeByte(time.hour.toByte())
                    parcel.writeByte(time.minute.toByte())
                    parcel.writeByte((time.second.inv()).toByte())
                }
            } else {
                // Any non-zero nano forces all three bytes plain plus a four-byte int.
                parcel.writeByte(time.hour.toByte())
                parcel.writeByte(time.minute.toByte())
                parcel.writeByte(time.second.toByte())
                parcel.writeInt(time.nano)
            }
        }

        /**
         * Copies the varargs into a new mutable list and wraps it in a Koin ParametersHolder for
         * the returned object.
         */
        @JvmStatic
        fun mutableListOf(vararg parameters: Any?): xr.a_2 {
            val list = parameters.toMutableList()
            return xr.a_2(ParametersHolder(list))
        }

        // Reads the format written by writeLocalDateTime; a negative byte marks the last stored field.
        @JvmStatic
        fun readLocalDateTime(parcel: Parcel): LocalDateTime? {
            if (parcel.readInt() == 0) {
                return null
            }
            val date = AppUtils.readLocalDate(parcel)
            // readByte is signed, so an inverted field reads as negative. For example, -31 inverts
            // back to 30.
            var hour = parcel.readByte().toInt()
            var minute = 0
            val second: Int
            val nano: Int
            if (hour < 0) {
                hour = hour.inv()
                second = 0
                nano = 0
            } else {
                val minuteByte = parcel.readByte().toInt()
                if (minuteByte < 0) {
                    minute = minuteByte.inv()
                    second = 0
                    nano = 0
                } else {
                    minute = minuteByte
                    val secondByte = parcel.readByte().toInt()
                    if (secondByte < 0) {
                        second = secondByte.inv()
                        nano = 0
                    } else {
                        second = secondByte
                        // The nano int is present only when hour, minute and second were all
                        // non-negative.
                        nano = parcel.readInt()
                    }
                }
            }
            // LocalTime.of throws DateTimeException on out-of-range parts, such as those read from
            // a misaligned parcel.
            val localTime = LocalTime.of(hour, minute, second, nano)
            return LocalDateTime.of(date, localTime)
        }

        @JvmStatic
        fun checkArgumentWithMessage(condition: Boolean, errorMessage: String?) {
            if (!condition) {
                // A null message becomes the text "null" through Any?.toString().
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun unsavableStateMessage(value: Any?): String {
            // Builds the error text for a value that the default saveable state registry cannot
            // store in a Bundle.
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkInRange(varName: String?, num: Int, min: Int, max: Int) {
            // Both bounds are inclusive. For example, num 5 with range [0, 4] fails as too high,
            // and num 4 passes.
            if (num < min) {
                val locale = Locale.US
                throw IllegalArgumentException("$varName is out of range of [$min, $max] (too low)")
            }
            if (num <= max) {
                return
            }
            val locale2 = Locale.US
            throw IllegalArgumentException("$varName is out of range of [$min, $max] (too high)")
        }

        @JvmStatic
        fun checkNonNegative(i: Int) {
            // Zero passes.
            if (i < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean, errorMessage: String?) {
            if (!condition) {
                // The message is passed unchanged, so a null message gives an exception with a
                // null message, unlike checkArgumentWithMessage.
                throw IllegalStateException(errorMessage)
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            // Only type 7 gets a readable name, and other values use the default object string.
            7 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }
}
