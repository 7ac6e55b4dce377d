package app.transactionlist

import androidx.compose.runtime.Composable
import app.card2.Card
import cardstatus.CardStatusContent

/**
 * Only a Card product renders status content; every other product type renders nothing.
 */
class ScreenContent(val host: ScreenHost, val owner: ConsentOutcome) {

  @Composable
  operator fun invoke() {
    when (val p = host.product) {
      is Card -> {
        CardStatusContent(
          card = p,
          features = owner.features
        )
      }
      else -> {}
    }
  }
}
