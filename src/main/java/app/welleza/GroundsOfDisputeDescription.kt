/*
 * Pairs a GroundsOfDisputeTextId with free text, mapped from JSON by Gson and parcelled by
 * Parcelize.
 */
package app.welleza

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroundsOfDisputeDescription(
    @field:SerializedName("id")
    private val id: GroundsOfDisputeTextId,
    @field:SerializedName("text")
    private val text: String,
) : Parcelable
