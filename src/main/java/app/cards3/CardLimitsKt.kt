/*
 * Renders a column of four card-limit editors: spending, point of sale, online payment and ATM
 * withdrawal. The column is padded clear of the system bars and the keyboard. Each
 * LimitSettingsSheet keeps its own saveable amount text and error flag. It shows a LimitSummary of
 * the maximum and step when a maximum is known, and a LimitTextField for input. Typing first calls
 * onEdit, then stores the raw text. The text is only normalised by CardLimits.formatAmount and
 * reported through the shared onValueChanged callback when the keyboard Done action fires or the
 * field's focus changes to unfocused, through LimitUpdateAction.
 */
@file:JvmName("CardLimitsKt")

package app.cards3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.card2.CardLayoutModel
import compose.theme.AppColors
import designsystem.AppDimens
import designsystem.AppTheme
import compose.theme.AppTypography
import app.card.display.CardLimits
import faq.model.common.uitoolkit.R
import numberformat.formatNumber
import compose.theme.themedColor
import app.cards4.CardLimitViewModel

@Composable
fun LimitsContent(
    atmWithdrawalLimit: CardLimitViewModel.CardPropertyLimit,
    spendingLimit: CardLimitViewModel.CardPropertyLimit,
    pointOfSaleLimit: CardLimitViewModel.CardPropertyLimit,
    onlinePaymentLimit: CardLimitViewModel.CardPropertyLimit,
    cardProductCode: String,
    currency: String,
    isAppliedLimitsState: Boolean,
    buttonState: CardLimitViewModel.EditState,
    onValueChanged: (CardLayoutModel, Int, Boolean) -> Unit,
    onConfirmedClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onEdit: () -> Unit,
) {
    // Each sheet's onDismiss clears focus before calling onConfirmedClicked. The field then loses
    // focus, which relaunches that sheet's focus effect, so LimitUpdateAction runs once more after
    // the Done handler has already reported.
    val focusManager = LocalFocusManager.current
    // The navigation bar and display cutout insets are limited to the bottom edge and then merged
    // with the IME insets. This keeps the column's bottom above the on-screen keyboard while it is
    // open.
    val insets = WindowInsets.navigationBars
        .union(WindowInsets.displayCutout)
        .only(WindowInsetsSides.Bottom)
        .union(WindowInsets.ime)
    AppTheme(false) {
        Column(modifier = Modifier.windowInsetsPadding(insets)) {
            // All four sheets share the same callbacks. Only cardProperty tells onValueChanged
            // which limit a reported amount belongs to. The sheets appear in this order, which
            // differs from the parameter order.
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(CardLayoutModel.SPENDING_LIMIT_TITLE),
                subtitle = cardProductCode,
                cardProperty = CardLayoutModel.SPENDING_LIMIT_TITLE,
                limit = spendingLimit,
                currency = currency,
                onDismiss = {
                    focusManager.clearFocus()
                    onConfirmedClicked()
                },
                content = onValueChanged,
                onDone = onEdit,
            )
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(CardLayoutModel.POINT_OF_SALE_LIMIT),
                subtitle = cardProductCode,
                cardProperty = CardLayoutModel.POINT_OF_SALE_LIMIT,
                limit = pointOfSaleLimit,
                currency = currency,
                onDismiss = {
                    focusManager.clearFocus()
                    onConfirmedClicked()
                },
                content = onValueChanged,
                onDone = onEdit,
            )
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(CardLayoutModel.ONLINE_PAYMENT_LIMIT),
                subtitle = cardProductCode,
                cardProperty = CardLayoutModel.ONLINE_PAYMENT_LIMIT,
                limit = onlinePaymentLimit,
                currency = currency,
                onDismiss = {
                    focusManager.clearFocus()
                    onConfirmedClicked()
                },
                content = onValueChanged,
                onDone = onEdit,
            )
            LimitSettingsSheet(
                title = CardLimits.limitTypeLabel(CardLayoutModel.ATM_WITHDRAWAL_LIMIT),
                subtitle = cardProductCode,
                cardProperty = CardLayoutModel.ATM_WITHDRAWAL_LIMIT,
                limit = atmWithdrawalLimit,
                currency = currency,
                onDismiss = {
                    focusManager.clearFocus()
                    onConfirmedClicked()
                },
                content = onValueChanged,
                onDone = onEdit,
            )
        }
    }
}

/**
 * Wraps a BasicTextField in the Material TextFieldDecorationBox. The label argument is the field's
 * current value and is not a floating label. Colours come from the passed TextFieldColors and the
 * enabled and error flags.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LimitTextField(
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle,
    placeholder: @Composable () -> Unit,
    isError: Boolean,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource,
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors,
) {
    // If the style's colour is Unspecified, the enabled-dependent text colour from colors is used
    // instead. LimitSettingsSheet always sets a colour in its style, so the fallback is not used
    // there.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        BasicTextField(
            value = label,
            onValueChange = onValueChange,
            modifier = modifier.background(colors.backgroundColor(enabled).value, shape),
            enabled = enabled,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            decorationBox = { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = label,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = placeholder,
                    shape = shape,
                    colors = colors,
                )
            },
        )
        AnimatedVisibility(visible = isError, modifier = Modifier.align(Alignment.Start)) {
        }
    }
}

@Composable
fun LimitTitle() {
    Surface(color = themedColor(AppColors.neutralLight, AppColors.surfaceDark)) {
    }
}

/**
 * The caller passes the step as amountFrom and the maximum as amountTo. For example, with step 50
 * and maximum 5000, the visible text becomes the label, a non-breaking space, then in parentheses
 * the range text filled with the formatted 5000 followed by the increments text filled with the
 * formatted 50.
 */
@Composable
fun LimitSummary(
    enabled: Boolean,
    amountFrom: Int,
    amountTo: Int,
    label: String,
    currency: String,
    cardProperty: CardLayoutModel,
) {
    // The increments hint is only shown when the step is not 1
    val incrementsText = if (amountFrom != 1) {
        // The format string comes from resources and is filled with the locale-formatted step, so
        // wording and number style follow the device settings.
        String.format(
            stringResource(R.string.Cards_Household_CardSettings_UsageLimitLabel_Increments),
            formatNumber(amountFrom),
        )
    } else {
        ""
    }
    // The non-breaking space keeps the label and the opening parenthesis from wrapping onto
    // separate lines.
    val text = label + "\u00a0(" + String.format(
        stringResource(R.string.Cards_Household_CardSettings_UsageLimitRange),
        formatNumber(amountTo),
    ) + incrementsText + ")"
    // The spoken description uses plain toString numbers instead of formatNumber. Its format
    // arguments are the maximum, then the step, then the currency.
    val description = CardLimits.limitTypeLabel(cardProperty) + "\u00a0" + String.format(
        stringResource(R.string.Cards_Household_CardSettings_ATMLimits_Accessibility_Label),
        amountTo.toString(),
        amountFrom.toString(),
        currency,
    )
    // The semantics contentDescription replaces the visible text for accessibility services, so
    // screen readers hear the currency, which the visible text omits.
    Text(
        text = text,
        modifier = Modifier
            .semantics { contentDescription = description }
            .padding(bottom = AppDimens.spacingSmall),
        style = AppTypography.caption,
        fontSize = AppDimens.textSize,
        color = if (enabled) {
            // enabled receives the sheet's focus state, so the summary takes the accent colour
            // only while its field is focused.
            themedColor(AppColors.accentLight, AppColors.accentDark)
        } else {
            themedColor(AppColors.neutralDark, AppColors.neutralLight)
        },
    )
}

/**
 * One editable limit. It keeps the text in saveable state, reformats it on Done or when focus
 * changes to unfocused, and reports the parsed integer and error flag to content, tagged with
 * cardProperty. Every keystroke calls onDone before the raw text is stored.
 */
@Composable
fun LimitSettingsSheet(
    title: String,
    subtitle: String,
    cardProperty: CardLayoutModel,
    limit: CardLimitViewModel.CardPropertyLimit,
    currency: String,
    onDismiss: () -> Unit,
    content: (CardLayoutModel, Int, Boolean) -> Unit,
    onDone: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The state starts as the current limit's text, or empty when limit.limit is null. It survives
    // recreation, and a later change to limit does not reset it because the remember call has no
    // key.
    val amount = rememberSaveable { mutableStateOf(limit.limit?.toString().orEmpty()) }
    // The error flag uses plain remember, so after recreation it starts false even when the saved
    // text would be invalid.
    val showError = remember { mutableStateOf(false) }
    // The same interaction source is handed to the text field, so isFocused follows that field's
    // focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Reformats and reports the entered amount whenever the focus changes
    LaunchedEffect(isFocused.value) {
        // On first composition isFocused is false, so the action runs at once: it formats the
        // initial amount and reports it before any user input.
        LimitUpdateAction(limit, content, cardProperty, amount, showError, isFocused)()
    }
    Surface(color = themedColor(AppColors.neutralLight, AppColors.surfaceDark)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(AppDimens.spacingMedium)) {
                // The summary appears only when a maximum exists.
                limit.maxLimit?.let { maxLimit ->
                    LimitSummary(isFocused.value, limit.step, maxLimit.toInt(), title, currency, cardProperty)
                }
                // On Done, the text is normalised against the step and maximum, and the formatted
                // text and error flag are written back. The digits parsed from the new text are
                // then reported, the keyboard is hidden, and onDismiss clears focus, which
                // triggers the focus effect again.
                LimitTextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = amount.value,
                    colors = TextFieldDefaults.textFieldColors(
                        placeholderColor = themedColor(AppColors.hint, AppColors.hint),
                        backgroundColor = themedColor(AppColors.neutralLight, AppColors.neutralDark),
                        textColor = themedColor(AppColors.neutralDark, AppColors.neutralLight),
                        unfocusedIndicatorColor = themedColor(AppColors.lightGrey, AppColors.darkGrey),
                        focusedIndicatorColor = themedColor(AppColors.accentLight, AppColors.accentDark),
                        cursorColor = themedColor(AppColors.neutralDark, AppColors.accentDark),
                        errorIndicatorColor = AppColors.errorColor(),
                        trailingIconColor = themedColor(AppColors.darkGrey, AppColors.lightGrey),
                        errorTrailingIconColor = themedColor(AppColors.darkGrey, AppColors.lightGrey),
                    ),
                    textStyle = AppTypography.body.copy(
                        color = themedColor(AppColors.neutralDark, AppColors.neutralLight),
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    keyboardActions = KeyboardActions(onDone = {
                        val (formatted, shouldShowError) =
                            CardLimits.formatAmount(amount.value, limit.step, limit.maxLimit)
                        amount.value = formatted
                        showError.value = shouldShowError
                        content(cardProperty, CardLimits.parseDigits(amount.value), showError.value)
                        keyboardController?.hide()
                        onDismiss()
                    }),
                    isError = showError.value,
                    onValueChange = {
                        onDone()
                        amount.value = it
                    },
                    placeholder = {
                        if (!isFocused.value && amount.value.isEmpty()) {
                            // The "0" placeholder is shown only while the field is unfocused and
                            // empty, so it disappears as soon as the user starts editing.
                            Text(text = "0")
                        }
                    },
                    singleLine = true,
                    interactionSource = interactionSource,
                )
            }
            // The subtitle, the card product code in LimitsContent, sits below the padded input
            // block, outside its inner padding column.
            Text(
                text = subtitle,
                modifier = Modifier.padding(AppDimens.spacingMedium),
                style = AppTypography.caption,
                fontSize = AppDimens.textSize,
                color = themedColor(AppColors.darkGrey, AppColors.midGrey),
            )
        }
    }
}
