package app.billing

import com.google.gson.annotations.SerializedName

/**
 * The IBAN to validate; TaskDispatcher kind 9 reads it back to check it locally.
 */
data class Iban(
    @SerializedName("iban")
    val iban: String
)
