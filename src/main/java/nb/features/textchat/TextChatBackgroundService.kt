package nb.features.textchat

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.chat.ChatRemoveRunnable
import app.chat.ChatRetryConsumer
import app.chat.ChatSaveRunnable
import app.chat.ChatStateConsumer
import app.chat.TextChatNotifier
import app.chat.WorkTagDao
import app.chat.events.ChatItemEvent
import app.chat.events.ChatSessionEvent
import app.chat.model.Chat
import app.common.bus.RxBus
import chat.TextChatService
import com.squareup.picasso.Picasso
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import startchat.AgentMessage
import textchat.items.AgentMessageItem
import textchat.items.ChatEvent
import textchat.items.SelfMessageItem

/**
 * Keeps a text chat alive while its screen is closed: it opens or resumes the chat through
 * [TextChatService], sends the user's messages (retrying failed ones), shows the status and
 * new-message notifications through [TextChatNotifier] and tells the chat screen what happened
 * through [RxBus] events.
 */
class TextChatBackgroundService : Service() {

    /** Told once the service has done its part of a step. */
    interface Callback {
        fun onComplete()
    }

    /** Who answers in the chat; [typeName] is the name sent with feedback. */
    enum class AgentType(val typeName: String) {
        HUMAN("Human"),
        ROBOT("Robot")
    }

    private val bus: RxBus by inject()
    private val textChatService: TextChatService by inject()
    private lateinit var chatNotifier: TextChatNotifier
    private val disposables = CompositeDisposable()

    /** Every entry of the chat list, oldest first. */
    private val messages = ArrayList<ChatEvent>()

    /** Loads the pictures of response options before their message is shown. */
    @JvmField
    val imageLoader: Lazy<Picasso> = lazy { Picasso.get() }

    /** Failed sends in a row; reset by a successful send or after the fifth failure. */
    @JvmField
    var counter = 0

    /** Messages sent but not yet confirmed, oldest first. */
    @JvmField
    val pendingMessages = ArrayList<AgentMessage>()

    /** Tells the chat screen that the message list changed. */
    @JvmField
    val changeNotifier = ChangeNotifier()

    /** Publishes entries into the chat list. */
    val events = EventPublisher()

    /** Resends the pending messages; holds the scheduled resend. */
    val retryTask = RetryTask()

    var retryCount: Int
        get() = counter
        set(value) {
            counter = value
        }

    val entries: MutableList<AgentMessage>
        get() = pendingMessages

    /** The open chat, or null until one was opened or found. */
    var chat: Chat? = null

    /** 0 before the chat is open; the other values follow [ChatSessionEvent.Type]. */
    var state = 0
        private set

    var chatBotAvailable = false

    /** True while the chat screen is shown. */
    var visible = false

    /** The delayed push-notification prompt, while one is scheduled. */
    var timerSubscription: M8.f_2? = null

    var isStopped = false
        private set

    private var startedAt = System.currentTimeMillis()

    /** What the chat was started with (from the start intent), used to establish the session again. */
    data class SessionParams(
        val entranceId: String,
        val token: String,
        val secondLanguage: Boolean,
        val welcomeMessage: Boolean,
    )

    /** The chat session of this service: active while a chat is open and the service runs. */
    inner class SessionManager {
        fun isActive(): Boolean = chat != null && !isStopped

        /** Notes that the open session was checked now. */
        fun refresh() {
            lastSessionCheck = System.currentTimeMillis()
        }
    }

    val sessionManager: Lazy<SessionManager> = lazy { SessionManager() }

    /** When the session was last established or refreshed (ms since the epoch); 0 before that. */
    var lastSessionCheck = 0L

    /** The parameters of the last start, or null before the service was started with an intent. */
    var sessionParams: SessionParams? = null

    /**
     * Establishes the chat session with [params]: an open chat is kept, else a new chat is opened
     * with them. Nothing happens without parameters.
     */
    fun establishSession(params: SessionParams?) {
        if (params == null) {
            return
        }
        sessionParams = params
        lastSessionCheck = System.currentTimeMillis()
        if (chat == null) {
            startChat(params.entranceId, params.token, params.secondLanguage, params.welcomeMessage)
        }
    }

    /** Tries to establish the session again after [delayMs], using up one of [retryCount]. */
    fun scheduleRetry(delayMs: Long) {
        disposables.add(
            Completable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(E8.b_2.a())
                .subscribe {
                    if (!isStopped) {
                        retryCount -= 1
                        establishSession(sessionParams)
                    }
                }
        )
    }

    fun getEventBus(): RxBus = bus

    fun getContext(): Context = this

    fun getNotifier(): TextChatNotifier = chatNotifier

    fun getChatService(): TextChatService = textChatService

    /** Seconds since the chat was opened. */
    fun getElapsedSeconds(): Long = (System.currentTimeMillis() - startedAt) / 1000L

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        chatNotifier = TextChatNotifier(this, this, bus)
        // The notification of new messages (notifyUnreadMessage updates its count); nothing built it.
        chatNotifier.newMessageBuilder = chatNotifier.createNewMessageNotification()
    }

    /** Hands a bound client (the chat screen's ChatConnection) this running service. */
    inner class LocalBinder : Binder() {
        val service: TextChatBackgroundService
            get() = this@TextChatBackgroundService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder? = binder

    /** The chat list as it stands, oldest first; the screen shows it again when it comes back. */
    fun getMessageList(): List<ChatEvent> = messages

    /**
     * Goes to the foreground at once, then looks for a chat that is still open on the server: it is
     * resumed if there is one, else a new chat is opened with the intent's extras.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        chatNotifier.startStatusForeground(getString(R.string.TextChat_WaitingForAdviser))
        if (intent == null || chat != null) {
            return START_NOT_STICKY
        }
        chatBotAvailable = intent.getBooleanExtra(EXTRA_CHATBOT_AVAILABLE, false)
        val entranceId = intent.getStringExtra(EXTRA_ENTRANCE_ID) ?: ""
        val token = intent.getStringExtra(EXTRA_TOKEN) ?: ""
        val secondLanguage = intent.getBooleanExtra(EXTRA_SECOND_LANGUAGE, false)
        val welcomeMessage = intent.getBooleanExtra(EXTRA_WELCOME_MESSAGE, true)
        val fromPush = intent.getBooleanExtra(EXTRA_TRIGGERED_BY_PUSH, false)
        sessionParams = SessionParams(entranceId, token, secondLanguage, welcomeMessage)
        disposables.add(
            textChatService.getChatState().subscribe(
                ChatStateConsumer<Any?>(fromPush, this, entranceId, token, secondLanguage, welcomeMessage),
                ChatRetryConsumer<Any?>(this, entranceId, token, secondLanguage, welcomeMessage),
            )
        )
        return START_NOT_STICKY
    }

    /** Opens a new chat; on failure the chat screen is told through an ERROR event. */
    fun startChat(entranceId: String, token: String, secondLanguage: Boolean, welcomeMessage: Boolean) {
        if (isStopped) {
            return
        }
        updateState(0)
        disposables.add(
            textChatService.openChat(entranceId, token, secondLanguage, welcomeMessage)
                .subscribeOn(c9.a_2.b)
                .observeOn(E8.b_2.a())
                .subscribe({ opened ->
                    chat = opened
                    startedAt = System.currentTimeMillis()
                    updateState(1)
                }, { error ->
                    bus.post(ChatSessionEvent(ChatSessionEvent.Type.ERROR, error.message))
                })
        )
    }

    /** Keeps the new state and posts it as a [ChatSessionEvent] (1 = READY, 2 = CLOSED ...). */
    fun updateState(state: Int) {
        this.state = state
        if (state == 1) {
            pollMessages()
        }
        val types = ChatSessionEvent.Type.values()
        if (state in types.indices) {
            bus.post(ChatSessionEvent(types[state]))
        }
    }

    /** Sends a message of the user and shows it in the chat list; it stays in [entries] until the server took it. */
    fun sendMessage(message: AgentMessage) {
        pendingMessages.add(message)
        val item = SelfMessageItem(message)
        messages.add(item)
        bus.post(ChatItemEvent(ChatItemEvent.Type.SELF_MESSAGE, item))
        send(message)
    }

    private fun send(message: AgentMessage) {
        val chatId = chat?.id ?: return
        disposables.add(
            textChatService.sendMessage(chatId, message)
                .subscribeOn(c9.a_2.b)
                .observeOn(E8.b_2.a())
                .subscribe({ ChatRemoveRunnable(this, message).run() }, TextChatRetryHandler<Any?>(this, message))
        )
    }

    /** Marks the send state of [message] and tells the chat screen. */
    fun updateMessage(message: AgentMessage, sent: Boolean, failed: Boolean) {
        message.sent = sent
        message.sendFailed = failed
        changeNotifier.notifyChanged()
    }

    fun notifyEntry(entry: AgentMessage, sent: Boolean, failed: Boolean) = updateMessage(entry, sent, failed)

    /**
     * Shows a message of the agent once the pictures of its options are loaded (or failed to
     * load), and counts it as unread while the chat screen is hidden.
     */
    fun receiveMessage(item: AgentMessageItem) {
        val loads = item.options.map { option ->
            io.reactivex.rxjava3.core.Completable.fromCallable(app.chat.ChatPrefetchCallable(0, option, this))
        }
        disposables.add(
            io.reactivex.rxjava3.core.Completable.merge(loads)
                .subscribeOn(c9.a_2.b)
                .observeOn(E8.b_2.a())
                .subscribe({ ChatSaveRunnable(this, item).run() }, WorkTagDao(this, item))
        )
    }

    fun saveMessageItem(item: AgentMessageItem) {
        if (isStopped) {
            return
        }
        messages.add(item)
        val type = if (item.isChatBot) ChatItemEvent.Type.CHATBOT_MESSAGE else ChatItemEvent.Type.AGENT_MESSAGE
        bus.post(ChatItemEvent(type, item))
        chatNotifier.notifyUnreadMessage()
    }

    /** A picture could not be loaded: the message is shown without it. */
    fun onMessageFailed(item: AgentMessageItem) = saveMessageItem(item)

    /** The position of the chat's next message on the server; the messages before it were fetched. */
    var nextPosition = 0

    /** True while the open chat's messages are being polled. */
    private var polling = false

    /** The running fetch or wait of the polling; each step replaces the one before. */
    private val pollStep = SerialDisposable()

    /** Starts polling the open chat's messages, unless that already runs. */
    fun pollMessages() {
        if (polling) {
            return
        }
        polling = true
        disposables.add(pollStep)
        fetchMessages()
    }

    /**
     * Fetches the chat's messages from [nextPosition] on and shows those the agent or the chat bot wrote, and the user's
     * own that are not in the list already; fetches again after [POLL_INTERVAL_MS] while the chat is open and the service runs.
     */
    private fun fetchMessages() {
        val chatId = chat?.id
        if (chatId == null || isStopped || state == 2) {
            polling = false
            return
        }
        pollStep.set(
            textChatService.requestWaitingTime(chatId, null, null, nextPosition)
                .subscribeOn(c9.a_2.b)
                .observeOn(E8.b_2.a())
                .subscribe({ envelope ->
                    nextPosition = envelope.nextPosition
                    // The user's messages sent from here are in the list; earlier ones (a resumed chat's) are shown as well.
                    val sentHere = messages.filterIsInstance<SelfMessageItem>().mapTo(ArrayList()) { it.message.text() }
                    envelope.messages
                        .filter { it.event == EVENT_MESSAGE && it.message != null && !(it.sender.type == SENDER_CUSTOMER && sentHere.remove(it.message)) }
                        .forEach { received ->
                            if (received.sender.type == SENDER_CUSTOMER) {
                                showEarlierMessage(received.message.orEmpty())
                                return@forEach
                            }
                            val item = AgentMessageItem(received.message.orEmpty(), received.sender.type == SENDER_BOT, received.intentId)
                            item.options = received.options.orEmpty()
                            receiveMessage(item)
                        }
                    scheduleFetch()
                }, { scheduleFetch() })
        )
    }

    /** Shows a message the user sent before this service ran, delivered the way the agent's messages are. */
    private fun showEarlierMessage(text: String) {
        val item = SelfMessageItem(AgentMessage(text).apply { pending = false; sent = true })
        disposables.add(
            Completable.complete().subscribeOn(c9.a_2.b).observeOn(E8.b_2.a())
                .subscribe { messages.add(item); bus.post(ChatItemEvent(ChatItemEvent.Type.SELF_MESSAGE, item)) }
        )
    }

    private fun scheduleFetch() {
        pollStep.set(
            Completable.timer(POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .observeOn(E8.b_2.a())
                .subscribe { fetchMessages() }
        )
    }

    /** Ends the chat on the server and stops the service. */
    fun closeChat() {
        val chatId = chat?.id
        if (chatId != null) {
            textChatService.closeChat(chatId).subscribeOn(c9.a_2.b).onErrorComplete().subscribe()
        }
        updateState(2)
        stopSelf()
    }

    override fun onDestroy() {
        isStopped = true
        isRunning = false
        disposables.dispose()
        retryTask.disposable?.dispose()
        timerSubscription?.dispose()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    inner class ChangeNotifier {
        fun notifyChanged() {
            bus.post(ChatItemEvent(ChatItemEvent.Type.CHAT_UPDATE))
        }
    }

    inner class EventPublisher {
        fun publish(event: ChatEvent) {
            messages.add(event)
            bus.post(ChatItemEvent(ChatItemEvent.Type.CHAT_UPDATE, event))
        }

        /** Takes [event] out of the chat list again (an answered prompt); the screen is told the list changed. */
        fun withdraw(event: ChatEvent) {
            messages.remove(event)
            bus.post(ChatItemEvent(ChatItemEvent.Type.CHAT_UPDATE))
        }
    }

    inner class RetryTask : Runnable {
        var disposable: M8.j_2? = null

        /** Sends every pending message again. */
        override fun run() {
            if (isStopped) {
                return
            }
            ArrayList(pendingMessages).forEach { send(it) }
        }
    }

    companion object {
        const val EXTRA_ENTRANCE_ID = "chatEntranceId"
        const val EXTRA_TOKEN = "chatToken"
        const val EXTRA_SECOND_LANGUAGE = "useSecondLanguage"
        const val EXTRA_WELCOME_MESSAGE = "showWelcomeMessage"
        const val EXTRA_TRIGGERED_BY_PUSH = "triggeredByPushNotification"
        const val EXTRA_CHATBOT_AVAILABLE = "chatBotAvailable"

        /** How often the open chat's messages are fetched. */
        const val POLL_INTERVAL_MS = 2000L

        /** The event of a chat message that carries text; the sender types of the user and of the chat bot. */
        const val EVENT_MESSAGE = "message"
        const val SENDER_CUSTOMER = "customer"
        const val SENDER_BOT = "bot"

        /** True from the service's creation until it is destroyed. */
        @JvmField
        var isRunning = false
    }
}
