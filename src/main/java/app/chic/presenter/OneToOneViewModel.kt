package app.chic.presenter

import androidx.lifecycle.ViewModel
import jalnorex.OffersTracker
import app.navigation2.OfferCtaPresenter
import offermodel.Offer
import offerservice.OffersService

class OneToOneViewModel(
    private val offerService: OffersService,
    private val analytics: OffersTracker,
    val handleOne2OneCTA: OfferCtaPresenter,
) : ViewModel() {
    var offer: Offer? = null

    override fun onCleared() {
        // The presenter's disposables end when this ViewModel is cleared.
        handleOne2OneCTA.disposables.dispose()
    }
}
