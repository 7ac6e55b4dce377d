package app.ui.listeners2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.view.isVisible
import app.crossborder.CrossBorderPaymentPresenter2
import app.ui.button.ButtonStyle
import app.ui.button.NccButtonGroupDefault
import databinding.PaymentCrossborderFormPaymentInfoFragmentV2Binding
import faq.model.common.uitoolkit.R

/**
 * The buttons under the payment information page: Continue validates the page through the
 * presenter (telling it whether the own-transfer switch is shown), Back returns to the previous
 * page of the hosting cross-border form.
 */
@Composable
fun ComposeState(fragment: PaymentInfoFragment, binding: PaymentCrossborderFormPaymentInfoFragmentV2Binding) {
    NccButtonGroupDefault(isFullWidth = true) {
        // The test tag is the resource id as a string, so tests can find the button by that id.
        show(
            modifier = Modifier.testTag(
                nb.features.payment.crossborder.R.id.crossborder_payment_info_continue_button.toString()
            ),
            text = fragment.getString(R.string.G_Continue),
            buttonStyle = ButtonStyle.Primary,
            onClick = {
                (fragment.presenter as CrossBorderPaymentPresenter2).onContinue(binding.owntransferSwitchPayment.isVisible)
            },
        )
        show(
            text = fragment.getString(R.string.G_Back),
            buttonStyle = ButtonStyle.Secondary,
            onClick = { (fragment.parentFragment as? CrossborderFormFragment)?.goToPreviousPage() },
        )
    }
}
