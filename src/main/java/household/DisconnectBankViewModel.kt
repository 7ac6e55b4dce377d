package household

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Bank

/**
 * View model of the household disconnect-bank dialog: the connected [banks] and the dialog's
 * [DisconnectBankState]. Actions (such as the credential choice, DisconnectBankFunction) move
 * [_state]; the dialog observes [state].
 */
class DisconnectBankViewModel : ViewModel() {

    /** The connected banks; null until they are known. */
    var banks: List<Bank>? = null

    /** Starts in Loading; actions write here. */
    val _state = MutableStateFlow<DisconnectBankState>(DisconnectBankState.Loading)

    /** The dialog's state, read-only. */
    val state: StateFlow<DisconnectBankState>
        get() = _state
}
