/*
 * Counts the offers in a category as new when the first offer's label differs from the stored
 * last-shown label, including when none is stored. For example, stored X with three offers led by
 * Y gives 3, while a match gives 0. An empty fetch removes the stored label.
 */
package notifications5

import android.content.SharedPreferences
import kotlin.coroutines.cancellation.CancellationException
import offers.OfferFetcher

class LastShownOfferTracker(
    private val getOffersUseCase: OfferFetcher,
    private val sharedPref: SharedPreferences
) {

    suspend fun countNewOffers(category: String): Int {
        return try {
            val offers = getOffersUseCase.fetchOffers(listOf(category))

            if (offers.isEmpty()) {
                sharedPref.edit().remove(LAST_SHOWN_KEY).apply()
                0
            } else {
                val lastSeenLabel = sharedPref.getString(LAST_SHOWN_KEY, null)
                val topLabel = offers.first().label

                if (topLabel != lastSeenLabel) {
                    offers.size
                } else {
                    0
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        internal const val LAST_SHOWN_KEY = "notification_centre_last_shown_offer_key"
    }
}
