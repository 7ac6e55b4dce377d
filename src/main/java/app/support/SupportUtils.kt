package app.support

import android.os.Parcel
import app.time.LocalDateParcelHelper
import java.time.LocalDate
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

object SupportUtils {

    @JvmStatic
    fun writeLocalDate(date: LocalDate, dest: Parcel) = LocalDateParcelHelper.write(date, dest)

    @JvmStatic
    fun readLocalDate(source: Parcel): LocalDate = LocalDateParcelHelper.read(source)

    /** The Koin qualifier of a definition registered per enum constant (its lower-case name). */
    @JvmStatic
    fun qualifierOf(value: Enum<*>): Qualifier = named(value)
}
