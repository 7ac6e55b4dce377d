package app.ui.listeners2

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.view.isVisible
import app.crossborder.CrossBorderPaymentPresenter2
import app.ui.button.ButtonGroupScope
import app.ui.button.ButtonStyle
import databinding.PaymentCrossborderFormPaymentInfoFragmentV2Binding
import faq.model.common.uitoolkit.R

/**
 * The button group content under the payment information page (ComposeStateLambda builds the group
 * with it), the same buttons as [ComposeState]: Continue validates the page through the presenter,
 * telling it whether the own-transfer switch is shown; Back returns to the previous page of the
 * hosting cross-border form. Kind 0 is the only kind.
 */
class SectionButtonCallback(
    val kind: Int,
    val fragment: PaymentInfoFragment,
    val binding: PaymentCrossborderFormPaymentInfoFragmentV2Binding,
) : (ButtonGroupScope) -> Unit {

    override fun invoke(scope: ButtonGroupScope) {
        scope.show(
            modifier = Modifier.testTag(
                nb.features.payment.crossborder.R.id.crossborder_payment_info_continue_button.toString()
            ),
            text = fragment.getString(R.string.G_Continue),
            buttonStyle = ButtonStyle.Primary,
            onClick = {
                (fragment.presenter as CrossBorderPaymentPresenter2).onContinue(binding.owntransferSwitchPayment.isVisible)
            },
        )
        scope.show(
            text = fragment.getString(R.string.G_Back),
            buttonStyle = ButtonStyle.Secondary,
            onClick = { (fragment.parentFragment as? CrossborderFormFragment)?.goToPreviousPage() },
        )
    }
}
