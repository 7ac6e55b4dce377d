package app.cards2

import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nb.common.networking.rest.ServiceRequest

internal suspend fun loadCardDelayed(presenter: CardStatusPresenter, response: ServiceRequest) {
  // Let at least two seconds pass since the last update before reloading
  val waitTime = max((presenter.lastUpdatedMillis + 2000 - System.currentTimeMillis()).toDouble(), 0.0).toLong()
  delay(waitTime)
  // cardId is read after the delay, so a change during the wait is used.
  val cardId = presenter.cardId
  presenter.scope.launch { CardSyncCoroutine(presenter, response, cardId!!)() }
}
