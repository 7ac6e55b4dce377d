/*
 * Runs one of two actions chosen by kind when called: kind 0 publishes the view state built by
 * secondary into primary's LiveData, and any other kind pushes an amount and text into the given
 * balance view.
 */
package app.welleza.ui

import androidx.lifecycle.MutableLiveData
import faq.model.common.uitoolkit.widget.BalanceView
import java.math.BigDecimal

class BalanceUpdateHandler(
    val kind: Int, val primary: Any?, val secondary: Any?
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when {
            kind == 0 -> {
                (primary as MutableLiveData<Any?>).value = (secondary as WelleZaState).buildViewState()
            }

            else -> {
                val balanceView = data as BalanceView
                balanceView.updateBalance(primary as BigDecimal, secondary as String)
            }
        }

    }
}
