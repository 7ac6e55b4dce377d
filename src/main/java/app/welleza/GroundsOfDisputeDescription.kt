package app.welleza

import android.os.Parcelable
import i7.b_2
import kotlinx.parcelize.Parcelize

/**
 * Both fields are non-null, so a description always carries text.
 */
@Parcelize
data class GroundsOfDisputeDescription(
    @field:b_2("id")
    private val id: GroundsOfDisputeTextId,
    @field:b_2("text")
    private val text: String,
) : Parcelable
