package app.cydalia.internal

import app.model2.AccessPermissions
import app.base.BaseView
import faq.model.FaqContentItem

/**
 * The FAQ content screen as its presenter (FaqPresenter) drives it: loading, content and error
 * states, messages, the communication widgets under the answers and the targets of the FAQ
 * answers' links. FaqContentFragment implements it.
 */
interface SupportView : BaseView {
    // States and messages.
    fun showLoading()
    fun showContent()
    fun showErrorState()
    fun showFaqContent(faqContent: List<FaqContentItem>)
    fun showErrorMessage(messageResId: Int)

    /** Shows the message under the string resource [messageResId] (e.g. FAQ links the user may not open). */
    fun showMessage(messageResId: Int)

    /** Shows the localized [closedMessageLocalizationKey], or [defaultMessageResId] when it has no text. */
    fun showClosedMessage(defaultMessageResId: Int, closedMessageLocalizationKey: String)

    // The communication widgets under the answers (set up from the FAQ's call-to-action badges).
    fun resetCommunicationWidgets()
    fun bindCommunicationWidgetsReload()
    fun updateCommunicationWidgets()
    fun refreshCommunicationWidgets()
    fun setupCommunicationWidgets()
    fun addNewMessageWidget()

    // The targets of the FAQ answers' links.
    fun openUrl(url: String)
    fun callPhoneNumber(phoneNumber: String)
    fun sendEmail(email: String)
    fun openCalvaFenPage(pageUrl: String)
    fun openCalvaFen(mwaUrl: String)
    fun openLoans()
    fun openProfile()
    fun openSavingsOverview()
    fun openSearchEquity()
    fun openSearchInspiration()
    fun openMonthlySavings()
    fun openSearchFund()
    fun openDirectDebits()
    fun openSwish()
    fun openMessages()
    fun openWriteMessage()
    fun openDocumentSigning()
    fun openPayment()
    fun openAccountsAndCards()
    fun openOverview()
    fun openUpcomingPayments()
    fun openDirectDebitAgreement()
    fun openCrossBorderPayment()
    fun openTelraRix(telraRixPermissions: AccessPermissions)
    fun navigateBack()
    fun openMeetingOverview()
    fun openEinvoiceManagement()
    fun openOwnTransfer()

    /** Opens the help search over the FAQ. */
    fun openSearch()
}
