package app.ui.listeners2

import app.ui.button.ButtonGroupScope
import app.ui.button.ButtonStyle
import faq.model.common.uitoolkit.R

/**
 * The button group content of the cross-border form's button row (ComposeContentLambda builds the
 * group with it; the row shows only on the summary page): Send hands the payment to the presenter,
 * which adds or updates it and then goes on to signing; Back returns to the previous page. Kind 0 is
 * the only kind.
 */
class FormButtonCallback(
    val kind: Int,
    val fragment: CrossborderFormFragment,
) : (ButtonGroupScope) -> Unit {

    override fun invoke(scope: ButtonGroupScope) {
        scope.show(
            text = fragment.getString(R.string.G_Send),
            buttonStyle = ButtonStyle.Primary,
            onClick = { fragment.presenter.submit() },
        )
        scope.show(
            text = fragment.getString(R.string.G_Back),
            buttonStyle = ButtonStyle.Secondary,
            onClick = { fragment.goToPreviousPage() },
        )
    }
}
