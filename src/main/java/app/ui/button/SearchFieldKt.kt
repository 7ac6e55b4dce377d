/*
 * Builds a Compose search text field from three layers: SearchTextFieldWithDefaults fills in
 * defaults and supplies a BasicTextField, SearchTextField wraps that field in a column with a
 * label above and error or helper text below, and SearchContainer draws the bordered row around
 * the typed text. SearchTextField gives the field a modifier that writes focus into a saved
 * boolean, plus a decorator that calls SearchContainer. That boolean, together with isError,
 * drives textColor, which picks the label and border colors. Text changes reach the caller through
 * a coroutine that watches the TextFieldState, not through a BasicTextField callback.
 */
package app.ui.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import spacing.Gap
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * Default outer padding applied on every side of the column in SearchTextFieldWithDefaults; it
 * reuses Dimens.verticalSpacing.
 */
val horizontalPadding: Dp = Dimens.verticalSpacing

// Start and end take the default (mask 5); the top and bottom given were lost, so no padding.
val defaultTextFieldPadding: PaddingValues = PaddingValues()

/**
 * The caller must render textFieldContent with both the modifier and the decorator it is given, or
 * focus tracking, focusRequester and the bordered container never reach the field.
 */
@Composable
@JvmName("SearchTextField")
fun SearchTextField(
    modifier: Modifier,
    backgroundColor: Color,
    textState: TextFieldState,
    label: String?,
    helperText: String?,
    errorText: String?,
    isError: Boolean,
    showLabel: Boolean,
    maxLength: Int,
    singleLine: Boolean,
    clearButtonAccessibleText: String,
    showSearchIcon: Boolean,
    focusRequester: FocusRequester,
    onFocusChange: (FocusState) -> Unit,
    onTextChanged: (String) -> Unit,
    suffixText: String?,
    contentPadding: Dp,
    textFieldPadding: PaddingValues,
    onClick: (() -> Unit)?,
    textFieldContent: @Composable (Modifier, TextFieldDecorator) -> Unit
) {
    // Written only by the onFocusChanged callback below and read through isFocused for the label
    // color, the border color and the derived clear-button flag; rememberSaveable keeps it across
    // recreation.
    val hasFocus = rememberSaveable { mutableStateOf(false) }
    // Recomputed only when hasFocus or the text changes; for example it is true when the field is
    // focused and holds "ab", and false when the field is unfocused or the text is empty.
    val showClearButton = remember {
        derivedStateOf { isFocused(hasFocus) && textState.text.isNotEmpty() }
    }
    // Keyed only on textState, so collection restarts only when a different state object is
    // passed, while the latest onTextChanged is always the one called. snapshotFlow
    // emits the starting text once (even when empty), then only when the text differs from the
    // last emitted value.
    val currentOnTextChanged = rememberUpdatedState(onTextChanged)
    LaunchedEffect(textState) {
        snapshotFlow { textState.text.toString() }.collect { currentOnTextChanged.value(it) }
    }

    // Background comes before padding in the chain, so backgroundColor also fills the
    // contentPadding margin around the label, field and messages.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RectangleShape)
            .padding(contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With showLabel true but label null, the Box is still placed but has nothing inside it.
        if (showLabel) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                label?.let {
                    // The neutral label color is used only when there is neither an error nor
                    // focus; otherwise textColor chooses, so a focused field without an error gets
                    // the accent color.
                    val labelColor = if (!isError && !isFocused(hasFocus)) {
                        AppColors.labelColor()
                    } else {
                        textColor(isError, isFocused(hasFocus))
                    }
                    Text(
                        text = it,
                        color = labelColor,
                        fontSize = Dimens.labelFontSize,
                        style = AppTypography.caption
                    )
                }
            }
        }

        // Padding is applied first, so textFieldPadding sits outside the focus target and outside
        // the border drawn by the decorator.
        textFieldContent(
            Modifier
                .padding(textFieldPadding)
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    hasFocus.value = focusState.isFocused
                    // Local focus state is set before the caller's callback runs, so the caller
                    // and the next redraw see the same focus value.
                    onFocusChange(focusState)
                },
            TextFieldDecorator { innerTextField ->
                SearchContainer(
                    isFocused = isFocused(hasFocus),
                    textState = textState,
                    isError = isError,
                    clearButtonAccessibleText = clearButtonAccessibleText,
                    showSearchIcon = showSearchIcon,
                    suffixText = suffixText,
                    onClick = onClick,
                    innerTextField = innerTextField
                )
            }
        )

        // With a single child, SpaceEvenly leaves equal space on both sides, so the message column
        // is centered horizontally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Column {
                // The error row needs both a non-null errorText and isError true; helper text does
                // not depend on either, so it can appear under the error.
                if (errorText != null && isError) {
                    Row {
                        // The icon has an empty contentDescription; the error text beside it
                        // carries the message.
                        Icon(
                            painter = painterResource(R.drawable.ncc_alert),
                            contentDescription = "",
                            tint = AppColors.errorColor()
                        )
                        Gap(Modifier.width(Dimens.iconTextSpacing))
                        Text(
                            text = errorText,
                            color = AppColors.errorColor(),
                            style = AppTypography.caption
                        )
                    }
                }
                helperText?.let {
                    Text(
                        text = it,
                        color = AppColors.helperTextColor(),
                        style = AppTypography.caption
                    )
                }
            }
        }
    }
}

/**
 * Reading value during composition subscribes the caller to this state, so a focus change
 * recomposes each scope that called this function.
 */
fun isFocused(state: MutableState<Boolean>): Boolean {
    return state.value
}

@Composable
fun SearchContainer(
    isFocused: Boolean,
    textState: TextFieldState,
    isError: Boolean,
    clearButtonAccessibleText: String,
    showSearchIcon: Boolean,
    suffixText: String?,
    onClick: (() -> Unit)?,
    innerTextField: @Composable () -> Unit
) {
    // Clickable is first in the chain, so the tap area covers the whole row, including its border
    // and inner padding.
    val modifier = if (onClick != null) {
        Modifier.clickable { onClick.invoke() }
    } else {
        Modifier
    }

    // Border and background use the same rounded shape, and padding comes last, so the icon, text
    // and suffix sit inset inside the drawn outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = Dimens.borderWidth,
                color = textColor(isError, isFocused),
                shape = RoundedCornerShape(Dimens.cornerRadius)
            )
            .background(
                AppColors.adaptive(AppColors.neutralLight, AppColors.containerDark),
                RoundedCornerShape(Dimens.cornerRadius)
            )
            .padding(horizontal = Dimens.horizontalSpacing, vertical = Dimens.verticalSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its trailing gap appear together, and only when showSearchIcon is true.
        if (showSearchIcon) {
            SearchIcon()
            Gap(Modifier.width(Dimens.horizontalSpacing))
        }
        // weight(1f) gives the text all the width left after the icon and suffix, which pushes the
        // suffix to the end of the row.
        Box(modifier = Modifier.weight(1f)) {
            // evaluated, result unused
            textState.text.isBlank()
            innerTextField()
        }
        // Null and "" both hide the suffix, but a blank string such as " " is still shown.
        if (!suffixText.isNullOrEmpty()) {
            Text(
                text = suffixText,
                modifier = Modifier.padding(start = Dimens.verticalSpacing).then(Modifier),
                color = AppColors.supportingTextColor(),
                style = AppTypography.body
            )
        }
    }
}

/**
 * The remembered defaults (inputTransformation, interactionSource, focusRequester) persist per
 * call site across recompositions unless the caller passes its own.
 */
@Composable
@JvmName("SearchTextFieldWithDefaults")
fun SearchTextFieldWithDefaults(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.adaptive(AppColors.neutralLight, AppColors.backgroundDark),
    textState: TextFieldState,
    enabled: Boolean = true,
    maxLength: Int = -1,
    singleLine: Boolean = true,
    clearButtonAccessibleText: String = stringResource(R.string.ncc_clear_button),
    showSearchIcon: Boolean = false,
    label: String? = null,
    showLabel: Boolean = true,
    helperText: String? = null,
    errorText: String? = null,
    isError: Boolean = false,
    contentPadding: Dp = horizontalPadding,
    textFieldPadding: PaddingValues = defaultTextFieldPadding,
    inputTransformation: InputTransformation = remember { InputTransformation { } },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChange: (FocusState) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Default
    ),
    onKeyboardAction: KeyboardActionHandler? = null,
    suffixText: String? = null,
    onClick: (() -> Unit)? = null,
    onTextChanged: (String) -> Unit = {}
) {
    // Read during composition so the default keyboard action below can hide the keyboard later; it
    // may be null, and the safe call then does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The BasicTextField uses SingleLine limits when singleLine is true, and when onKeyboardAction
    // is null, any IME action just hides the software keyboard.
    SearchTextField(
        modifier = modifier,
        backgroundColor = backgroundColor,
        textState = textState,
        label = label,
        helperText = helperText,
        errorText = errorText,
        isError = isError,
        showLabel = showLabel,
        maxLength = maxLength,
        singleLine = singleLine,
        clearButtonAccessibleText = clearButtonAccessibleText,
        showSearchIcon = showSearchIcon,
        focusRequester = focusRequester,
        onFocusChange = onFocusChange,
        onTextChanged = onTextChanged,
        suffixText = suffixText,
        contentPadding = contentPadding,
        textFieldPadding = textFieldPadding,
        onClick = onClick,
        textFieldContent = { fieldModifier, decorator ->
            BasicTextField(
                state = textState,
                modifier = fieldModifier,
                enabled = enabled,
                inputTransformation = if (maxLength > 0) {
                    // Any positive maxLength adds a length limit after the caller's
                    // transformation; for example, 10 caps the text at 10 characters.
                    inputTransformation.maxLength(maxLength)
                } else {
                    // The default of -1, like 0 or any negative value, applies no length limit.
                    inputTransformation
                },
                keyboardOptions = keyboardOptions,
                lineLimits = if (singleLine) TextFieldLineLimits.SingleLine else TextFieldLineLimits.Default,
                onKeyboardAction = onKeyboardAction ?: KeyboardActionHandler { keyboardController?.hide() },
                interactionSource = interactionSource,
                decorator = decorator
            )
        }
    )
}

/**
 * The tint replaces the drawable's own colors with the accent color at a fixed icon size, and the
 * string resource is the description read by accessibility services.
 */
@Composable
fun SearchIcon() {
    val modifier = Modifier.size(Dimens.iconSize)
    val painter = painterResource(R.drawable.ncc_search_icon_dark_bg)
    val description = stringResource(R.string.ncc_search_button)
    val iconColor = AppColors.accentColor()

    Image(
        painter = painter,
        contentDescription = description,
        modifier = modifier,
        colorFilter = ColorFilter.tint(iconColor)
    )
}

/**
 * Error takes precedence over focus: with isError true and the field focused, the result is still
 * the error color, and the fallback passes AppColors.border for both the light and dark arguments.
 */
@Composable
fun textColor(isError: Boolean, isFocused: Boolean): Color {
    return if (isError) {
        AppColors.errorColor()
    } else if (isFocused) {
        AppColors.accentColor()
    } else {
        AppColors.adaptive(AppColors.border, AppColors.border)
    }
}
