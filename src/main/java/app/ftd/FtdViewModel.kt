/*
 * Holds screen state as pairs of a public MutableStateFlow and a read-only StateFlow view, and
 * exposes the account repository so the binding and refresh callables can use it. Those callables
 * read ftdOverview and selected but write none of these flows.
 */
package app.ftd

import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.deposit.Account
import app.payments.accounts.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FtdViewModel(
    val accountManagementService: AccountRepository,
) : ViewModel() {

    /**
     * Starts null; both callables treat null as not loaded and return without calling the
     * repository.
     */
    val mutableFtdOverview: MutableStateFlow<FtdOverview?> = MutableStateFlow(null)
    val ftdOverview: StateFlow<FtdOverview?> = mutableFtdOverview.asStateFlow()

    val mutableCount = MutableStateFlow(0)
    val count: StateFlow<Int> = mutableCount.asStateFlow()

    val mutableStatus = MutableStateFlow(ActionType.NONE)
    val status: StateFlow<ActionType> = mutableStatus.asStateFlow()

    val mutableFlag = MutableStateFlow(false)
    val flag: StateFlow<Boolean> = mutableFlag.asStateFlow()

    val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    /** The amount step's error text (a string resource), null while the amount is accepted. */
    val mutableAccountInfo: MutableStateFlow<Int?> = MutableStateFlow(null)
    val accountInfo: StateFlow<Int?> = mutableAccountInfo.asStateFlow()

    /**
     * Private, unlike the other mutable flows, so onAmountChanged is the only writer.
     */
    private val mutableText = MutableStateFlow("")
    val text: StateFlow<String> = mutableText.asStateFlow()

    /** The amount typed on the account details step. */
    fun onAmountChanged(amount: String) {
        mutableText.value = amount
    }

    /**
     * The binding callable reads this with !!, so it must be set before binding runs.
     */
    val mutableSelected = MutableStateFlow<Product?>(null)
    val selected: StateFlow<Product?> = mutableSelected.asStateFlow()

}
