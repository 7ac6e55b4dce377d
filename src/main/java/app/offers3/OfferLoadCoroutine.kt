package app.offers3

import app.display.CustomerOffer
import kotlinx.coroutines.CoroutineScope
import json2.j_2
import o7.a_2

internal class OfferLoadCoroutine(private val viewModel: OfferViewModel) : suspend (CoroutineScope) -> Unit {

    // Parses the stored offer and hands it to the offer service; any failure is ignored.
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val offer = j_2().c(viewModel.preferences.getString("CONTACT_INFO_UPDATE_OFFER", ""), a_2<CustomerOffer>(CustomerOffer::class.java))
            // A null parse result makes the !! throw, and runCatching swallows it, so resolve is
            // never called with null.
            viewModel.offerService.resolve(offer!!)
        }
    }
}
