/*
 * Input filter whose allowed characters depend on the app variant's index.
 */
package app.ui.input

import android.text.InputFilter
import android.text.Spanned
import nb.common.config.AppVariant

class VariantInputFilter(private val variant: AppVariant) : InputFilter {

	companion object {
		private val ALPHANUMERIC_PHONE = Regex("[^a-zA-Z0-9+-]*")
		private val ALPHANUMERIC = Regex("[^a-zA-Z0-9-]*")
		private val DIGITS = Regex("[^0-9]*")
	}

	override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? = when {
		// An empty source range returns null, which leaves the edit as it is.
		start == 0 && end == 0 -> null
		else -> when (variant.index()) {
			0 -> source.replace(ALPHANUMERIC, "")
			1,
			3 -> source.replace(ALPHANUMERIC_PHONE, "")
			2 -> source.replace(DIGITS, "")
			else -> null
		}
	}
}
