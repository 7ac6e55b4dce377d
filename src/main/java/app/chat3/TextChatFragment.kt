/*
 * Runs the text chat screen and serves as the ChatView that TextChatPresenter drives: the
 * presenter calls methods such as addMessage, showChatHistory, showWaitOptions and showFeedback,
 * and those calls update a TextChatAdapter list, the toolbar title and the message composer.
 * onViewCreated either resumes the presenter's active chatService session and replays its history,
 * or starts a new session with a queue message built from the fragment arguments. Suggestion
 * statistics pass between instances through the saved-state Bundle or SharedPreferences under the
 * same three keys, and they are added to the feedback survey. Scroll requests are batched through
 * one delayed runnable. The autoScroll flag decides whether a new item scrolls the list or shows
 * the new-messages button.
 */
package app.chat3

import A2.v_2
import app.ui.callbacks3.MultiActionHandler
import B0.q0_2
import G8.a_2
import androidx.activity.result.ActivityResultLauncher
import actions.ActionLinkHandler
import app.actions.SwitchFunction0
import app.actions.SwitchFunction1
import app.additionaldata.AdditionalData
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import chat.event.ChatbotEventFactory
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatResponseLambda
import ui.callbacks.CallbackAdapter
import app.functions.CardBlockCallback
import app.chat.meeting.ChatResponseAction
import app.ui6.FragmentType
import kotlinx.coroutines.flow.launchIn
import app.chat.meeting.TextChatPresenter
import chat.UserIdProvider
import app.rx.bridge.ClickHandler
import app.mellenix.ui.MelleNixCallbacks
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import app.user2.UserRepository
import app.ui.callbacks.DeferredActions
import app.navigation.ResultCallback
import app.ui.util.ErrorMessages
import bus.EventBus
import app.session2.UrlBuilder
import app.common.features.FeatureFlags
import app.utils.createFeedbackSurvey
import filters.ItemFilter
import app.factories.NumberFormats
import kotlinx.coroutines.Job
import androidx.activity.result.contract.ActivityResultContracts
import app.lambdas.ActionInvoker
import adapter.ItemClickListener
import kotlin.jvm.internal.Ref
import app.formatting.toActionLink
import app.navigation7.CallType
import app.navigation7.ExchangeFormatter
import app.navigation7.NavigationParameters
import app.cydalia.internal.ActionHandler
import app.cydalia.internal.CaseFunction1
import app.cydalia.internal.CaseFunction1FaqCategory
import app.cydalia.internal.SupportActivityResultHandler
import mappers.ItemMapper
import app.model2.AccessPermissions
import conference.ConferenceType
import app.model2.PexipConference
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.NbDialogFragment
import nb.features.assistant_common.messages.view.MessageComposer
import nb.features.contact.view.TelraRixActivity
import nb.features.feedback.FeedbackActivity
import nb.features.onlinemeeting.OnlineMeetingActivity
import routing.NavigationApi
import nb.features.textchat.R
import nb.features.textchat.TextChatActivity
import nb.features.textchat.TextChatBackgroundService
import startchat.AgentMessage
import textchat.items.AgentTypingItem
import textchat.items.SelfMessageItem
import textchat.items.AgentJoinedItem
import textchat.items.AgentMessageItem
import textchat.items.ChatEvent
import textchat.items.ChatEventConnected
import textchat.items.SmallInfoItem
import textchat.items.ComposedMessageItem
import app.support.faq.FaqCallback
import nb.features.textchat.adapter.items.SuggestionItem
import textchat.items.WaitIndicatorItem
import nb.features.textchat.adapter.items.WaitOptionsItem
import services2.StateSource
import app.subjecttoken.ThreadApi
import app.flow2.ItemRegistrar
import app.flow2.CalvaFenOption
import app.flow2.OptionsItem
import app.flow2.SearchOptionWithAction
import support.AnalyticsTracker
import app.dispatch3.TaskRunnable
import adapter2.TextChatAdapter
import ui.textchat.binding.ChatInputView
import toolbar.toolbar
import app.request.RequestFactory
import app.ui6.ResourceStringProvider
import clicks.ViewClicks
import faq.model.common.uitoolkit.R as UiR
import nb.features.featurescommon.R as CommonR
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback

/**
 * Because onCreate sets retainInstance, the instance and its fields (adapter, statistics,
 * presenter) outlive a view that is destroyed and rebuilt, so each view-creation pass rewires them
 * to the new views.
 */
class TextChatFragment : BaseMvpFragment<ChatView, TextChatPresenter>(), ChatView, ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView. Between those points requireBinding
     * throws, so view work must not run before or after them.
     */
    var binding: ChatInputView? = null
    /**
     * Null means there is nothing to report. The field is filled from the Bundle or from
     * preferences in onViewCreated, and saveStatistics clears it after writing.
     */
    var statistics: SuggestionStatistics? = null
    /**
     * Holds the last connected title set by updateTitle. addMessage shows it again when the
     * disconnect state changes back to connected.
     */
    var chatTitle: String? = null
    /**
     * Holds the disconnect state from the last history or message. addMessage compares the
     * incoming state against it to decide whether the title must be refreshed.
     */
    var isDisconnected = false
    internal lateinit var adapter: TextChatAdapter
    /**
     * Set by enableInput. After that, each addMessage may start the accessibility scroll
     * coroutine.
     */
    var keyboardRequested = false
    /**
     * Holds the running scroll coroutine. addMessage cancels it before starting a new one, so at
     * most one is tracked at a time.
     */
    var scrollJob: Job? = null
    /**
     * When false, incoming messages that are not the user's own reveal newMessagesButton instead
     * of scrolling the list.
     */
    var autoScroll = true
    /**
     * Each dependency below is looked up on first use, under a synchronized lock, and then cached
     * for the life of the instance.
     */
    val featureToggles: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        q0_2.b(this).b(FeatureFlags::class, null, null) as FeatureFlags
    }
    val preferences: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        q0_2.b(this).b(SharedPreferences::class, null, null) as SharedPreferences
    }
    val navigator: ExchangeFormatter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        q0_2.b(this).b(ExchangeFormatter::class, null, null) as ExchangeFormatter
    }
    val configuration: AppVariant by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        q0_2.b(this).b(AppVariant::class, null, null) as AppVariant
    }
    val contentLauncher: ItemRegistrar by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        q0_2.b(this).b(ItemRegistrar::class, null, null) as ItemRegistrar
    }
    /**
     * Handed to option actions in openLinkAction. onDestroy calls e() on it.
     */
    val disposables: a_2 = a_2()
    /**
     * Starts at -1, so the first check in addMessage always differs once the list holds at least
     * one item (last index 0 or more).
     */
    var lastMessageCount = -1
    /**
     * A single shared instance, so scrollToBottom can remove an earlier posting of it before
     * posting it again.
     */
    val scrollRunnable: TaskRunnable = TaskRunnable(4, this)
    /**
     * Registered as a field initialiser, so the registration happens while the fragment is being
     * created, before it is started, as the Activity Result API requires. openLink uses it for
     * custom-tab URLs.
     */
    val customTabLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SupportActivityResultHandler(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar().configure()
        val binding = requireBinding()
        val recyclerView = binding.recyclerView
        // The list never changes the RecyclerView's own size, which lets the RecyclerView skip
        // relayout when items change.
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnLayoutChangeListener(FragmentLayoutChangeListener(this))
        recyclerView.addOnScrollListener(RecyclerScrollListener(this, binding))
        recyclerView.setBackgroundResource(CommonR.drawable.chat_background)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        val requireContext = requireContext()
        // Sets the lateinit adapter. Any ChatView callback that reaches the adapter before this
        // point throws.
        this.adapter = TextChatAdapter(requireContext, true, true)
        recyclerView.setAdapter(adapter)
        val messageComposer = binding.messageComposer
        messageComposer.setListener(ChatComposerPresenter(this, binding))
        val contentLauncher = this.contentLauncher
        val childFragmentManager = childFragmentManager
        // Registers the option picker on the child fragment manager. showOptions later uses
        // contentLauncher to offer option groups through that registration.
        contentLauncher.registerFilter(childFragmentManager, this, CaseFunction1(5, this))
        val stringProvider = ResourceStringProvider(resources)
        // Must be set before the waiting message below is built, because that code reads
        // presenter.strings for every piece of text.
        presenter.strings = stringProvider
        val toolbar = toolbar()
        toolbar.setTitle(UiR.string.AlteTec_TextChat, 0)
        toolbar.showBackButton()
        // The menu provider is tied to viewLifecycleOwner at STARTED. The minimize item therefore
        // appears only while the view is started, and the provider is removed with the view.
        requireActivity().addMenuProvider(object : v_2 {
            override fun Ai(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != R.id.menu_minimize) return false
                Analytics.trackInteraction("Minimize chat", InteractionEvent.ComponentType.BUTTON, null, null, ChatbotEventFactory.create(), null)
                // Passing null writes the statistics to preferences rather than to a Bundle. The
                // next fresh start then reads them back in the else branch below, even though the
                // activity finishes right after.
                this@TextChatFragment.saveStatistics(null)
                this@TextChatFragment.closeChat()
                return true
            }

            override fun ip(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.minimize_menu, menu)
                val menuItem = menu.findItem(R.id.menu_minimize)
                menuItem.icon?.setTint(this@TextChatFragment.requireContext().getColor(R.color.minimize_icon_color))
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
        if (savedInstanceState != null) {
            // Missing keys default to -1, which fails isValid. For example, a Bundle holding only
            // times shown = 3 gives (3, -1, -1), so statistics becomes null.
            val qst = SuggestionStatistics(savedInstanceState.getInt("key_stats_times_shown", -1), savedInstanceState.getInt("key_stats_total_shown", -1), savedInstanceState.getInt("key_stats_times_selected", -1))
            statistics = qst.takeIf { it.isValid() }
        } else {
            val prefs = preferences
            val qst = SuggestionStatistics(prefs.getInt("key_stats_times_shown", -1), prefs.getInt("key_stats_total_shown", -1), prefs.getInt("key_stats_times_selected", -1))
            // The preference values are used once. They are removed as soon as they are loaded, so
            // a later fresh start does not count them again.
            if (qst.isValid()) {
                prefs.edit().remove("key_stats_times_shown").remove("key_stats_times_selected").remove("key_stats_total_shown").apply()
                // Zeroes the counts of any object already held by the retained instance before the
                // field is pointed at the loaded one.
                statistics?.run {
                    this.timesShown = 0
                    this.totalShown = 0
                    this.timesSelected = 0
                }
                statistics = qst
            }
        }
        // A fresh start, with no saved state, always begins connected.
        isDisconnected = savedInstanceState?.getBoolean("key_is_disconnected") ?: false
        val arguments = arguments
        val chatStartedFrom: String? = arguments?.getString("chatStartedFrom", null)
        val chatEntranceId: String? = arguments?.getString("chatEntranceId", null)
        val welcomeMessage: String? = arguments?.getString("welcomeMessage", null)
        val firstMessageToSend: String? = arguments?.getString("firstMessageToSend", null)
        val showWelcomeMessage = arguments?.getBoolean("showWelcomeMessage", true) ?: true
        val chatBotAvailable = arguments?.getBoolean("chatBotAvailable", false) ?: false
        val waitingTime = arguments?.getLong("chatWaitingTime", -1L) ?: -1L
        val useSecondLanguage = arguments?.getBoolean("chatUseSecondLanguage", false) ?: false
        val triggeredByPush = arguments?.getBoolean("triggeredByPushNotification", false) ?: false
        // Opening with this flag runs exitChat straight away. That either shows feedback for a
        // chat that has a handle or shows the quit dialog.
        if (arguments?.getBoolean("showChatDisconnectDialog", false) ?: false) {
            exitChat()
        }
        val newMessagesButton = requireBinding().newMessagesButton
        // The new-messages button, which addMessage reveals when autoScroll is off, gets its click
        // action here.
        ViewClicks.setClickAction(newMessagesButton, ClickHandler(3, this, newMessagesButton))
        val contextualNavigation = linkNavigator() as NavigationApi
        contextualNavigation.setProductNameProvider(CardBlockCallback(requireContext()))
        // Navigation events are collected in a scope obtained from viewLifecycleOwner, so
        // collection is bound to the current view.
        contextualNavigation.observeNavigationEvents(stringProvider).launchIn(com.tealium.library.s_2.e(viewLifecycleOwner))
        val presenter = presenter
        // The first message and the push flag are stored on the presenter before the session is
        // resumed or started, so the presenter already has them when the session runs.
        presenter.pendingMessage = firstMessageToSend
        presenter.pushNotificationPending = triggeredByPush
        val chatBackend = presenter.chatService
        val featureFlags = presenter.features
        // An active session is resumed, and its stored messages and disconnect state are replayed
        // through showChatHistory instead of a new session being started.
        if (chatBackend.isSessionActive()) {
            chatBackend.resume()
            val messages = chatBackend.messages()
            val disconnected = chatBackend.isDisconnected()
            presenter.view.showChatHistory(messages, disconnected)
            // The check from DeferredActions is wrapped in lazy, so it runs at most once even
            // though both conditions on the next lines read it. Suggestions stay pending only for
            // a connected chat whose messages pass that check and only when the feature flag is
            // on.
            val lazy = lazy(DeferredActions(6, messages))
            if (!disconnected && lazy.value as Boolean) {
                presenter.suggestionsPending = featureFlags.isEnabled(FeatureFlag.CHAT_SUGGEST_QUESTIONS) && lazy.value as Boolean
            }
            // With a chatbot, input stays disabled until a bot message exists. If the history
            // already has one, input is enabled; otherwise it is disabled.
            if (chatBotAvailable && !disconnected) {
                if (presenter.findLastBotMessage() != null) {
                    presenter.view.enableInput()
                } else {
                    presenter.view.disableInput()
                }
            }
        } else {
            val waitingMessage: String
            // waitingTime is divided by 60 into whole minutes. For example, 300 gives 5, so the
            // text reads "queue 5-7" with the plural minute form chosen for 7. A value of 3600 or
            // more gives 60 or more minutes and uses the hour text instead. A negative value means
            // no estimate is available.
            if (waitingTime >= 0L) {
                val minutes = waitingTime.toInt() / 60
                if (minutes >= 60) {
                    waitingMessage = String.format(
                        "%s %s",
                        presenter.strings?.getString(UiR.string.TextChat_queueMessage),
                        presenter.strings?.getString(UiR.string.AlteTec_Waiting_Time_Hour)
                    )
                } else {
                    val queueMessage = presenter.strings?.getString(UiR.string.TextChat_queueMessage)
                    val lowerBound = NumberFormats.format(minutes)
                    val strings = presenter.strings
                    val upperBound: String?
                    if (strings != null) {
                        // The upper bound of the range is always two minutes above the lower
                        // bound, and the plural form is chosen from that upper number.
                        val upperMinutes = minutes + 2
                        upperBound = strings.formatQuantity(arrayOf<Any?>(NumberFormats.format(upperMinutes)), UiR.plurals.AlteTec_Min, upperMinutes)
                    } else {
                        upperBound = null
                    }
                    // If strings were missing, both parts of the range fall back to "null" text
                    // inside the format.
                    waitingMessage = String.format("%s %s-%s", queueMessage, lowerBound, upperBound)
                }
            } else {
                waitingMessage = presenter.strings?.getString(UiR.string.Online_Meeting_waiting_advisor) ?: ""
            }
            // Kept for the feedback screen, which asks whether the chat came from support.
            (q0_2.b(requireActivity()).b(AnalyticsTracker::class, null, null) as AnalyticsTracker).chatStartedFrom = chatStartedFrom
            // Starts a new session with every value read from the arguments plus the waiting text
            // built above.
            chatBackend.start(waitingTime, chatStartedFrom, chatEntranceId, welcomeMessage, waitingMessage, useSecondLanguage, triggeredByPush, chatBotAvailable, showWelcomeMessage)
            // For a new session, suggestions depend only on the feature flag and on whether a
            // chatbot is available.
            presenter.suggestionsPending = featureFlags.isEnabled(FeatureFlag.CHAT_SUGGEST_QUESTIONS) && chatBotAvailable
            if (chatBotAvailable) {
                presenter.view.disableInput()
            }
        }
        // The chatbot state is active only when a bot is available and no bot message exists yet.
        // This covers both the resumed and the new session.
        presenter.updateChatBotState(chatBotAvailable && presenter.findLastBotMessage() == null)
    }

    /**
     * Looks up the three required child views in turn, and id always tracks the view being looked
     * up. If one is missing, the exception names the first missing resource. For example, a
     * missing new_messages_button reports that ID, and the recycler view is never searched.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.text_chat_fragment, viewGroup, false)
        var id = R.id.message_composer
        val messageComposer = ViewBindings.findChildViewById(inflate, id) as MessageComposer?
        if (messageComposer != null) {
            id = R.id.new_messages_button
            val nccButton = ViewBindings.findChildViewById(inflate, id) as NccButton?
            if (nccButton != null) {
                id = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById(inflate, id) as RecyclerView?
                if (recyclerView != null) {
                    binding = ChatInputView(inflate as RelativeLayout, messageComposer, nccButton, recyclerView)
                    return requireBinding().root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(id)))
    }

    /**
     * Returns the current binding. It throws IllegalStateException outside the window between
     * onCreateView and onDestroyView.
     */
    fun requireBinding(): ChatInputView {
        val viewBinding = binding
        if (viewBinding != null) {
            return viewBinding
        }
        throw IllegalStateException("ViewBinding not ready yet")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The back-press callback is added with the fragment as lifecycle owner, so it is removed
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { MultiActionHandler(6, this@TextChatFragment).invoke(this) }
    }

    override fun onDestroyView() {
        // The layout manager and adapter are detached before the binding is dropped. The retained
        // fragment keeps its adapter, so this stops the adapter from still referring to the
        // discarded RecyclerView.
        requireBinding().recyclerView.setLayoutManager(null)
        requireBinding().recyclerView.setAdapter(null)
        binding = null
        super.onDestroyView()
    }

    /**
     * saveStatistics clears statistics, so the counts are put back afterwards for an instance that
     * is resumed without being recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("key_is_disconnected", isDisconnected)
        val currentStatistics = statistics
        // With a non-null Bundle, the counts go into outState instead of preferences.
        saveStatistics(outState)
        statistics = currentStatistics
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. createPresenter relies on this,
        // because it returns the existing presenter when there is one.
        retainInstance = true
    }

    override fun onResume() {
        val presenter = presenter
        val chatBackend = presenter.chatService
        // Marks the chat as in the foreground again. This undoes the backgrounded flag set in
        // onPause.
        chatBackend.setBackgrounded(false)
        chatBackend.resumeForeground()
        super.onResume()
    }

    override fun onPause() {
        val presenter = presenter
        // The composer text is read before the presenter's pending subscription is disposed. It is
        // then stored with the chat service, and showOption later puts it back in the composer.
        val text = requireBinding().messageComposer.getText()
        val pendingDisposable = presenter.disposable
        if (pendingDisposable != null) {
            pendingDisposable.dispose()
        }
        presenter.disposable = null
        val chatBackend = presenter.chatService
        chatBackend.setBackgrounded(true)
        chatBackend.storeComposedMessage(text)
        super.onPause()
    }

    override fun onDestroy() {
        val presenter = presenter
        // Teardown runs in this order: the view is detached, the presenter leaves the event bus,
        // the chat service stops, and e() is called on the fragment's own disposables.
        presenter.detachView()
        presenter.rxBus.unregister(presenter)
        presenter.chatService.stop()
        disposables.e()
        super.onDestroy()
    }

    override fun createPresenter(): TextChatPresenter {
        // Reuses the presenter that already exists. Only when there is none is a new one built
        // from looked-up dependencies, and AppVariant is looked up separately for the presenter
        // and for its UrlBuilder.
        val current: TextChatPresenter? = createdPresenter
        if (current == null) {
            return TextChatPresenter(
                q0_2.b(this).b(EventBus::class, null, null) as EventBus,
                q0_2.b(this).b(UserRepository::class, null, null) as UserRepository,
                q0_2.b(this).b(chat.ChatConnection::class, null, null) as chat.ChatConnection,
                q0_2.b(this).b(chat.Amount::class, null, null) as chat.Amount,
                q0_2.b(this).b(StateSource::class, null, null) as StateSource,
                featureToggles,
                q0_2.b(this).b(AppVariant::class, null, null) as AppVariant,
                q0_2.b(this).b(ThreadApi::class, null, null) as ThreadApi,
                UrlBuilder(q0_2.b(this).b(AppVariant::class, null, null) as AppVariant),
                q0_2.b(this).b(RequestFactory::class, null, null) as RequestFactory
            )
        }
        return current
    }

    override fun addMessage(chatEvent: ChatEvent, animate: Boolean, disconnected: Boolean) {
        var refreshTitle = false
        // The title needs refreshing only when the disconnect state changes and a connected title
        // was already shown. For example, going from connected with the title "Nova" to
        // disconnected shows the disconnected text instead.
        if ((isDisconnected != disconnected) && !chatTitle.isNullOrEmpty()) {
            refreshTitle = true
        }
        // A joined agent sets the title itself through updateTitle, so the general refresh is
        // skipped for it.
        if (chatEvent is AgentJoinedItem) {
            chatEvent.agentRecord = ActionHandler(4, this)
            chatEvent.actionHandler = CallbackAdapter(this)
            updateTitle(requireContext(), chatEvent.name, chatEvent.isChatBot, disconnected)
            refreshTitle = false
        } else if (chatEvent is AgentMessageItem) {
            chatEvent.onLinkClick = ActionLinkHandler(6, this)
            chatEvent.onFeedback = FeedbackHandler(0, this)
            chatEvent.onAction = ChatResponseLambda(0, this)
            chatEvent.onDeferredAction = DeferredActions(8, this)
        }
        if (refreshTitle) {
            val requireContext = requireContext()
            if (disconnected) {
                toolbar().setTitle(UiR.string.TextChat_SessionDisconnected, 0)
            } else {
                toolbar().setTitle(
                    chatTitle ?: requireContext.getString(UiR.string.AlteTec_TextChat)
                )
            }
        }
        chatEvent.attachListener(ActionInvoker(2, this, chatEvent))
        adapter.addItem(chatEvent, animate)
        // The user's own messages always scroll to the bottom. Other messages scroll only when
        // autoScroll is on; otherwise they reveal the new-messages button.
        if (!this.autoScroll) {
            if (chatEvent.viewType !== ChatEvent.ViewType.VIEWTYPE_SELF_MESSAGE) {
                requireBinding().newMessagesButton.setVisibility(View.VISIBLE)
            } else {
                scrollToBottom()
            }
        } else {
            scrollToBottom()
        }
        // Updated only after the title logic above, which compares the incoming state against the
        // previous one.
        this.isDisconnected = disconnected
        if (keyboardRequested) {
            val textComposer = requireBinding().messageComposer
            // While the input has focus and no suggestion popup is showing, the method returns
            // here and no focus coroutine starts.
            if (textComposer.binding.messageInput.isFocused()) {
                if (!textComposer.binding.messageInput.isPopupShowing) {
                    return
                }
            }
            // The coroutine restarts only when the last index has changed since the previous run.
            // For example, adding a sixth item gives 5, which differs from 4, so the old job is
            // cancelled and a new one is started.
            val size = adapter.items.size - 1
            if (size != lastMessageCount) {
                lastMessageCount = size
                scrollJob?.cancel(null)
                // The focus coroutine (minified FragmentPager) is ScrollAccessibilityCoroutine.
                scrollJob = g9.g_2.c(com.tealium.library.s_2.e(this), null, null, { ScrollAccessibilityCoroutine(this@TextChatFragment).run() }, 3)
            }
        }
    }

    override fun showConnectError(error: String) {
        // The connect error text is built from a string resource together with the error detail.
        showError(ErrorMessages.buildError(UiR.string.TextChat_CantConnect, requireContext(), error))
    }

    override fun showSendError(error: String) {
    }

    override fun showQuitDialog() {
        // The dialog and its result listener share the key "NbDialog". The listener is registered
        // on parentFragmentManager with this fragment as lifecycle owner, so it is dropped when
        // the fragment is destroyed.
        NbDialogFragment.showMessage(this, UiR.string.G_Confirm, UiR.string.TextChat_Quit, UiR.string.G_Ok, UiR.string.G_Cancel, "NbDialog")
        parentFragmentManager.setFragmentResultListener("NbDialog", this, ResultCallback(4, this))
    }

    override fun showFeedback(chatHandle: String, chatAgentType: String, isRobot: Boolean) {
        val statistics1 = statistics
        val configuration: AppVariant = this.configuration
        // The suggestion counts are added to the survey parameters only when statistics exist and
        // pass isValid. Otherwise only the meeting identifier and the agent type are sent.
        val feedbackForm = if (statistics1 != null && statistics1.isValid()) {
            val params = mutableMapOf("meetingIdentifier" to chatHandle, "agent" to chatAgentType)
            params.putAll(mapOf("numberOfTimesSuggestionShown" to statistics1.timesShown.toString(), "totalShownSuggestionItems" to statistics1.totalShown.toString(), "numberOfTimesSuggestionSelected" to statistics1.timesSelected.toString()))
            createFeedbackSurvey(configuration, isRobot, params)
        } else {
            createFeedbackSurvey(configuration, isRobot, hashMapOf("meetingIdentifier" to chatHandle, "agent" to chatAgentType))
        }
        // The cast requires the host to be TextChatActivity, because that activity's
        // resultLauncher is used to open the feedback screen.
        val requireActivity = requireActivity() as TextChatActivity
        val intent = Intent(requireActivity, FeedbackActivity::class.java)
        intent.putExtra("EXTRA_FEEDBACK_FORM", feedbackForm)
        intent.putExtra("EXTRA_FULL_SCREEN", true)
        // The robot icon and animation are chosen from the agent type string, compared against
        // "Robot", and not from the isRobot parameter.
        if (chatAgentType == "Robot") {
            intent.putExtra("EXTRA_ANIMATION_RSC", UiR.drawable.nova_64)
            intent.putExtra("EXTRA_ICON_RSC", UiR.drawable.nova_64)
            intent.putExtra("EXTRA_IS_ROBOT", true)
        } else {
            intent.putExtra("EXTRA_ANIMATION_RSC", UiR.drawable.speech_bubble)
            intent.putExtra("EXTRA_ICON_RSC", UiR.drawable.speech_bubble)
            intent.putExtra("EXTRA_IS_ROBOT", false)
        }
        intent.putExtra("EXTRA_BACK_BUTTON_TEXT_RSC", UiR.string.TextChat_Feedback_Back_To_Chat)
        val analyticsTracker = q0_2.b(requireActivity).b(AnalyticsTracker::class, null, null) as AnalyticsTracker
        // The send button reads "Send" when the chat was launched from support, and "send and
        // close" in every other case.
        val i = if (analyticsTracker.isLaunchedFromSupport()) UiR.string.G_Send else UiR.string.TextChat_Feedback_Send_And_Close
        intent.putExtra("EXTRA_SEND_BUTTON_TEXT_RSC", i)
        intent.putExtra("EXTRA_HAS_SKIP_OPTION", true)
        intent.putExtra("EXTRA_CHAT_HANDLE", chatHandle)
        requireActivity.resultLauncher.launch(intent)
    }

    override fun showChatHistory(chatListItems: MutableList<ChatEvent>, disconnected: Boolean) {
        if (disconnected) {
            disableInput()
        }
        // The waiting indicator always goes to the end of the list
        val waitIndicator = chatListItems.firstOrNull { it is WaitIndicatorItem }
        if (waitIndicator != null) {
            chatListItems.remove(waitIndicator)
            chatListItems.add(waitIndicator)
        }
        // lastItem is handed to the mapping step and is read after forEach has driven the lazy
        // stream to its end. The title below is chosen from whatever that step left in it.
        val lastItem = Ref.ObjectRef<ChatEvent?>()
        chatListItems.stream().map(ItemMapper(1, lastItem, this)::invoke).filter(ItemFilter(2)::invoke)
            .map(CaseFunction1FaqCategory(1)::invoke).forEach(MelleNixCallbacks(3, this)::invoke)
        val element = lastItem.element
        if (element != null) {
            // A joined agent sets the agent title, and a waiting indicator sets the waiting title.
            // Any other last item leaves the toolbar unchanged.
            if (element is AgentJoinedItem) {
                updateTitle(requireContext(), element.name, element.isChatBot, disconnected)
            } else if (element is WaitIndicatorItem) {
                toolbar().setTitle(UiR.string.TextChat_WaitingForAdviser, 0)
            }
        }
        // The adapter receives the same list after the indicator has been moved. The stream
        // pipeline above does not change which items the list holds.
        adapter.setItems(chatListItems)
        scrollToBottom()
        isDisconnected = disconnected
    }

    override fun startOnlineMeeting(userFirstName: String?, userLastName: String?, pexipHost: String?, pexipId: String?) {
        val context: Context = requireActivity()
        // The meeting is passed as a STEPUP conference, and the display name is the first and last
        // names joined with a space. NEW_TASK is added to the intent before it is started.
        val intent = Intent(context, OnlineMeetingActivity::class.java)
        intent.putExtra("EXTRA_MEETING", PexipConference(pexipId, pexipHost, ConferenceType.STEPUP))
        intent.putExtra("EXTRA_DISPLAY_NAME", "$userFirstName $userLastName")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun showWaitOptions() {
        val adapter = adapter
        val waitOptionsItem = WaitOptionsItem(SwitchFunction0(8, this), SwitchFunction1(8, this))
        // The wait options are added only once. If the waiting indicator is present, it is taken
        // out and added back after them so it stays last. For example, [A, B, indicator] becomes
        // [A, B, waitOptions, indicator].
        if (adapter.waitOptions == null) {
            adapter.pushPromptItem?.let {
                adapter.removeItem(it, false)
            }
            adapter.waitOptions = waitOptionsItem
            adapter.items.add(waitOptionsItem)
            adapter.pushPromptItem?.let {
                adapter.items.add(it)
            }
            adapter.notifyDataSetChanged()
        }
        // The list scrolls to the bottom even when the options were already present.
        scrollToBottom()
    }

    override fun showWaitingForAdviser(chatEvent: ChatEvent) {
        toolbar().setTitle(UiR.string.TextChat_WaitingForAdviser, 0)
        val textChatAdapter = adapter
        // The cast throws unless the event is a WaitIndicatorItem. The item is stored as
        // pushPromptItem so hideLoading and showWaitOptions can find it later.
        textChatAdapter.pushPromptItem = chatEvent as WaitIndicatorItem
        textChatAdapter.items.add(chatEvent)
        textChatAdapter.notifyItemInserted(textChatAdapter.items.size - 1)
    }

    override fun addInfoItem(chatEvent: SmallInfoItem) {
        val textChatAdapter = adapter
        textChatAdapter.items.add(chatEvent)
        textChatAdapter.notifyItemInserted(textChatAdapter.items.size - 1)
    }

    override fun updateItem(message: AgentMessage) {
        // Matches by identity, and only against the user's own messages, because the message
        // object in the item must be the same instance. A message that is not found leaves the
        // list untouched.
        val index = adapter.items.indexOfFirst { it is SelfMessageItem && it.message === message }
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }

    override fun showReceiveError(error: String) {
        showError(ErrorMessages.buildError(UiR.string.TextChat_CantReceiveHangOn, requireContext(), error))
    }

    override fun showDisconnectedError() {
        showError(getString(UiR.string.TextChat_CantReceiveDisconnected))
    }

    override fun showAdviserLeftError() {
        showError(getString(UiR.string.TextChat_OpenedFromPushNotificationButAdviserLeft))
    }

    override fun hideAgentTyping() {
        adapter.removeWaitItem()
    }

    /**
     * Any earlier typing row is removed first. A disconnected item is still stored as waitItem,
     * but it is not shown and does not scroll the list.
     */
    override fun showAgentTyping(infoItem: AgentTypingItem) {
        val textChatAdapter = adapter
        textChatAdapter.removeWaitItem()
        if (infoItem.isConnected) {
            textChatAdapter.items.add(infoItem)
            textChatAdapter.notifyItemInserted(textChatAdapter.items.size - 1)
            // Rebinds the last agent message
            val lastAgentMessage = textChatAdapter.items.indexOfLast { it is AgentMessageItem }
            if (lastAgentMessage >= 0) {
                textChatAdapter.notifyItemChanged(lastAgentMessage)
            }
        }
        // The item is kept even when it was not shown, so showTyping can run it through this
        // method again.
        textChatAdapter.waitItem = infoItem
        if (autoScroll && infoItem.isConnected) {
            scrollToBottom()
        }
    }

    fun fillSuggestion(suggestionItem: SuggestionItem) {
        requireBinding().messageComposer.setText(suggestionItem.text)
    }

    override fun openLinkAction(params: AdditionalData, callback: ChatResponseAction) {
        val navigator = linkNavigator()
        // A missing navigation type is looked up as an empty string. An option that carries its
        // own action runs that action and reports N8.h_2.a to the callback.
        val target = params.getNavigationTypeString() ?: ""
        val option = navigator.findItemByViewId(target)
        if (option is SearchOptionWithAction) {
            option.action.invoke(requireActivity(), this, disposables, true)
            callback.invoke(N8.h_2.a)
            return
        }
        val navigationParameters: NavigationParameters
        // A CalvaFenOption is opened by its MWA path. Any other option is opened from the action
        // link built from the parameters, and the callback receives the navigator's result.
        val isMwaPath = option is CalvaFenOption
        if (isMwaPath) {
            navigationParameters = NavigationParameters(CallType.MWA_PATH, null, (option as CalvaFenOption).mwaPath, false)
        } else {
            navigationParameters = params.toActionLink()
        }
        callback.invoke(linkNavigator().navigate(this, requireContext(), navigationParameters, false, isMwaPath))
    }

    override fun showOptions(params: AdditionalData, callback: ChatResponseAction) {
        val navigator = linkNavigator()
        val target = params.getNavigationTypeString() ?: ""
        val option = navigator.findItemByViewId(target)
        // Options with sub-options are the option groups (OptionsItem), whose options are groups too.
        val subOptions = (option as? OptionsItem<*>)?.options
        // Only a non-empty option group is offered. Its callback is parked on the presenter to
        // answer later, and any other case is answered at once with a "Not available" failure.
        if (subOptions != null && !subOptions.isEmpty()) {
            presenter.callbackHolder = callback
            @Suppress("UNCHECKED_CAST")
            contentLauncher.registerItems(subOptions as List<OptionsItem<*>>, childFragmentManager, requireContext())
        } else {
            callback.invoke(N8.i_2(Exception("Not available")))
        }
    }

    fun navigateTo(link: String?, linkName: String?, callback: ChatResponseAction) {
        // The callback receives whatever openFromFragment returns for the link and its name.
        callback.invoke(linkNavigator().openFromFragment(this, link, linkName))
    }

    override fun openUrl(url: String, displayName: String) {
        // displayName is not used; only the URL is opened.
        openLink(url)
    }

    fun linkNavigator(): ExchangeFormatter {
        return navigator
    }

    fun saveStatistics(bundle: Bundle?) {
        // Whether or not counts existed, statistics is always null after this call. The counts are
        // written under the same keys that onViewCreated reads.
        val statistics = this.statistics
        if (statistics != null) {
            // A Bundle is used for saved instance state. Otherwise the counts go to preferences
            // with an asynchronous apply, for a later fresh start to read.
            if (bundle != null) {
                bundle.putInt("key_stats_times_shown", statistics.timesShown)
                bundle.putInt("key_stats_times_selected", statistics.timesSelected)
                bundle.putInt("key_stats_total_shown", statistics.totalShown)
            } else {
                val edit = preferences.edit()
                edit.putInt("key_stats_times_shown", statistics.timesShown)
                edit.putInt("key_stats_times_selected", statistics.timesSelected)
                edit.putInt("key_stats_total_shown", statistics.totalShown)
                edit.apply()
            }
            this.statistics = null
            return
        }
        this.statistics = null
    }

    override fun applyMessageLengthLimit() {
        val messageComposer = requireBinding().messageComposer
        val composerBinding = messageComposer.binding
        composerBinding.charCounterLabel.setVisibility(View.VISIBLE)
        // The counter shows the current text length against 110, and the filter stops further
        // input beyond 110 characters.
        composerBinding.charCounterLabel.setText(messageComposer.counterFormatter.format(messageComposer.getText().length, 110))
        composerBinding.messageInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(110)))
    }

    override fun removeMessageLengthLimit() {
        val composerBinding = requireBinding().messageComposer.binding
        composerBinding.charCounterLabel.setVisibility(View.GONE)
        // An empty array removes every input filter, including the length limit set by
        // applyMessageLengthLimit.
        composerBinding.messageInput.setFilters(arrayOf<InputFilter>())
    }

    override fun clearInput() {
        requireBinding().messageComposer.setText("")
    }

    override fun disableInput() {
        requireBinding().messageComposer.setEnabled(false)
        // 3 is WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays
        // hidden while input is disabled. Any typing row is removed as well.
        requireActivity().window.setSoftInputMode(3)
        hideAgentTyping()
    }

    override fun enableInput() {
        // The flag is set before focus is requested, so later addMessage calls start the
        // accessibility scroll coroutine.
        keyboardRequested = true
        val messageComposer = requireBinding().messageComposer
        messageComposer.setEnabled(true)
        val composerBinding = messageComposer.binding
        composerBinding.messageInput.requestFocus()
        val input = composerBinding.messageInput
        // When no InputMethodManager is available, the keyboard is not shown, but focus and
        // enabling still take effect.
        val inputMethodManager = input.context?.getSystemService(InputMethodManager::class.java)
        inputMethodManager?.showSoftInput(input, 0)
    }

    override fun disableMessageActions() {
        val textChatAdapter = adapter
        // Agent messages are hidden and disabled, and agent-joined rows are marked selected and
        // disabled. One full refresh then rebinds every row.
        for (item in textChatAdapter.items) {
            if (item is AgentMessageItem) {
                item.isHidden = true
                item.isEnabled = false
            }
            if (item is AgentJoinedItem) {
                item.isSelected = true
                item.isEnabled = false
            }
        }
        textChatAdapter.notifyDataSetChanged()
    }

    override fun openTelraRix(telraRix: AccessPermissions) {
        Analytics.trackInteraction("Launch meeting booking", InteractionEvent.ComponentType.OTHER, "Chatbot launch meeting booking", null, ChatbotEventFactory.create(), null)
        closeChat()
        val requireContext = requireContext()
        val intent = Intent(requireContext, TelraRixActivity::class.java)
        intent.putExtra("extraMeetingConstraints", telraRix)
        requireContext.startActivity(intent)
    }

    override fun showSuggestions(chatQuestionSuggestions: List<String>) {
        // An empty list closes the dropdown and removes its adapter, so old suggestions cannot
        // show again.
        if (chatQuestionSuggestions.isNotEmpty()) {
            requireBinding().messageComposer.setSuggestions(chatQuestionSuggestions)
        } else {
            val input = requireBinding().messageComposer.binding.messageInput
            input.dismissDropDown()
            input.setAdapter<ArrayAdapter<String>>(null)
        }
    }

    fun exitChat() {
        val presenter = presenter
        val chatBackend = presenter.chatService
        // Feedback takes priority when the chat has a handle and feedback is available. The agent
        // type's name is passed as text, and the ROBOT check is passed as the robot flag. In every
        // other case, the exit event is logged and the quit dialog is shown.
        if (!chatBackend.chatHandle().isEmpty() && chatBackend.isFeedbackAvailable()) {
            val agentType = chatBackend.agentType()
            presenter.view.showFeedback(chatBackend.chatHandle(), agentType.typeName, agentType == TextChatBackgroundService.AgentType.ROBOT)
            return
        }
        Analytics.trackEvent("Exit chat", ChatbotEventFactory.create())
        presenter.view.showQuitDialog()
    }

    override fun closeChat() {
        // When the fragment has no activity, nothing happens.
        activity?.finish()
    }

    override fun showKeyboard() {
        val input = requireBinding().messageComposer.binding.messageInput
        val inputMethodManager = input.context?.getSystemService(InputMethodManager::class.java)
        inputMethodManager?.showSoftInput(input, 0)
    }

    override fun hideKeyboard() {
        val input = requireBinding().messageComposer.binding.messageInput
        val inputMethodManager = input.context?.getSystemService(InputMethodManager::class.java)
        inputMethodManager?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    override fun showTitle(title: String?) {
        toolbar().setTitle(title)
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    /** The session is ready: a text it carries is shown as an info line in the list. */
    override fun showText(text: String?) {
        if (!text.isNullOrEmpty()) {
            addInfoItem(SmallInfoItem(text))
        }
    }

    /** Takes the waiting-for-adviser indicator out of the list; the chat no longer waits. */
    override fun hideLoading() {
        val textChatAdapter = adapter
        textChatAdapter.pushPromptItem?.let {
            textChatAdapter.removeItem(it, true)
        }
        textChatAdapter.pushPromptItem = null
    }

    /** Closes the quit dialog if it is still open (it is shown under the tag "NbDialog"). */
    override fun dismissDialog() {
        (parentFragmentManager.findFragmentByTag("NbDialog") as? NbDialogFragment)?.dismissAllowingStateLoss()
    }

    /** Shows the agent's typing row again, if the agent was typing when the list was rebuilt. */
    override fun showTyping() {
        // Does nothing when no typing item was stored.
        adapter.waitItem?.let { showAgentTyping(it) }
    }

    /** Puts the text left in the composer when the chat was paused back into it. */
    override fun showOption(option: ComposedMessageItem) {
        // An empty stored message leaves the composer as it is.
        if (option.message.isNotEmpty()) {
            requireBinding().messageComposer.setText(option.message)
        }
    }

    /** Waiting is over (an agent joined): the wait options are taken out of the list. */
    override fun showCompleted() {
        val textChatAdapter = adapter
        textChatAdapter.waitOptions?.let {
            textChatAdapter.removeItem(it, true)
        }
        textChatAdapter.waitOptions = null
    }

    /** Messages could not be received: an error with a retry that sends the pending ones again. */
    override fun showRetry() {
        val snackbar = SnackbarBuilder(requireView(), 0)
        snackbar.applyDefaults()
        snackbar.message = getString(UiR.string.error_general)
        // The retry action calls refresh on the chat service. The snackbar is built with the same
        // defaults as showError.
        snackbar.setAction(UiR.string.G_Retry, View.OnClickListener { presenter.chatService.refresh() })
        snackbar.show()
    }

    /**
     * Opens the option's element [itemId] for the chat [sessionId]; [callback] gets the outcome,
     * as [navigateTo] does for links.
     */
    override fun showDialog(itemId: String?, sessionId: String?, callback: FaqCallback?) {
        callback?.invoke(linkNavigator().openFromFragment(this, itemId, sessionId))
    }

    /**
     * The fixed screen path reported through ScreenInfo. This screen reports neither a category
     * nor a text.
     */
    override fun getUrl(): String {
        return "/assistant/text-chat"
    }

    override fun getCategory(): String? {
        return null
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun openNoraLink() {
        Analytics.trackEvent("Launch nora link sent by Nova", ChatbotEventFactory.create())
        // The SSO screen is opened with the "nora" type after the event is logged.
        val intent = Intent(context, FragmentType.SAVINGS_SSO_ACTIVITY.activityClass())
        intent.putExtra("SAVINGS_SSO_TYPE_EXTRA", "nora")
        startActivity(intent)
    }

    fun updateTitle(context: Context, name: String, isNovaAgent: Boolean, isDisconnected: Boolean) {
        val string: String
        // A disconnected state sets the disconnected text and returns without touching chatTitle.
        // chatTitle therefore keeps the last connected title, which addMessage shows again on
        // reconnection.
        if (isDisconnected) {
            toolbar().setTitle(UiR.string.TextChat_SessionDisconnected, 0)
            return
        }
        // The chatbot gets a fixed title, and a human agent's title is formatted with the agent's
        // name.
        string = if (isNovaAgent) {
            context.getString(UiR.string.Chat_Title_Nova)
        } else {
            context.getString(UiR.string.Chat_Title_Agent, name)
        }
        toolbar().setTitle(string)
        chatTitle = string
    }

    fun showError(str: String) {
        // Shows the message in a snackbar built with default settings on the fragment's view.
        val snackbar = SnackbarBuilder(requireView(), 0)
        snackbar.applyDefaults()
        snackbar.message = str
        snackbar.show()
    }

    fun openLink(url: String) {
        val parsedUri = Uri.parse(url)
        // URLs that CustomTabActivity supports open through customTabLauncher. Any other URL opens
        // in a chooser for ACTION_VIEW, and if no activity can handle it, a general error is
        // shown.
        if (CustomTabActivity.isSupported(parsedUri)) {
            val customTabLauncher = this.customTabLauncher
            val requireContext = requireContext()
            customTabLauncher.launch(CustomTabActivity.createIntent(requireContext, parsedUri, null))
            return
        }
        val intent = Intent.createChooser(Intent("android.intent.action.VIEW", parsedUri), "")
        try {
            startActivity(intent)
        } catch (unused: ActivityNotFoundException) {
            showError(resources.getString(UiR.string.error_general))
        }
    }

    fun scrollToBottom() {
        // Removing any pending run before posting again batches calls. For example, three calls
        // within 100 ms lead to a single scroll 100 ms after the last one. When the view has no
        // handler, the removal is skipped.
        val recyclerView = requireBinding().recyclerView
        val handler = recyclerView.handler
        val scrollRunnable = this.scrollRunnable
        handler?.removeCallbacks(scrollRunnable)
        recyclerView.postDelayed(scrollRunnable, 100L)
    }

    /**
     * A count of -1 marks a value missing from storage. isValid accepts only objects whose three
     * counts are all zero or more, and the no-argument constructor starts all three at 0.
     */
    data class SuggestionStatistics(
        var timesShown: Int,
        var totalShown: Int,
        var timesSelected: Int
    ) {
        constructor() : this(0, 0, 0)

        fun isValid(): Boolean = (timesShown >= 0 && totalShown >= 0 && timesSelected >= 0)

        override fun toString(): String =
            "QuestionSuggestionStatistics{shown=$timesShown, items=$totalShown, selected=$timesSelected}"
    }
}
