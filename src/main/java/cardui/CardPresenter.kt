package cardui

import app.cards3.CardInternetUsageView
import app.mvp.BasePresenter

/**
 * Presenter of a card's settings screen in this package (the internet usage one): a failed card
 * request (ResultHandler(8, presenter)) stops the loading and shows the error state.
 */
class CardPresenter : BasePresenter<CardInternetUsageView>() {

    fun onError(error: Throwable) {
        // The request may finish after the screen has gone.
        viewOrNull()?.apply {
            hideLoading()
            showError()
        }
    }
}
