package app.welleza

import android.os.Parcelable
import i7.b_2
import kotlinx.parcelize.Parcelize

/**
 * Text is non-null here. The shape matches GroundsOfDisputeDescription, but the types are not
 * interchangeable.
 */
@Parcelize
data class GroundsOfDisputeYesNo(
    @field:b_2("id")
    private val id: GroundsOfDisputeTextId,
    @field:b_2("text")
    private val text: String,
) : Parcelable
