/*
 * Checks that text is an integer in minValue..maxValue that step divides; empty text yields
 * isEmptyAllowed.
 */
package validation3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NumberInputValidator(
        val minValue: Int,
        val maxValue: Int,
        val step: Int,
        val isEmptyAllowed: Boolean
) : Validator<String>, Parcelable {

    init {
        require(step > 0)
    }

    override fun validate(text: String): Boolean {
        if (text.isEmpty()) return isEmptyAllowed
        return try {
            val value = text.toInt()
            // Bounds are inclusive; with 0..100 and step 5, "25" passes and "27" fails.
            value in minValue..maxValue && value % step == 0
        } catch (e: NumberFormatException) {
            false
        }
    }

}
