/*
 * Pairs a GroundsOfDisputeTextId with text, using the same JSON keys and Parcelize parcelling as
 * GroundsOfDisputeDescription.
 */
package app.welleza

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroundsOfDisputeYesNo(
    @field:SerializedName("id")
    private val id: GroundsOfDisputeTextId,
    @field:SerializedName("text")
    private val text: String,
) : Parcelable
