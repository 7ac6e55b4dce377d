package app.ui.button

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The text field in the form the amount inputs use: [childText] is the helper line under it,
 * [currency] its suffix, [textFieldSpecificData] filters what may be typed, and
 * [isTrailingErrorIcon] marks the field as in error (with [errorText] under it). Every change of
 * the text goes to [onValueChange].
 */
@Composable
fun SearchTextField(
    label: String?,
    childText: String?,
    value: TextFieldState,
    onValueChange: (String) -> Unit,
    currency: String?,
    textFieldSpecificData: InputTransformation,
    keyboardOptions: KeyboardOptions,
    isTrailingErrorIcon: Boolean,
    errorText: String?,
    modifier: Modifier = Modifier,
) {
    SearchTextFieldWithDefaults(
        modifier = modifier,
        textState = value,
        label = label,
        helperText = childText,
        errorText = errorText,
        isError = isTrailingErrorIcon,
        inputTransformation = textFieldSpecificData,
        keyboardOptions = keyboardOptions,
        suffixText = currency,
        onTextChanged = onValueChange,
    )
}
