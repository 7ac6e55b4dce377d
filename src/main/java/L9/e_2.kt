package L9

/**
 * The blank-message callback of the payment form's message validator (built by
 * PaymentFormPresenter.initValidators as kind 2). It captures nothing, so a blank message only
 * fails validation and puts no error on the form.
 */
class e_2(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
