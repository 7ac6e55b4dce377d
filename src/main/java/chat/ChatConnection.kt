package chat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.chat.events.ChatItemEvent
import app.common.bus.RxBus
import nb.features.textchat.TextChatBackgroundService
import startchat.AgentMessage
import textchat.items.AgentJoinedItem
import textchat.items.ChatEvent
import textchat.items.ComposedMessageItem

/**
 * The chat screen's hold on the running [TextChatBackgroundService]: it starts the service with
 * the launch arguments, binds to it and hands the screen's calls on to it. While nothing is bound
 * the session counts as not active and the message list is empty.
 */
class ChatConnection(
    private val context: Context,
    private val bus: RxBus
) : ServiceConnection {

    private var service: TextChatBackgroundService? = null
    private var bound = false

    /** Set by [resume] until the service is bound and the screen was given its history. */
    private var resumePending = false

    /** The text left in the composer when the screen was paused; shown again on [resume]. */
    private var composedMessage: String? = null

    /** Every entry of the chat list, oldest first (a copy the screen may reorder). */
    val messages: MutableList<ChatEvent>
        get() = ArrayList(service?.getMessageList().orEmpty())

    fun messages(): MutableList<ChatEvent> = messages

    /**
     * True once the session has ended (the agent left or the chat was closed): the screen then
     * shows the history with the input disabled and sends nothing more.
     */
    val isConnected: Boolean
        get() = isDisconnected()

    /** The id of the open chat, or null until the service has opened one. */
    val sessionId: String?
        get() = service?.chat?.id

    /** The open chat's id, or "" when there is none. */
    fun chatHandle(): String = sessionId ?: ""

    /** True while the service runs, bound here or not. */
    fun isSessionActive(): Boolean = TextChatBackgroundService.isRunning

    /** State 2 is CLOSED (see [TextChatBackgroundService.updateState]). */
    fun isDisconnected(): Boolean = service?.state == 2

    /** Feedback is asked for once the chat has been open, whether or not the agent is still there. */
    fun isFeedbackAvailable(): Boolean = service?.chat != null

    /** ROBOT while the latest agent that joined is the chatbot, else HUMAN. */
    fun agentType(): TextChatBackgroundService.AgentType {
        val lastAgent = messages.filterIsInstance<AgentJoinedItem>().lastOrNull()
        return if (lastAgent?.isChatBot == true) {
            TextChatBackgroundService.AgentType.ROBOT
        } else {
            TextChatBackgroundService.AgentType.HUMAN
        }
    }

    /**
     * Starts the service with the launch arguments and binds to it; the service tells the screen
     * through the bus how the opening goes.
     */
    fun start(
        waitingTime: Long,
        chatStartedFrom: String?,
        chatEntranceId: String?,
        welcomeMessage: String?,
        waitingMessage: String,
        useSecondLanguage: Boolean,
        triggeredByPush: Boolean,
        chatBotAvailable: Boolean,
        showWelcomeMessage: Boolean
    ) {
        val intent = Intent(context, TextChatBackgroundService::class.java)
            .putExtra("chatWaitingTime", waitingTime)
            .putExtra("chatStartedFrom", chatStartedFrom)
            .putExtra(TextChatBackgroundService.EXTRA_ENTRANCE_ID, chatEntranceId)
            .putExtra("welcomeMessage", welcomeMessage)
            .putExtra("waitingMessage", waitingMessage)
            .putExtra(TextChatBackgroundService.EXTRA_SECOND_LANGUAGE, useSecondLanguage)
            .putExtra(TextChatBackgroundService.EXTRA_TRIGGERED_BY_PUSH, triggeredByPush)
            .putExtra(TextChatBackgroundService.EXTRA_CHATBOT_AVAILABLE, chatBotAvailable)
            .putExtra(TextChatBackgroundService.EXTRA_WELCOME_MESSAGE, showWelcomeMessage)
        context.startService(intent)
        bind()
    }

    /**
     * Takes up a session that is still running: the screen gets its history again, with the text
     * that was left in the composer.
     */
    fun resume() {
        resumePending = true
        if (service != null) {
            postResumed()
        } else {
            bind()
        }
    }

    private fun postResumed() {
        resumePending = false
        bus.post(ChatItemEvent(ChatItemEvent.Type.INITIALIZED, ComposedMessageItem(composedMessage.orEmpty())))
        composedMessage = null
    }

    fun storeComposedMessage(text: String?) {
        composedMessage = text
    }

    /** While the screen is hidden new messages are counted as unread and notified. */
    fun setBackgrounded(backgrounded: Boolean) {
        service?.visible = !backgrounded
        service?.getNotifier()?.inForeground = backgrounded
    }

    /** The screen is shown again: the unread count and its notification are cleared. */
    fun resumeForeground() {
        service?.getNotifier()?.resetUnreadCount()
    }

    fun sendMessage(message: AgentMessage) {
        service?.sendMessage(message)
    }

    /** Sends a message that is not kept in the list (the typing state). */
    fun send(message: AgentMessage) {
        val current = service ?: return
        val chatId = current.chat?.id ?: return
        current.getChatService().sendTypingState(chatId, message.typing == true)
            .onErrorComplete()
            .subscribe()
    }

    /** Sends the messages that are still pending again. */
    fun refresh() {
        service?.retryTask?.run()
    }

    /** Ends the chat on the server; the service stops itself. */
    fun close() {
        service?.closeChat()
    }

    /** Lets go of the service; the chat goes on in the background. */
    fun stop() {
        if (bound) {
            bound = false
            context.unbindService(this)
        }
        service = null
    }

    private fun bind() {
        if (!bound) {
            bound = context.bindService(Intent(context, TextChatBackgroundService::class.java), this, 0)
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = (binder as? TextChatBackgroundService.LocalBinder)?.service
        if (service != null && resumePending) {
            postResumed()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }
}
