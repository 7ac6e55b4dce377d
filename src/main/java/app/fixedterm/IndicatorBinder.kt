package app.fixedterm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cydalia.ncc.NccSlimStepIndicator

// Kind 0 shows the state's step on the indicator; any other kind stores a boolean in the state
internal class IndicatorBinder(private val state: State<*>, private val kind: Int) :
    (Any?) -> Unit {
    /**
     * Both branches cast without checks; a view or value of another type throws
     * ClassCastException.
     */
    override fun invoke(v: Any?) {
        when(kind) {
            0 -> {
                (v as NccSlimStepIndicator).setActiveStep(state.value as Int)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Boolean>).value = v as Boolean
            }
        }
    }
}
