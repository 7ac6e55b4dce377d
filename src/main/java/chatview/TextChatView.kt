/*
 * Declares the screen operations that a text chat view must provide on top of BaseView. Each
 * implementer decides how each state is shown.
 */
package chatview

import base.BaseView

interface TextChatView : BaseView {

    fun showLoading()

    /**
     * Four flags decide which controls appear next to the optional title.
     */
    fun showChatOptions(title: String?, showNext: Boolean, showRetrieverButton: Boolean, showBackButton: Boolean, showReplyButton: Boolean)
    fun showConnecting()

    fun showWaitingMessage(label: String?, message: Long, showNext: Boolean, showClose : Boolean)

    fun showRetry()

    fun showTitle(label: String?)

    fun setTextChatWaitingTime(time: Long)

    fun showClosed()

    fun showChooseSessionDialog()

    fun openOngoingMeeting()

    fun showChatClosed(message: String?)
}
