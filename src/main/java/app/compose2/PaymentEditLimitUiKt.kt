/*
 * Builds the Compose UI for changing a payment limit: a failure card, a success card, and an edit
 * screen showing the current limit above an amount field and confirm/cancel buttons.
 * showEditLimitScreen applies the theme and forwards its callbacks into showEditLimitForm. The
 * form keeps the typed amount in one TextFieldState. Three paths read that text and pass it, with
 * the limit, to a callback: the keyboard action, focus changes after the first, and the confirm
 * button. Validation results come back through PaymentEditLimitState and become the field's error
 * text.
 */
@file:JvmName("PaymentEditLimitUiKt")

package app.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.billing.TransactionLimit
import app.factories.NumberFormats
import app.limits.LimitValidationError
import app.limits.PaymentEditLimitState
import app.products.CurrencyUtils
import app.ui.button.ButtonAlignment
import app.ui.button.ButtonStyle
import app.ui.button.NccButtonGroup
import app.ui.components.NccNotificationPanel
import app.ui.button.SearchTextFieldWithDefaults as NccTextField
import app.ui.buttongroup.NccCard
import app.ui.theme.NccTheme
import app.ui.theme.NccTypography
import app.ui.theme.spacingMedium
import app.ui.theme.textFieldSpacing
import com.cydalia.ncc.R as NccR
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.payment.R
import org.koin.java.KoinJavaComponent.get

/**
 * Shows an error card for a failed limit change. It hands onDismissed to the card next to the
 * go-to-payment-limits label, so the caller decides what dismissing leads to.
 */
@Composable
fun showLimitFailureDialog(onDismissed: () -> Unit) {
    NccCard(
        Modifier,
        R.drawable.error_circle,
        stringResource(UiToolkitR.string.G_Payments_Edit_Limit_Failure_Title),
        stringResource(UiToolkitR.string.G_Experiencing_Technical_Issues),
        null,
        stringResource(UiToolkitR.string.G_Payments_Edit_Limits_GoToPaymentLimits),
        onDismissed,
        null,
        null,
        ButtonAlignment.Right,
        true
    )
}

/**
 * Shows a success card whose message embeds the limit that was passed in.
 */
@Composable
fun showLimitSuccessDialog(
    onDismissed: () -> Unit,
    paymentLimit: TransactionLimit,
    appVariant: AppVariant
) {
    val title = stringResource(UiToolkitR.string.G_Payments_daily_payment_limit_success_Label)
    // The currency depends on the app variant, so the same limit value is labelled with whichever
    // currency that variant maps to.
    val currency = CurrencyUtils.currencyFor(appVariant)
    NccCard(
        Modifier,
        R.drawable.checkmark_circle,
        title,
        stringResource(
            UiToolkitR.string.G_Payments_Edit_Limit_Success_Message,
            NumberFormats.format(2, currency, paymentLimit.limit)
        ),
        null,
        stringResource(UiToolkitR.string.G_Payments_Edit_Limits_GoToPaymentLimits),
        onDismissed,
        null,
        null,
        ButtonAlignment.Right,
        true
    )
}

/**
 * Entry point for the edit screen. It accepts a nullable limit and three callbacks.
 */
@Composable
fun showEditLimitScreen(
    paymentLimit: TransactionLimit?,
    paymentEditLimitState: PaymentEditLimitState,
    modifier: Modifier,
    appVariant: AppVariant,
    exit: () -> Unit,
    remote: (TransactionLimit, String) -> Unit,
    orientation: (TransactionLimit, String) -> Unit
) {
    NccTheme(false) {
        // The callbacks are passed on under different names. orientation becomes the form's
        // onQuantityChanged (confirm button), remote becomes onPageChange (keyboard action and
        // focus changes), and exit becomes pagePadding (cancel button).
        Box(modifier = modifier) {
            // Without a limit to edit (none handed to the screen) the form is left out.
            if (paymentLimit != null) showEditLimitForm(
                appVariant,
                paymentLimit,
                paymentEditLimitState,
                orientation,
                remote,
                exit
            )
        }
    }
}

/**
 * Each callback receives the limit currently shown and the raw field text, unparsed.
 * onQuantityChanged runs only from confirm, onPageChange runs from the keyboard action and later
 * focus changes, and pagePadding runs only from cancel.
 */
@Composable
fun showEditLimitForm(
    appVariant: AppVariant,
    paymentLimit: TransactionLimit,
    viewState: PaymentEditLimitState,
    onQuantityChanged: (TransactionLimit, String) -> Unit,
    onPageChange: (TransactionLimit, String) -> Unit,
    pagePadding: () -> Unit
) {
    // Together with imePadding below, this lets the content scroll clear of the soft keyboard
    // instead of being covered by it.
    val scrollState = rememberScrollState()

    // Starts empty rather than prefilled with the current limit. It is the single text source read
    // by the listener, the focus handler and the confirm button.
    val inputState = rememberTextFieldState("")

    // Remembered across recompositions, so only the form's first focus notification is swallowed.
    // For example, if focus is gained and then lost, only the loss sends the text.
    val isFirstInput = remember { mutableStateOf(true) }

    Column(
        modifier = Modifier
            .imePadding()
            .verticalScroll(scrollState)
            .fillMaxSize()
            .padding(spacingMedium)
    ) {
        Text(
            text = stringResource(UiToolkitR.string.G_Payments_current_daily_payment_limit_Label),
            modifier = Modifier.padding(top = spacingMedium),
            style = NccTypography.label
        )
        // Uses the same NumberFormats call as the success card and the exceeds-limit message, so
        // all three render the limit identically.
        Text(
            text = NumberFormats.format(2, CurrencyUtils.currencyFor(appVariant), paymentLimit.limit),
            modifier = Modifier.padding(bottom = spacingMedium),
            style = NccTypography.amount
        )

        // Keeps the copy/paste toolbar hidden for the amount input
        CompositionLocalProvider(
            LocalTextToolbar provides object : TextToolbar {
                override val status: TextToolbarStatus = TextToolbarStatus.Hidden

                // Every requested action is ignored, so copy, paste, cut and select-all are never
                // offered for the amount, even on long-press.
                override fun showMenu(
                    rect: Rect,
                    onCopyRequested: (() -> Unit)?,
                    onPasteRequested: (() -> Unit)?,
                    onCutRequested: (() -> Unit)?,
                    onSelectAllRequested: (() -> Unit)?
                ) {
                }

                override fun hide() {}
            }
        ) {
            // Only the soft keyboard's layout is affected. The form never parses the text;
            // problems come back as viewState.inputFieldValidationError.
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

            // Keyed on the callback, limit and field state. A new callback instance from the
            // caller builds a fresh listener, so the keyboard action never calls a stale lambda.
            val listenerState = remember(onPageChange, paymentLimit, inputState) {
                PaymentLimitInputListener(
                    onQuantityChanged = onPageChange,
                    paymentLimit = paymentLimit,
                    compact = inputState
                )
            }

            val noteLabel = stringResource(UiToolkitR.string.G_payment_edit_payment_limit_input_note_label)
            val inputLabel = stringResource(UiToolkitR.string.G_payment_edit_payment_limit_input_label)
            val currency = CurrencyUtils.currencyFor(appVariant)
            val validationError = viewState.inputFieldValidationError

            // EMPTY and NOT_A_NUMBER both show the same required message. EXCEEDS_DAILY_LIMIT
            // embeds the current limit. A null error clears the message, and isError below turns
            // false with it.
            val errorMessage = when (validationError) {
                null -> null
                LimitValidationError.NOT_A_NUMBER -> stringResource(UiToolkitR.string.G_Required)
                LimitValidationError.EXCEEDS_DAILY_LIMIT -> stringResource(
                    UiToolkitR.string.G_Payments_DailyLimitTransactionExceeded_Error,
                    NumberFormats.format(2, CurrencyUtils.currencyFor(appVariant), paymentLimit.limit)
                )
                LimitValidationError.EMPTY -> stringResource(UiToolkitR.string.G_Required)
            }

            NccTextField(
                textState = inputState,
                enabled = true,
                maxLength = 0,
                label = inputLabel,
                showLabel = true,
                helperText = noteLabel,
                errorText = errorMessage,
                isError = validationError != null,
                contentPadding = textFieldSpacing,
                onFocusChange = { _ ->
                    // The first notification only marks the field as touched
                    if (isFirstInput.value) {
                        isFirstInput.value = false
                    } else {
                        // Sends the raw text even when it is empty, for example "" after the user
                        // leaves the field untouched.
                        onPageChange(paymentLimit, inputState.text.toString())
                    }
                },
                keyboardOptions = keyboardOptions,
                onKeyboardAction = listenerState,
                suffixText = currency,
            )
        }

        NccNotificationPanel(
            modifier = Modifier.padding(vertical = spacingMedium),
            icon = NccR.drawable.ncc_status_info,
            text = stringResource(UiToolkitR.string.G_payment_edit_payment_limit_text),
            backgroundColor = colorResource(UiToolkitR.color.notification_panel_background)
        )

        Spacer(Modifier.weight(1f))

        val confirmText = stringResource(UiToolkitR.string.G_Confirm)
        val cancelText = stringResource(UiToolkitR.string.G_Cancel)

        // Spans the full width; in landscape the buttons are aligned to the right.
        NccButtonGroup(Modifier.fillMaxWidth(), isFullWidth = true, landscapeButtonAlignment = ButtonAlignment.Right) {
            show(confirmText, ButtonStyle.Primary) {
                // Sends whatever is typed, whether or not viewState currently reports an error.
                // The caller receives the text and the limit together.
                onQuantityChanged(paymentLimit, inputState.text.toString())
            }
            // Cancel forwards pagePadding unchanged, which showEditLimitScreen fills with its exit
            // callback.
            show(cancelText, ButtonStyle.Secondary, onClick = pagePadding)
        }
    }
}
