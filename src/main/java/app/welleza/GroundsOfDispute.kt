/*
 * Holds a dispute's grounds. Gson maps it from JSON through the serialized names, and Parcelize
 * generates its parcel code. Its nullable amount goes through NullableBigDecimalParceler, whose
 * create must read values in the same order that write wrote them.
 */
package app.welleza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<BigDecimal?, NullableBigDecimalParceler>()
data class GroundsOfDispute(
    @field:SerializedName("reason_id")
    private val reasonId: DisputeReason,
    @field:SerializedName("atm_amount")
    private val atmAmount: BigDecimal?,
    @field:SerializedName("atm_currency")
    private val atmCurrency: String?,
    @field:SerializedName("dates")
    private val dates: List<GroundsOfDisputeDate>?,
    @field:SerializedName("descriptions")
    private val descriptions: List<GroundsOfDisputeDescription>?,
    @field:SerializedName("last_own_transaction")
    private val lastOwnTransaction: DisputedTransaction?,
    @field:SerializedName("attachment_ids")
    private val attachmentIds: List<AttachmentId>,
) : Parcelable

/** Writes a presence flag, then the unscaled value's bytes and the scale. */
internal object NullableBigDecimalParceler : Parceler<BigDecimal?> {
    /**
     * Reads in the same order as write: flag, bytes, scale. For example, 12.50 was written as
     * unscaled 1250 with scale 2, so this rebuilds BigDecimal(1250, 2).
     */
    override fun create(parcel: Parcel): BigDecimal? =
        if (parcel.readInt() != 0) BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt()) else null

    override fun BigDecimal?.write(parcel: Parcel, flags: Int) {
        if (this != null) {
            parcel.writeInt(1)
            // These are two's-complement bytes, so negative amounts survive the round trip through
            // BigInteger.
            parcel.writeByteArray(unscaledValue().toByteArray())
            parcel.writeInt(scale())
        } else {
            parcel.writeInt(0)
        }
    }
}
