/*
 * Lists the calls the presenter makes on the contact-info screen: filling and validating the
 * fields, enabling submit, showing loading or an error with a retry, and finishing with a result.
 */
package telrarix

import mvp.BaseView

interface ContactInfoView : BaseView {
    fun setPhoneNumber(number: String?)

    fun setEmail(advisor: String?)

    fun setPhoneValid(valid: Boolean)

    fun setEmailValid(valid: Boolean)

    fun setEmailConfirmation(flagged: Boolean?)

    fun setSubmitEnabled(enabled: Boolean)

    fun finishWithResult()

    fun showLoading()

    fun showError(retryAction: Runnable, errorTextId: Int)
}
