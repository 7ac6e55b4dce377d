package app.welleza.groundsofdispute

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Container for grounds-of-dispute items organized by screen ID.
 *
 * @property map Backing map of screen ID -> list of items.
 */
@Parcelize
data class GroundsOfDisputeData(@field:SerializedName("groundsOfDisputeData") private val map: MutableMap<String, List<GroundsOfDisputeItem>>) : Parcelable {

    /**
     * Returns configured items for [screenId], or `null` if not available.
     */
    fun getItems(screenId: String?): List<GroundsOfDisputeItem>? = screenId?.let { map[it] }

    /**
     * Configures (or overrides) items for [screenId].
     */
    fun putItems(screenId: String?, items: List<GroundsOfDisputeItem>) {
        // A null screenId does nothing. Otherwise any earlier list for that screen is replaced.
        screenId?.let { map[it] = items }
    }
}
