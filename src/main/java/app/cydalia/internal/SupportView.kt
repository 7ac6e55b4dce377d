package app.cydalia.internal

import app.model2.AccessPermissions
import app.base.BaseView
import faq.model.FaqContentItem
import faq.model.FaqQuestionAndAnswer

/**
 * These are the calls a presenter uses to switch the support screen between loading, retry,
 * offline, FAQ, search, chat, meetings and dialog states.
 */
interface SupportView : BaseView {
    fun openUrl(link: String)
    fun openChat()
    fun showLoading()
    fun showQuestions(content: List<FaqQuestionAndAnswer>)
    fun showFaqContent(faqContent: List<FaqContentItem>)
    fun closeChat()
    fun showCallBackRequest()
    fun showFeedback()
    fun hideFeedback()
    fun showSuccess()
    fun showArticle(link: String)
    fun hideSuccess()
    fun showTopicPicker()
    fun hideTopicPicker()
    fun showSearchResults(text: String)
    fun hideLoading()
    fun openCallUs()
    fun showRetry()
    fun hideRetry()
    fun showChat()
    fun hideChat()
    fun showMessage(msgResId: Int, msg: String)
    fun showOffline()
    fun hideOffline()
    fun showMeetings()
    fun showSearchQuery(query: String)
    fun showTitle(titleResId: Int)
    fun hideMeetings()
    fun openMeetings()
    fun openDeepLink(link: String)
    fun showEditMeeting()
    fun showCallSupport()
    fun hideSearchResults()
    fun showEmptyState()
    fun showFaq()
    fun hideFaq()
    fun showDialog()
    fun showCustomerDetails(li: AccessPermissions)
    fun dismissDialog()
    fun navigateBack()
    fun showContent()
    fun showCount(howMany: Int)

    /** Shows the message under the string resource [messageResId] (FAQ links the user may not open). */
    fun setTabIndex(messageResId: Int)

    // The FAQ content screen's own calls: the targets of FAQ answer links and its communication
    // widgets (as FaqContentFragment implements them).
    fun openLoans()
    fun openCallback()
    fun resetCommunicationWidgets()
    fun openProfile()
    fun showErrorMessage(messageResId: Int)
    fun showMessage(messageResId: Int)
    fun showClosedMessage(defaultMessageResId: Int, closedMessageLocalizationKey: String)
    fun showErrorState()
    fun bindCommunicationWidgetsReload()
    fun updateCommunicationWidgets()
    fun refreshCommunicationWidgets()
    fun setupCommunicationWidgets()
    fun openCalvaFenPage(pageUrl: String)
    fun openCalvaFen(mwaUrl: String)
    fun openSecureMessages()
    fun openVideoMeeting()
    fun callPhoneNumber(phoneNumber: String)
    fun sendEmail(email: String)
    fun showConsentDialog()
    fun requestResult()
    fun showClipboardOptions()
    fun openCoBrowsing()
    fun openPayment()
    fun openAccountsAndCards()
    fun openOverview()
    fun openUpcomingPayments()
    fun openDirectDebitAgreement()
    fun openCrossBorderPayment()
    fun openTelraRix(telraRixPermissions: AccessPermissions)
    fun openMeetingOverview()
    fun openConsents()
    fun openOwnTransfer()
    fun openNewMeeting()
    fun addNewMessageWidget()
    fun copyToClipboard()

    // FaqPresenter's further calls: the MESSAGE call-to-action (showContactForm), the savings
    // deeplinks stock_overview (hideFeedbackConfirmation), search_inspiration (showInspiration),
    // monthly_savings (showMessage) and fund_overview (hideMessage), and the swish deeplink
    // (showCallback).
    fun showContactForm()
    fun hideFeedbackConfirmation()
    fun showInspiration()
    fun showMessage()
    fun hideMessage()
    fun showCallback()
}
