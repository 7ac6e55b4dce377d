package app.focus

import mvp.BaseView

/**
 * The view of the personal code enrolment: a busy state, warnings and errors, the code field
 * and the tab to return to.
 */
interface TabActions : BaseView {

    /** Shows or hides the busy indicator and blocks input while it shows. */
    fun setBusy(busy: Boolean)

    /** Shows a warning with [message]. */
    fun showWarning(message: String?)

    /** Shows the validation error of the string resource [messageRes]. */
    fun showValidationError(messageRes: Int)

    /** Shows or hides the progress indicator. */
    fun showProgress(show: Boolean)

    /** Clears the error shown on the code field. */
    fun clearError()

    /** Tells the view that the entered code was cleared. */
    fun onCodeCleared()

    /** Clears the session of the enrolment. */
    fun clearSession()

    /** Closes the enrolment dialog. */
    fun closeDialog()

    /** Switches to the tab of [tabId]. */
    fun selectTab(tabId: Int)

    /** The server wants the enrolment signed: hands the flow and the item to sign to the view. */
    fun updateBadge(flow: Int, signingItemId: String?)
}
