package app.parceling

import android.os.Parcel
import app.storage.AppUtils
import java.time.LocalDateTime

/** Compact parcel forms of java.time values. */
object ParcelHelpers {

    /**
     * Writes a presence flag (0 for null), then the date (year int, month and day bytes), then the
     * time as java.time's serial form does: hour, minute, second bytes and a nano int, where the
     * last byte written is bit-inverted and trailing zero fields are left out (14:00 is the single
     * byte -15, 09:30 is 9 then -31).
     */
    @JvmStatic
    fun writeLocalDateTime(value: LocalDateTime?, dest: Parcel) {
        if (value == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        AppUtils.writeLocalDate(value.toLocalDate(), dest)
        val time = value.toLocalTime()
        when {
            time.nano != 0 -> {
                dest.writeByte(time.hour.toByte())
                dest.writeByte(time.minute.toByte())
                dest.writeByte(time.second.toByte())
                dest.writeInt(time.nano)
            }
            time.second != 0 -> {
                dest.writeByte(time.hour.toByte())
                dest.writeByte(time.minute.toByte())
                dest.writeByte(time.second.inv().toByte())
            }
            time.minute != 0 -> {
                dest.writeByte(time.hour.toByte())
                dest.writeByte(time.minute.inv().toByte())
            }
            else -> dest.writeByte(time.hour.inv().toByte())
        }
    }
}
