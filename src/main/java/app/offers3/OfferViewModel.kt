/*
 * Exposes the offer service, the shared preferences and the IO dispatcher as public fields, so
 * code outside it, such as the offer-loading coroutine, can reach them.
 */
package app.offers3

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.ui.dialogs.Dependencies
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
class OfferViewModel(offerService: Dependencies, preferences: SharedPreferences) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val offerService: Dependencies = offerService
    val preferences: SharedPreferences = preferences
}
