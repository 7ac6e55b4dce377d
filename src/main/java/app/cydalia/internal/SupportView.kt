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
}
