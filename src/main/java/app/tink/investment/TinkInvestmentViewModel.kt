/*
 * Holds the investment screen state for one product and loads that product and its portfolio,
 * turning failures into null.
 */
package app.tink.investment

import androidx.lifecycle.ViewModel
import app.analytics2.Analytics
import app.portfolio2.Portfolio
import app.product2.TinkProduct
import app.tink.TinkRepository
import app.tink.products.filterProducts
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.common.coroutines.c

class TinkInvestmentViewModel(val productId:
                                         String, val credentialsId: String,
                                               private val tinkService: TinkRepository) : ViewModel(){
    /**
     * Public so loadInvestmentCoroutine can write it; state exposes the same values read-only.
     */
    val mutableState = MutableStateFlow<TinkInvestmentState>(TinkInvestmentState.Initial)
    val state: StateFlow<TinkInvestmentState> = mutableState.asStateFlow()

    /**
     * Matches products by productId through SwitchLambda type 0; any error, including a failed
     * cast, is logged and yields null.
     */
    suspend fun fetchProduct(): TinkProduct? {
        return try{filterProducts(tinkService, SwitchLambda(0, this)).c() as
                TinkProduct}
        catch (e: Throwable){
            Analytics.logException(e, "savings_error", "failed to get product for tink")
            null
        }
    }

    suspend fun fetchPortfolio(): Portfolio? {
        // Keeps only portfolios whose accountId equals productId; failures are logged and give
        // null.
        return try{tinkService.getTransactionsSubject().filter { (it as Portfolio).accountId == productId }.c() as Portfolio}
        catch (e: Throwable){
            Analytics.logException(e, "savings_error", "failed to get portoflio for tink")
            null
        }
    }
}
