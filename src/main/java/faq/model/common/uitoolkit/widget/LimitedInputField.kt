package faq.model.common.uitoolkit.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.regex.Pattern

/**
 * A whole-number input for a limit. Every change of the text is cleaned by [pattern], checked by
 * [validator] and reported to [listener] (see [LimitedInputTextWatcher]).
 */
class LimitedInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /** How a reported input stands: only an input the validator refuses is marked. */
    enum class InputState { INVALID }

    fun interface Validator {
        /** Whether [input] (already cleaned by the pattern) is an accepted limit. */
        fun isValid(input: String): Boolean
    }

    fun interface Listener {
        /** The input's value, null when empty, and its state, null when it is valid. */
        fun onInputChanged(value: Int?, state: InputState?)
    }

    /** The characters taken out of the text before it is checked: anything but a digit. */
    var pattern: Pattern = Pattern.compile("[^0-9]")

    /** By default a limit is any whole number that fits an Int. */
    var validator: Validator = Validator { input -> input.toIntOrNull() != null }

    var listener: Listener = Listener { _, _ -> }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        addTextChangedListener(LimitedInputTextWatcher(this))
    }
}
