/*
 * Turns each edit of a LimitedInputField into an (Int?, InputState?) callback: text matched by the
 * field's pattern is removed, and the rest is checked by the field's validator.
 */
package faq.model.common.uitoolkit.widget

import android.text.Editable
import app.ui6.SimpleTextWatcher

class LimitedInputTextWatcher(
    private val inputField: LimitedInputField,
) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable) {
        var value: Int? = null
        var state: LimitedInputField.InputState? = null
        // An empty remainder reports (null, null). Valid input reports its integer with a null
        // state. Invalid input reports INVALID with its integer, or -1 if it does not parse: for
        // example, "9999999999" overflows Int and gives -1.
        inputField.pattern.matcher(editable).replaceAll("").let { input ->
            input?.run {
                if (isNotEmpty()) {
                    inputField.validator.isValid(input).let {
                        if (!it) {
                            value = runCatching { input.toInt() }.getOrElse { -1 }
                            state = LimitedInputField.InputState.INVALID
                        } else {
                            value = input.toInt()
                        }
                    }
                }
            }
        }
        inputField.listener.onInputChanged(value, state)
    }
}
