package app.offers3

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.ui.dialogs.Dependencies
import app.coroutine.A_2

class OfferViewModel(offerService: Dependencies, preferences: SharedPreferences) : ViewModel() {

    val ioDispatcher: A_2 = p9.b_2.b
    /**
     * Kept public so OfferLoadCoroutine can read the stored offer and resolve it.
     */
    val offerService: Dependencies = offerService
    val preferences: SharedPreferences = preferences
}
