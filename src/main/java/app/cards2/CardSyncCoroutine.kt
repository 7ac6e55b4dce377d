/*
 * Sends one status-change request for a card and updates the status screen with the outcome. On
 * success the returned card is shown with its lifecycle state, the option states and category are
 * refreshed, and isDataLoaded becomes true. On failure a card reload is launched in the
 * presenter's scope, any error text becomes the subtitle, and the failure is reported. The finish
 * time is recorded in both cases.
 */
package app.cards2

import app.analytics2.Analytics
import app.card.CardRules
import app.payments.accounts.CardLifecycleState
import nb.common.networking.rest.ServiceError
import nb.common.networking.rest.ServiceRequest
import app.common.coroutines.await
import app.card.display.lifecycleStateFor
import kotlin.coroutines.cancellation.CancellationException

class CardSyncCoroutine(
    val presenter: CardStatusPresenter,
    val request: ServiceRequest,
    val cardId: String
) {

    suspend operator fun invoke() {
        try {
            val cardObservable =
                presenter.cardsService.createCall(request, cardId)
            // Suspends until the call delivers the updated card; a failed call throws into the
            // catch blocks below.
            val card = cardObservable.await()
            presenter.isDataLoaded = true
            presenter.view.clearSelection()
            presenter.view.showCard(
                card,
                card.lifecycleStateFor(presenter.features)
            )
            presenter.view.setOptionStates(
                CardRules.isServiceable(card),
                card.lifecycleState == CardLifecycleState.ACTIVE,
                CardRules.isUsable(
                    presenter.variant.level(), card
                )
            )
            presenter.view.showCategory(card.status, this.cardId)
        } catch (c: CancellationException) {
            throw c
        } catch (t: Throwable) {
            presenter.view.setProgressVisible(false)
            // reload the card in the presenter's scope
            g9.g_2.c(
                presenter.scope,
                null,
                null,
                { loadCard(presenter) },
                3
            )
            // Derives a ServiceError from the throwable. When its error is null, the subtitle is
            // left as it was and analytics receives null.
            val e = ServiceError.create(t)
            presenter.view.clearSelection()
            val error = e.error
            if (error != null) {
                presenter.view.setSubtitle(error)
            }
            Analytics.tracker.trackEvent(
                t,
                "cards_error",
                "failed to update card",
                e.error
            )
        } finally {
            presenter.lastUpdatedMillis =
                System.currentTimeMillis()
        }
    }

}
