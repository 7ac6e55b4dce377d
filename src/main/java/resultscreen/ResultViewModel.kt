package resultscreen

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds what the screen launched from [ResultFragment] handed back; [outcome] stays null until a
 * result arrives. Results are handled on [dispatcher].
 */
class ResultViewModel(val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) : ViewModel() {

    /** A returned result: its code (null when the screen gave none) and data. */
    class Outcome(val resultCode: Int?, val data: Intent?) {
        val isOk: Boolean
            get() = resultCode == Activity.RESULT_OK
    }

    private val outcomeState = MutableStateFlow<Outcome?>(null)
    val outcome: StateFlow<Outcome?> = outcomeState.asStateFlow()

    suspend fun handleResult(resultCode: Int?, data: Intent?) {
        outcomeState.value = Outcome(resultCode, data)
    }
}
