package app.loan.invoice

import com.cydalia.nb.R
import com.google.gson.annotations.SerializedName

/**
 * How fast a payment is executed. [value] is the API's string for it, [label] the text the speed
 * picker shows. Parcels carry it by ordinal.
 */
enum class PaymentSpeed(val value: String, val label: Int) {
    @SerializedName("normal")
    NORMAL("normal", R.string.Payment_CrossBorder_PaymentType_Normal),

    @SerializedName("express")
    EXPRESS("express", R.string.Payment_UrgentTransfer_Label);

    companion object {
        /** All constants indexed by ordinal, for decoding parcels. */
        @JvmField
        val byOrdinal: Array<PaymentSpeed> = values()
    }
}
