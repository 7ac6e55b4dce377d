/*
 * Drives the text chat screen by reacting to session and chat-item events posted on the RxBus,
 * turning them into ChatView calls, and sending user text and option selections through the
 * ChatConnection. Option taps enter through handleOption, which opens a link action, routes to
 * navigateOption, shows an FAQ dialog or sends a reply. Reply paths end in sendOptionMessage,
 * which decides whether anything is actually sent. Input state, suggestions and queued text are
 * worked out from the connection's message list, and pendingMessage is flushed when a chatbot
 * joins or the history reloads. Rx subscriptions are collected in disposables and released by
 * destroy.
 */
package app.chat.meeting

import app.account.RxHelpers
import app.additionaldata.ElementType
import app.adapter.CompositeHandler
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InteractionEvent
import app.cache.task.NoOpAction
import app.chat.events.ChatItemEvent
import app.chat.events.ChatSessionEvent
import app.chat3.ChatView
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.dispatch.CallbackHandler
import app.handlers.CallbackAdapter
import app.ralvonix.TextChatForceCloseEvent
import app.model.AdditionalMessageFeedbackData
import app.model.MessageFeedbackData
import app.navigation7.CallType
import app.request.RequestFactory
import io.reactivex.rxjava3.disposables.Disposable
import app.session2.UrlBuilder
import startchat.AgentMessage
import app.subjecttoken.ThreadApi
import app.support.faq.FaqCallback
import app.ui6.ResourceStringProvider
import app.user2.UserRepository
import chat.ChatConnection
import chat.UserIdProvider
import chat.event.ChatbotEventFactory
import func.throwing.ThrowingConsumer
import mvp.BasePresenter
import app.formatting.toActionLink
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.textchat.model.ChatResponseOption
import io.reactivex.rxjava3.disposables.CompositeDisposable
import scheduler.Schedulers
import services2.StateSource
import textchat.items.AgentJoinedItem
import textchat.items.AgentMessageItem
import textchat.items.AgentTypingItem
import textchat.items.ComposedMessageItem
import textchat.items.OnlineMeetingStepUpItem
import textchat.items.SelfMessageItem
import textchat.items.SmallInfoItem
import textchat.items.WaitIndicatorItem

class TextChatPresenter(
  val rxBus: RxBus,
  val userService: UserRepository,
  val chatService: ChatConnection,
  val dialogService: chat.Amount,
  val meetingPermissionService: StateSource,
  val features: FeatureFlags,
  val variant: AppVariant,
  val tokenExchangeService: ThreadApi,
  val urlEnhancer: UrlBuilder,
  val feedbackService: RequestFactory
) : BasePresenter<ChatView>() {

  /**
   * Holds the subscriptions the presenter starts: the SSO token fetch, the step-up user lookup,
   * the permission state and the feedback request. destroy clears it, which disposes them but
   * leaves the container usable for later adds.
   */
  val disposables = CompositeDisposable()

  /**
   * Subscription tied to suggestions. clearSuggestions and sendMessage dispose it before doing
   * anything else, so a typed message cancels it.
   */
  var disposable: Disposable? = null
  /**
   * Set when a chatbot is the latest joiner and question suggestions are enabled; reset by
   * clearSuggestions.
   */
  var suggestionsPending = false
  /**
   * Read and then reset by the INITIALIZED event, which logs how the user returned from a push
   * notification.
   */
  var pushNotificationPending = false
  var sessionFlag = false
  var strings: ResourceStringProvider? = null
  /**
   * Text waiting to be sent; flushPendingMessage sends it and then clears it.
   */
  var pendingMessage: String? = null
  var callbackHolder: ChatResponseAction? = null

  init {
    // Registering lets the @Subscribe handlers below receive bus events. The check skips
    // registering a presenter that is already registered.
    if (!rxBus.isRegistered(this)) {
      rxBus.register(this)
    }
  }

  override fun destroy() {
    disposables.clear()
  }

  /**
   * A null disposable is simply skipped, and the suggestion list on screen is emptied either way.
   */
  fun clearSuggestions() {
    disposable?.dispose()
    disposable = null
    suggestionsPending = false
    view.showSuggestions(emptyList())
  }

  /**
   * Scans the whole message list on each call and returns the most recent AgentJoinedItem, or null
   * when no one has joined yet.
   */
  fun findLastBotMessage(): AgentJoinedItem? {
    return chatService.messages.filterIsInstance<AgentJoinedItem>().lastOrNull()
  }

  /**
   * Records analytics for the tap, opens URL options, then passes the option to sendOptionMessage.
   * A URL option with a display name opens directly in the view, or after a token fetch when SSO
   * is enabled. A URL option without a display name is only tracked.
   */
  fun navigateOption(option: ChatResponseOption) {
    val analyticsKey = AnalyticsKey.WA_EVENT_EVENT

    if (option.isUrl()) {
      val url = option.url
      val data = ChatbotEventFactory.create().apply {
        putKeyString(analyticsKey, "link")
      }
      Analytics.trackInteraction(
        "chatbot-url-navigate-selected",
        InteractionEvent.ComponentType.BUTTON,
        null,
        null,
        data,
        url
      )

      // Throws IllegalArgumentException for a URL option whose url is null, after its analytics
      // event has already been sent.
      requireNotNull(option.url)

      if (option.displayName != null) {
        val navigationTypeString = option.additionalData?.getNavigationTypeString()

        if (option.additionalData?.isSsoEnabled == true) {
          // A null navigation type string is passed to fetchThread as an empty string.
          val tokenSingle = tokenExchangeService.fetchThread(navigationTypeString.orEmpty())
          // Results are delivered on the main scheduler, and both handlers receive this presenter
          // and the option. The subscription is kept in disposables so destroy disposes it.
          val observable = RxHelpers.observeOn(tokenSingle, tokenSingle, Schedulers.mainScheduler()).subscribe(
            CallbackHandler(3, this, option),
            CompositeHandler(this, option)
          )
          disposables.add(observable)
        } else {
          val itemId = option.url
          val alias = option.displayName

          view.openUrl(itemId, alias)
        }
      }
    } else {
      val data = ChatbotEventFactory.create().apply {
        putKeyString(analyticsKey, "event")
      }
      Analytics.trackInteraction(
        "chatbot-option-navigate-selected",
        InteractionEvent.ComponentType.BUTTON,
        null,
        null,
        data,
        null
      )
    }

    // Only a URL option carrying a message id gets URL_CLICK result data; every other option keeps
    // null. sendOptionMessage refuses a URL option with null data, so a URL option without a
    // message id may be opened but is never sent. For example, url set and getMessageId() null
    // gives resultData null and an early return.
    var resultData: AgentMessage.ChatResponseResultData? = null
    when (option.isUrl()) {
      true -> {
        if (option.additionalData?.getMessageId() != null) {
          val status = AgentMessage.ResultStatus.URL_CLICK
          val messageId = option.additionalData?.getMessageId()
          val isIntentDisabled = option.additionalData?.disableUrlClickedIntent
          resultData = AgentMessage.ChatResponseResultData(status, null, messageId, isIntentDisabled)
        }
      }
      false -> null
    }

    val userMessage = null
    sendOptionMessage(option, resultData, userMessage)
  }

  /**
   * Closes and stops the connection and closes the chat when success is true or the service still
   * reports a connection; otherwise it does nothing.
   */
  fun disconnectAgent(success: Boolean) {
    with(chatService) {
      if (success || isConnected) {
        close()
        stop()
        view.closeChat()
      }
    }
  }

  /**
   * Sends the option as an AgentMessage with its key, url and result data. It returns without
   * sending when the option has no display name, when isConnected is true, or when a URL option
   * has no result data.
   */
  fun sendOptionMessage(option: ChatResponseOption, data: AgentMessage.ChatResponseResultData?, text: String?) {
    with(chatService) {
      val invalidParams = option.displayName == null
      val shouldBail = when {
        invalidParams -> true
        isConnected -> true
        option.isUrl() && data == null -> true
        else -> false
      }

      if (shouldBail) return

      val additionalData = option.additionalData
      var body = text
      // With no extras, the display name replaces any given text. With extras, the given text is
      // used, or an empty string when it is null. For example, extras present and text null sends
      // "", while extras null and text "hi" sends the display name.
      when {
        additionalData?.extras == null -> {
          body = option.displayName
        }

        body == null -> {
          body = ""
        }
      }

      val message = body
      val key = option.key
      val url = option.url
      val result = data
      val msg = AgentMessage(message, key, url, result)

      chatService.sendMessage(msg)
    }
  }

  /**
   * Any suggestion subscription is disposed even for blank input. Only non-blank text clears the
   * input and is sent as a plain AgentMessage.
   */
  fun sendMessage(message: CharSequence) {
    disposable?.dispose()
    if (message.isNotBlank()) {
      val msg = AgentMessage(message.toString())
      view.clearInput()
      chatService.sendMessage(msg)
    }
  }

  /**
   * Maps session lifecycle events to view updates. CLOSED and COMPLETED add the event's item to
   * the list only when one is present, and ERROR shows the text, or an empty string when it is
   * null.
   */
  @Subscribe
  fun onConnectionEvent(event: ChatSessionEvent) {
    val type = event.type
    val text = event.text
    val item = event.item

    when (type) {
      ChatSessionEvent.Type.INITIALIZING -> {
        view.showTitle(text)
        view.clearInput()
        view.refreshList()
      }
      ChatSessionEvent.Type.READY -> view.showText(text)
      ChatSessionEvent.Type.CLOSED -> {
        Analytics.trackInteraction(
          "Chat disconnected",
          InteractionEvent.ComponentType.BUTTON,
          null,
          null,
          ChatbotEventFactory.create(),
          null
        )
        item?.let { view.addMessage(it, false, true) }
        view.hideLoading()
        view.dismissDialog()
        view.clearInput()
        view.refreshList()
      }
      ChatSessionEvent.Type.ERROR -> {
        Analytics.logException(
          null,
          "chat_error",
          "failed to send message",
          null,
          ChatbotEventFactory.create()
        )
        view.showConnectError(text.orEmpty())
      }
      ChatSessionEvent.Type.COMPLETED -> {
        item?.let { view.addMessage(it, false, true) }
        view.showTyping()
        view.clearInput()
        view.refreshList()
      }
    }

    if (type == ChatSessionEvent.Type.ERROR) {
      Analytics.logException(
        null,
        "chat_error",
        "Chat error occurred",
        null,
        ChatbotEventFactory.create()
      )
    }
  }

  /**
   * A force-close event closes the connection and the chat screen without calling stop, which
   * disconnectAgent does call.
   */
  @Subscribe
  fun onReset(event: TextChatForceCloseEvent) {
    chatService.close()
    view.closeChat()
  }

  /**
   * Dispatches chat-item events to the view. Types not listed throw IllegalArgumentException, so
   * every event type posted here needs its own branch.
   */
  @Subscribe
  fun onMessageEvent(event: ChatItemEvent) {
    val type = event.type
    val item = event.item

    val features = features
    val service = chatService

    when (type) {
      ChatItemEvent.Type.HIDE_KEYBOARD -> {
        view.hideKeyboard()
        return
      }
      // Rebuilds the screen from the stored history. Input state is recomputed, suggestions follow
      // the latest joiner, and queued text is sent if that joiner is a chatbot.
      ChatItemEvent.Type.INITIALIZED -> {
        val messages = chatService.messages
        val lastBotMsg = findLastBotMessage()
        val isChatBot = lastBotMsg?.isChatBot ?: false

        updateInputState(null)

        // Captured before pending text is flushed, so the final check uses the connection state
        // from the start of this event.
        val isConnected = service.isConnected
        if (features.isEnabled(FeatureFlag.CHAT_SUGGEST_QUESTIONS)) {
          view.showChatHistory(messages, isConnected)
          if (!isChatBot) {
            clearSuggestions()
          } else {
            suggestionsPending = true
          }
        } else {
          view.showChatHistory(service.messages, service.isConnected)
        }

        if (pushNotificationPending) {
          var extra = if (service.isConnected) {
            "customer joins the chat, but agent left"
          } else {
            "user continued chat"
          }

          Analytics.trackInteraction(
            "chat push notification",
            InteractionEvent.ComponentType.OTHER,
            extra,
            null,
            ChatbotEventFactory.create(),
            null
          )
          pushNotificationPending = false
        }

        // The item must be a ComposedMessageItem; a null item or an item of another type throws
        // here, before the pending message is flushed.
        view.showOption(item as ComposedMessageItem)

        if (isChatBot) {
          flushPendingMessage()
        }

        // Shows the completed state when someone has joined and the connection is down.
        if (findLastBotMessage() != null && !isConnected) {
          view.showCompleted()
        }
      }
      ChatItemEvent.Type.SELF_MESSAGE, ChatItemEvent.Type.AGENT_MESSAGE, ChatItemEvent.Type.CHATBOT_MESSAGE -> {
        // isEmpty is true only for a SelfMessageItem whose text is non-null and empty. A null text
        // counts as not empty, so such a self message is still shown.
        val self = item as? SelfMessageItem
        val isFrom = self != null

        val isEmpty = if (isFrom) {
          val message = self?.message
          val text = message?.text
          text?.isEmpty() ?: false
        } else {
          false
        }

        // Own messages without text are not shown
        val isSelfMessage = type == ChatItemEvent.Type.SELF_MESSAGE
        if (isSelfMessage && isEmpty) {
          return
        }

        item?.let { view.addMessage(it, true, false) }
        return
      }
      // When the joiner is a chatbot, queued text is sent, input is enabled and suggestions are
      // marked pending. Any AgentJoinedItem shows the completed state. With the feature on, a
      // human agent or an item of another type clears suggestions, and the item is added to the
      // list in every case.
      ChatItemEvent.Type.AGENT_JOINED -> {
        val agent = item as? AgentJoinedItem
        val isChatbot = agent?.isChatBot ?: false
        val isAgent = agent != null

        if (isChatbot) {
          flushPendingMessage()
        }
        if (isAgent) {
          view.showCompleted()
        }
        if (isChatbot) {
          view.enableInput()
        }
        if (features.isEnabled(FeatureFlag.CHAT_SUGGEST_QUESTIONS)) {
          if (!isChatbot) {
            clearSuggestions()
          } else {
            suggestionsPending = true
          }
        }

        item?.let { view.addMessage(it, true, false) }
        return
      }
      ChatItemEvent.Type.MESSAGES_RELOADED -> {
        view.showChatHistory(service.messages, service.isConnected)
        flushPendingMessage()
        return
      }
      ChatItemEvent.Type.AGENT_TYPING -> {
        view.showAgentTyping(item as AgentTypingItem)
        return
      }
      // Only CHATBOT_TO_AGENT locks input and drops suggestions. Both types then search the
      // history for an agent message offering an option keyed for conversation feedback. If one
      // exists, disconnectAgent(true) closes the chat whatever the connection state.
      ChatItemEvent.Type.CHATBOT_NOT_AVAILABLE, ChatItemEvent.Type.CHATBOT_TO_AGENT -> {
        if (type == ChatItemEvent.Type.CHATBOT_TO_AGENT) {
          view.disableInput()
          clearSuggestions()
        }

        val exitItem = service
          .messages.filterIsInstance<AgentMessageItem>()
          .firstOrNull { message ->
            message
              .options
              .firstOrNull { it.key == "navi:conversation-feedback" } != null
          }

        val isFeedback = exitItem != null
        if (isFeedback) {
          disconnectAgent(true)
        }
      }
      ChatItemEvent.Type.CHATBOT_COMPLETION -> {
        Analytics.trackInteraction(
          "Advisor exits chat",
          InteractionEvent.ComponentType.OTHER,
          null,
          null,
          ChatbotEventFactory.create(),
          null
        )
        item?.let { view.addMessage(it, false, true) }
        view.hideLoading()
        view.clearInput()
        view.refreshList()
      }
      ChatItemEvent.Type.SELF_CARD_MESSAGE -> {
        (item as? SelfMessageItem)?.also { sm ->
          view.addMessage(sm, true, false)
        }
      }
      ChatItemEvent.Type.AGENT_APPEARANCE -> {
        view.addInfoItem(item as SmallInfoItem)
      }
      // A step-up item starts a user lookup whose result and error go to handlers holding this
      // presenter and the item; a null item does nothing.
      ChatItemEvent.Type.HTML_STEP_UP -> {
        (item as OnlineMeetingStepUpItem?)?.also { sui ->
          disposables.add(
            userService.observeUser().subscribe(
              OnlineMeetingStepUpHandler(this, sui),
              UserInfoErrorHandler(this, sui)
            )
          )
        }
      }
      ChatItemEvent.Type.CHAT_UPDATE -> {
        item?.let { view.addMessage(it, true, false) }
        view.refreshList()
        updateInputState(null)
      }
      // For variant code 2 no permission state is observed. Otherwise the permission state is
      // subscribed, with errors routed to BookingPermissionErrorHandler and the subscription kept
      // in disposables.
      ChatItemEvent.Type.REQUEST_PERMISSIONS -> {
        val isForMac = variant.code() == 2
        if (isForMac) return

        val observable = meetingPermissionService
          .stateFlow()
          .subscribe(CallbackAdapter(3, this), BookingPermissionErrorHandler)
        disposables.add(observable)
      }
      ChatItemEvent.Type.SESSION_END -> {
        view.showDisconnectedError()
      }
      ChatItemEvent.Type.ERROR_REFRESH -> {
        view.showRetry()
      }
      else -> {
        throw IllegalArgumentException("Unknown event type: $type")
      }
    }
  }

  /**
   * Routes a tapped option by its additional data. A navigation type other than NONE leads to a
   * link action, missing data or element type NONE goes to navigateOption, and anything else is
   * dispatched by element type.
   */
  fun handleOption(option: ChatResponseOption, userMessage: String?) {
    val additionalData = option.additionalData

    val analyticsKey = AnalyticsKey.WA_EVENT_EVENT
    val componentType = InteractionEvent.ComponentType.BUTTON

    when {
      additionalData != null && CallType.NONE != additionalData.getNavigationType() -> {
        require(option.additionalData != null)

        val url = option.url
        val data = ChatbotEventFactory.create().apply {
          putKeyString(analyticsKey, "link")
        }
        Analytics.trackInteraction(
          "chatbot-url-navigate-selected",
          componentType,
          null,
          null,
          data,
          url
        )

        // The callback carries the user message, which is empty when null. A navigation type that
        // requires a target but whose action link has no data shows a choice of options instead of
        // opening the link.
        val callback = ChatResponseAction(this, option, userMessage.orEmpty())
        val hasNoTarget = option.additionalData!!.toActionLink().data == null
        if (option.additionalData!!.getNavigationType().requiresTarget && hasNoTarget) {
          view.showOptions(option.additionalData!!, callback)
          return
        }
        view.openLinkAction(option.additionalData!!, callback)
      }
      option.additionalData == null || ElementType.NONE == option.additionalData!!.elementType -> navigateOption(option)
      else -> {
        require(option.additionalData != null)

        when (option.additionalData!!.elementType) {
          ElementType.VIDEO, ElementType.IMAGE -> {
            // Media options are not tracked here
          }
          else -> {
            val data = ChatbotEventFactory.create().apply {
              putKeyString(analyticsKey, "event")
            }
            Analytics.trackInteraction(
              "chatbot-option-navigate-selected",
              componentType,
              null,
              null,
              data,
              null
            )
          }
        }

        // IMAGE and VIDEO go through navigateOption, which records its own analytics event, so
        // media taps are tracked once there. TEXT sends the user text with no result data, FAQ
        // opens a dialog for the item id in the current session, and any other type sends a
        // FAILURE result.
        when (option.additionalData!!.elementType) {
          ElementType.IMAGE, ElementType.VIDEO ->  {
            navigateOption(option)
          }
          ElementType.TEXT -> sendOptionMessage(option, null, userMessage)
          ElementType.FAQ -> {
            val elementName = option.additionalData!!.getItemId()
            val sessionId = chatService.sessionId
            val onTypeClicked = FaqCallback(3, this, option)

            view.showDialog(elementName, sessionId, onTypeClicked)
          }
          else -> {
            val resultStatus = AgentMessage.ResultStatus.FAILURE
            val data = option.additionalData
            val isDisableIntent = data!!.disableUrlClickedIntent

            val resultData = AgentMessage.ChatResponseResultData(
              resultStatus,
              null,
              null,
              isDisableIntent
            )

            sendOptionMessage(option, resultData, userMessage)
          }
        }
      }
    }
  }

  /**
   * Posts feedback for the current session id. Errors go to FeedbackErrorHandler, and the
   * subscription is kept in disposables.
   */
  fun sendFeedback(feedbackData: AdditionalMessageFeedbackData) {
    val body = MessageFeedbackData(feedbackData)

    val id = chatService.sessionId
    val observable = feedbackService.createRequest(id, body)
      .subscribe(NoOpAction(), FeedbackErrorHandler)
    disposables.add(observable)
  }

  /**
   * While the chatbot answers, messages are held to its length limit; an agent takes messages of
   * any length.
   */
  fun updateChatBotState(isChatBotActive: Boolean) {
    if (isChatBotActive) {
      view.applyMessageLengthLimit()
    } else {
      view.removeMessageLengthLimit()
    }
  }

  /**
   * A null or blank pending message is neither sent nor cleared. Otherwise it goes through
   * sendMessage, which also disposes the suggestion subscription.
   */
  fun flushPendingMessage() {
    val message = pendingMessage
    if (!message.isNullOrBlank()) {
      sendMessage(message)
      pendingMessage = null
    }
  }

  /**
   * Enables the input when the last agent message is not highlighted and either a chatbot is
   * connected or a restore was requested. A connected human agent alone changes nothing. A
   * highlighted message, or no connection, disables the input instead.
   */
  fun updateInputState(isRestoreState: Boolean?) {
    val service = chatService

    // Only the latest item of each type counts. The last agent message decides highlighting, the
    // last wait indicator marks an agent as connected once it no longer shows a wait time, and the
    // last join decides whether a chatbot is present.
    val highlightedMessage = service
      .messages.filterIsInstance<AgentMessageItem>().lastOrNull()

    val isHighlighted = highlightedMessage?.isHighlighted ?: false

    val waitIndicator = service
      .messages.filterIsInstance<WaitIndicatorItem>().lastOrNull()

    val isAgentConnected = waitIndicator != null && !waitIndicator.shouldShowWaitTime

    val bot = service
      .messages.filterIsInstance<AgentJoinedItem>().lastOrNull()

    val isChatBotConnected = bot?.isChatBot ?: false

    // For example, take a last wait indicator that hides its wait time, no chatbot joined and
    // isRestoreState null. The outer test passes and the inner test fails, so the input keeps its
    // current state. If the wait time is still shown, the input is disabled.
    if (!isHighlighted && (isAgentConnected || isChatBotConnected || isRestoreState == true)) {
      if (isChatBotConnected || isRestoreState == true) {
        view.enableInput()
      }
    } else {
      view.disableInput()
    }
  }

  /**
   * Logs a failed feedback request together with its error; the user is not shown anything.
   */
  object FeedbackErrorHandler : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
      Analytics.logException(
        error,
        "chat_error",
        "Failed to send message feedback",
        null,
        ChatbotEventFactory.create()
      )
    }
  }
}
