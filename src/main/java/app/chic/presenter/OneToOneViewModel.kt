/*
 * Holds the offer being shown and the one-to-one screen's services, and disposes the CTA
 * presenter's subscriptions when the ViewModel is cleared.
 */
package app.chic.presenter

import androidx.lifecycle.ViewModel
import jalnoRex.OfferTracker
import app.navigation2.OfferCtaPresenter
import app.display.Displayable
import app.ui.dialogs.Dependencies

class OneToOneViewModel(
    val offerService: Dependencies,
    val analytics: OfferTracker,
    val handleOne2OneCTA: OfferCtaPresenter,
) : ViewModel() {
    /**
     * Null until a caller sets it.
     */
    var offer: Displayable? = null

    override fun onCleared() {
        handleOne2OneCTA.disposables.dispose()
    }
}
