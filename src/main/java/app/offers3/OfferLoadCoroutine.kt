package app.offers3

import app.display.CustomerOffer
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class OfferLoadCoroutine(private val viewModel: OfferViewModel) : suspend (CoroutineScope) -> Unit {

    // Parses the stored offer and hands it to the offer service; any failure is ignored.
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val offer = Gson().fromJson(viewModel.preferences.getString("CONTACT_INFO_UPDATE_OFFER", ""), TypeToken.get(CustomerOffer::class.java))
            // A null parse result makes the !! throw, and runCatching swallows it, so resolve is
            // never called with null.
            viewModel.offerService.resolve(offer!!)
        }
    }
}
