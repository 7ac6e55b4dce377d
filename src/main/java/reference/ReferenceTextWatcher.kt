package reference

import android.text.Editable
import android.text.TextWatcher
import nb.common.config.Variant

/** Hands each change of a reference field's text to [onChanged]. */
class ReferenceTextWatcher(val variant: Variant, val onChanged: (String) -> Any?) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        onChanged(s?.toString() ?: "")
    }
}
