package app.time

import android.os.Parcel
import java.time.LocalDate

/**
 * Writes a date into a Parcel as three ints (year, month, day) and reads it back in the same
 * order. Callers write their own null flag before it.
 */
object LocalDateParcelHelper {

    @JvmStatic
    fun write(date: LocalDate, dest: Parcel) {
        dest.writeInt(date.year)
        dest.writeInt(date.monthValue)
        dest.writeInt(date.dayOfMonth)
    }

    @JvmStatic
    fun read(source: Parcel): LocalDate {
        val year = source.readInt()
        val month = source.readInt()
        val day = source.readInt()
        return LocalDate.of(year, month, day)
    }
}
