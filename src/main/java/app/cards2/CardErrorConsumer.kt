/*
 * On failure, puts the presenter's view into its error state, hides the new-card delivery address
 * and logs the throwable as cards_error.
 */
package app.cards2

import app.analytics2.Analytics

class CardErrorConsumer(val presenter: CardBlockPresenter) : I8.e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view().showErrorState()
        presenter.view().setNewCardDeliveryAddressVisible(false)
        Analytics.logException(throwable, "cards_error", "failed to get card", null)
    }
}
