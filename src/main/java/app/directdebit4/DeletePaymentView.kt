package app.directdebit4

import mvp.BaseView

/**
 * View of DeletePaymentPresenter: the direct debit deletion screen, which deletes a payment or the
 * payment and its agreement.
 */
interface DeletePaymentView : BaseView {

    /** A plain message with the string [message]. */
    fun showCode(message: Int)

    /** The deletion succeeded: tells the screen that opened this one and leaves with [message]. */
    fun showIdentifier(message: Int)

    /** The deletion failed: tells the screen that opened this one and leaves with the text [count]. */
    fun showCount(count: Int)

    fun showLoading()

    fun hideProgress()

    /** [hideProgress], as the deletion's completions name it. */
    fun hideLoading() = hideProgress()

    /** The payment alone was deleted: [showIdentifier] with [message]. */
    fun showMessage(message: Int) = showIdentifier(message)

    /** The payment and its agreement were deleted: [showIdentifier] with [message]. */
    fun showSuccessMessage(message: Int) = showIdentifier(message)
}
