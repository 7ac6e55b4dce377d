/*
 * Draws card status content, using the view holder's features, when the row's product is a Card;
 * any other product draws nothing.
 */
package app.transactionlist

import androidx.compose.runtime.Composable
import app.card2.Card
import app.card.display.CardStatusContent

class ScreenContent(val host: ProductItem, val owner: ProductItemViewHolder) {

  @Composable
  operator fun invoke() {
    when (val p = host.product) {
      is Card -> {
        p.CardStatusContent(
          features = owner.features
        )
      }
      else -> {}
    }
  }
}
