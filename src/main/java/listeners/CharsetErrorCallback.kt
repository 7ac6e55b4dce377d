package listeners

import app.crossborder.CrossborderPaymentPresenter
import faq.model.common.uitoolkit.R

/**
 * Runs when a bank text holds a character outside its market's allowed set: marks the bank name
 * field when [bankName] is true, else the bank address field.
 */
class CharsetErrorCallback(
    private val bankName: Boolean,
    private val presenter: CrossborderPaymentPresenter,
) : () -> Unit {
    override fun invoke() {
        if (bankName) {
            presenter.getView().showCount(R.string.error_Input_Invalid_Characters)
        } else {
            presenter.getView().setTitleResource(R.string.error_Input_Invalid_Characters)
        }
    }
}
