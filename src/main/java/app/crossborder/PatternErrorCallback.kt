package app.crossborder

import faq.model.common.uitoolkit.R

/**
 * Runs when a bank text holds a character its market forbids: marks the bank name field when
 * [bankName] is true, else the bank address field.
 */
class PatternErrorCallback(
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
