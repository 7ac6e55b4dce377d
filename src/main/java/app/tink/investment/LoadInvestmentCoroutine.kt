/*
 * Runs the product and portfolio fetches concurrently, then sets Empty if the product is null,
 * else Content.
 */
package app.tink.investment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadInvestmentCoroutine(viewmodel: TinkInvestmentViewModel) {
    val d = async { viewmodel.fetchProduct() }
    val d2 = async { viewmodel.fetchPortfolio() }
    // Both asyncs start before either await, so neither fetch waits for the other.
    val product = d.await()
    val portfolio = d2.await()
    when (product) {
        null -> viewmodel.mutableState.value = TinkInvestmentState.Empty
        else -> viewmodel.mutableState.value = TinkInvestmentState.Content(
            viewmodel.credentialsId, product, portfolio
        )
    }
}
