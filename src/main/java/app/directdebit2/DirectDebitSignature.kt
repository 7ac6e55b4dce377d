/*
 * Holds a single code value read from the JSON "code" field, empty by default.
 */
package app.directdebit2

import com.google.gson.annotations.SerializedName
data class DirectDebitSignature(
    @SerializedName("code") val code: String = ""
)
