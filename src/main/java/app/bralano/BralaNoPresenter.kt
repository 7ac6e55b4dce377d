/*
 * Presents text-chat availability to a TextChatView. requestChat fetches the entrance's status and
 * passes it through applyStatus to the view. refreshChatStatus clears the cached fetch state and
 * hands a launcher request to the dispatch callbacks. That state lives in sessionId,
 * pendingSessionId, waitingTime and inQueue, which later calls read. Launcher requests are kept in
 * a composite that destroy releases, while the single availability subscription is replaced on
 * every fetch and released by onCleared.
 */
package app.bralano

import presenter.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.actions3.CallbackAdapter
import app.browser.BrowserLauncher
import app.browser.ChatStatusHolder
import app.consent.DispatchCallback
import io.reactivex.rxjava3.disposables.Disposable
import app.altetec.OnlineMeetingService
import chat.ChatAvailabilityChecker
import chatview.TextChatView
import nb.features.textchat.TextChatBackgroundService

class BralaNoPresenter(
    @JvmField val onlineMeetingService: OnlineMeetingService,
    private val chatEntranceId: String,
    private val chatStatusFetcher: ChatAvailabilityChecker,
    private val chatLauncher: BrowserLauncher
) : BasePresenter<TextChatView>() {

    /**
     * Holds the requests started by refreshChatStatus. Once destroy has disposed it, RxJava
     * disposes any request added later straight away.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only when a closed status triggers the queue-mode re-request. It carries the first
     * response's message so that message becomes the title if the second response is still closed,
     * and it is cleared on every handled response.
     */
    private var sessionId: String? = null
    @JvmField var pendingSessionId: String? = null

    /**
     * Only one availability fetch is live at a time: requestChat disposes the old one before
     * subscribing, so a stale response cannot overwrite the view.
     */
    private var statusSubscription: Disposable? = null
    /**
     * -1 means no known waiting time. refreshChatStatus resets it, and only applyStatus writes it,
     * when it sees an open, enabled chat.
     */
    @JvmField var waitingTime: Long = -1L
    var inQueue: Boolean = false

    override fun onCleared() {
        statusSubscription?.let { it.dispose() }
        statusSubscription = null
        super.onCleared()
    }

    override fun destroy() {
        disposables.dispose()
    }

    fun refreshChatStatus(onlyIfExpired: Boolean) {
        waitingTime = -1L
        sessionId = null
        pendingSessionId = null

        val request = chatLauncher.buildRequest(chatEntranceId, onlyIfExpired).subscribe(
            DispatchCallback(4, this),
            CallbackAdapter(4, this)
        )

        disposables.add(request)
    }

    fun requestChat(onlyIfExpired: Boolean, statusExpired: Boolean) {
        // Both guards skip the fetch entirely; statusExpired is only ever used in this branch.
        if (TextChatBackgroundService.isRunning) {
            requireView().showWaitingMessage("", -1L, onlyIfExpired, statusExpired)
            return
        }

        if (onlineMeetingService.isMeetingOngoing()) {
            requireView().showLoading()
            return
        }

        statusSubscription?.let { it.dispose() }
        statusSubscription = chatStatusFetcher.getAvailability(chatEntranceId, onlyIfExpired, false)
            .subscribe(
                { holder ->
                    val status = holder.status

                    // A closed chat is requested again in queue mode when the config allows it
                    if (!status.isOpen && !onlyIfExpired) {
                        val variant = chatStatusFetcher.variant
                        // The nested call passes onlyIfExpired = true, so this branch cannot fire
                        // twice. For example, closed then re-requested then closed again shows the
                        // first message as the title. The nested call also disposes the
                        // subscription that is delivering this result.
                        if (variant.mode() == 1 && variant.state != 2) {
                            sessionId = status.message
                            requestChat(true, status.isChatBotAvailable)
                            return@subscribe
                        }
                    }

                    // Read before clearing so a later fetch never reuses it.
                    val savedTitle = sessionId
                    sessionId = null
                    applyStatus(holder)
                    if (status.isOpen) {
                        if (onlyIfExpired) {
                            pendingSessionId = status.welcomeMessage
                            requireView().showClosed()
                        } else {
                            requireView().showWaitingMessage(
                                status.welcomeMessage.orEmpty(),
                                holder.waitingTime.chat,
                                onlyIfExpired,
                                status.isChatBotAvailable
                            )
                        }
                    } else {
                        requireView().showTitle(savedTitle ?: status.message)
                    }
                },
                {
                    // On a failed fetch the options are shown with no message and the title is
                    // cleared.
                    requireView().showChatOptions(null, true, false, false, false)
                    requireView().showTitle(null)
                }
            )
    }

    fun applyStatus(holder: ChatStatusHolder) {
        val status = holder.status
        if (status.isOpen && !status.isDisabled) {
            val waiting = holder.waitingTime.chat
            val chatBot = status.isChatBotAvailable
            waitingTime = waiting
            inQueue = chatBot
            // Example: a wait of 120 with no chatbot shows 120; a wait of -1, or any wait with a
            // chatbot, shows the connecting state instead.
            if (waiting < 0 || chatBot) {
                requireView().showConnecting()
            } else {
                requireView().setTextChatWaitingTime(waiting)
            }
            requireView().showChatOptions(status.message, true, true, status.isChatBotAvailable, holder.statusFetchedSuccessfully)
        } else {
            // When the chat is closed or disabled, waitingTime and inQueue keep their previous
            // values. The second flag is false only when the chat is disabled.
            requireView().showChatOptions(status.message, !status.isDisabled, false, false, holder.statusFetchedSuccessfully)
        }
    }
}
