package app.focus

import mvp.BaseView

/**
 * The personal code setup screen as its presenter drives it: choosing and confirming a 4-digit
 * code, errors, loading, the signing of the enrolment and the end of the setup.
 */
interface PersonalCodeSetupView : BaseView {

    /** Clears and hides the code input and its texts. */
    fun hideInput()

    /** Shows the step where the user chooses a new code. */
    fun showChooseCode()

    /** Shows the step where the user enters the chosen code again. */
    fun showConfirmCode()

    /** Shows the error text of the string resource [resId]. */
    fun showErrorResource(resId: Int)

    /** Shows [errorString] as the input error. */
    fun showErrorMessage(errorString: String)

    /** Tells the user that the code was set up. */
    fun showSuccess()

    /** Shows or hides the loading state. */
    fun showLoading(loading: Boolean)

    /** Called with each complete code the user entered. */
    fun onCodeEntered(pinCode: String)

    /** Starts the signing of the enrolment; [requestCode] tells which signing flow it is. */
    fun startSigning(requestCode: Int, data: String?)

    /** Leaves the setup without a code. */
    fun skipSetup()

    /** Shows that signing failed, with the error text when there is one. */
    fun showSigningError(error: String?)

    /** Called once the code is set up and enrolled. */
    fun onSetupCompleted()
}
