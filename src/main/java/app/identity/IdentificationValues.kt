/*
 * Holds one required and one optional identification value as Gson fields; toString prints both,
 * even when the second is null.
 */
package app.identity

import com.google.gson.annotations.SerializedName
data class IdentificationValues constructor(
        @SerializedName("identification_value1") val identificationValue1: String,
        @SerializedName("identification_value2") val identificationValue2: String?
) {

    override fun toString(): String = "IdentificationValues(identificationValue1=$identificationValue1, identificationValue2=$identificationValue2)"
}
