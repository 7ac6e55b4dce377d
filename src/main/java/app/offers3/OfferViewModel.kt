package app.offers3

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.ui.dialogs.Dependencies
import kotlinx.coroutines.CoroutineDispatcher
class OfferViewModel(offerService: Dependencies, preferences: SharedPreferences) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = p9.b_2.b
    /**
     * Kept public so OfferLoadCoroutine can read the stored offer and resolve it.
     */
    val offerService: Dependencies = offerService
    val preferences: SharedPreferences = preferences
}
