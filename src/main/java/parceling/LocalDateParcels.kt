package parceling

import android.os.Parcel
import app.storage.AppUtils
import java.time.LocalDate

/** Reads a date written by [writeLocalDate]: year as an int, then month and day as one byte each. */
fun readLocalDate(parcel: Parcel): LocalDate = AppUtils.readLocalDate(parcel)

/** Writes [date] in the form [readLocalDate] reads. */
fun writeLocalDate(date: LocalDate, dest: Parcel) {
    AppUtils.writeLocalDate(date, dest)
}

/** The same parcel form of a [LocalDate], for callers that name it through this object. */
object LocalDateParcels {
    fun read(parcel: Parcel): LocalDate = readLocalDate(parcel)

    fun write(date: LocalDate, dest: Parcel) {
        writeLocalDate(date, dest)
    }
}
