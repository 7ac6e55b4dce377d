/*
 * Pairs a DateItemType id with an optional date, mapped from JSON by Gson and parcelled by
 * Parcelize. The date goes through NullableLocalDateParceler, which writes a flag before handing
 * the date to AppUtils.
 */
package app.welleza

import android.os.Parcel
import android.os.Parcelable
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<LocalDate?, NullableLocalDateParceler>()
data class GroundsOfDisputeDate(
    @field:SerializedName("id")
    private val id: DateItemType,
    @field:SerializedName("date")
    private val date: LocalDate?,
) : Parcelable

/** Writes a presence flag, followed by the date when present. */
internal object NullableLocalDateParceler : Parceler<LocalDate?> {
    /**
     * AppUtils reads a date only when the flag is nonzero. A zero flag means write put nothing
     * after it.
     */
    override fun create(parcel: Parcel): LocalDate? =
        if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null

    override fun LocalDate?.write(parcel: Parcel, flags: Int) {
        if (this != null) {
            parcel.writeInt(1)
            AppUtils.writeLocalDate(this, parcel)
        } else {
            parcel.writeInt(0)
        }
    }
}
