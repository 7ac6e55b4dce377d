/*
 * Applies a dropdown pick: it forwards the code, collapses the list and makes the text field hold
 * exactly the chosen code.
 */
package app.compose5

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.runtime.MutableState

internal class CountryCodeSelectionHandler(
    private val onCountryCodeSelected: (String) -> Unit,
    private val countryCodeState: TextFieldState,
    private val expandedState: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(selectedCountryCode: String) {
        onCountryCodeSelected(selectedCountryCode)
        expandedState.value = false
        // Clears the whole text before appending, so "+46" becomes "" and then "+47" when "+47" is
        // picked.
        countryCodeState.edit {
            replace(0, length, "")
            placeCursorAtEnd()
        }
        countryCodeState.edit {
            append(selectedCountryCode)
        }
    }
}
