package app.billing

import com.google.gson.annotations.SerializedName

/**
 * The private value still takes part in equals, hashCode and toString.
 */
data class Iban(
    @SerializedName("iban")
    private val iban: String
)
