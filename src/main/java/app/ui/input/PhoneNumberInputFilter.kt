/*
 * Input filter that removes every character except digits and plus signs from inserted text.
 */
package app.ui.input

import android.text.InputFilter
import android.text.Spanned

class PhoneNumberInputFilter : InputFilter {

	companion object {
		/**
		 * The star lets a single replace call drop whole runs of disallowed characters.
		 */
		private val NON_PHONE_CHARS = Regex("[^0-9+]*")
	}

	override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? = when {
		// A null result keeps the edit unchanged; otherwise "+12 34" becomes "+1234".
		start == 0 && end == 0 -> null
		else -> source.replace(NON_PHONE_CHARS, "")
	}
}
