package contract

import mvp.BaseView

/**
 * The view of the data-usage consent onboarding: the presenter shows the loaded consents in the
 * two sections and switches, and the saving or error states.
 */
interface ConsentOnboardingView : BaseView {

    fun setLoading(loading: Boolean)

    /** Shows the first consent section with its details text. */
    fun showError(details: String)

    /** Shows the second consent section with its details text. */
    fun navigateTo(details: String)

    /** Switches to the marketing-only layout with this title and details text. */
    fun showDialog(title: String, details: String)

    /** Tells that saving failed, with the server's message if there is one. */
    fun showTitle(message: String?)

    /** Labels and sets the second consent switch. */
    fun showMessage(text: String, checked: Boolean)

    /** Labels and sets the first consent switch. */
    fun showAction(text: String, checked: Boolean)

    /** Shows the error screen with its retry button. */
    fun refresh()

    /** Shows the button row. */
    fun showEmpty()

    fun close()
}
