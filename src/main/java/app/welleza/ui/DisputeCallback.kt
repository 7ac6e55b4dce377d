/*
 * Runs an action chosen by kind and ignores its argument: kind 0 publishes the selected
 * transactions to LiveData, kind 1 passes the SSO link (empty when null) to a string callback, and
 * other kinds forward a non-null displayable.
 */
package app.welleza.ui

import androidx.lifecycle.MutableLiveData
import app.display.Displayable
import app.selnovik.insurance.InsuranceViewModel.SsoLinkState

class DisputeCallback(
    private val kind: Int, private val primary: Any?, private val secondary: Any?
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> (primary as MutableLiveData<Any?>).value = (secondary as DisputeFlowViewModel2).getSelectedTransactions()
            1 -> (primary as (String) -> Unit).invoke(
                (secondary as SsoLinkState.Success).selnovikSsoLink
                    ?: ""
            )

            else -> (primary as Displayable?)?.let { display ->
                (secondary as (Displayable) -> Unit).invoke(display)
            }
        }
    }

}
