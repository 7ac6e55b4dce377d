package app.analytics2

import app.analytics2.InteractionEvent.ComponentType as AnalyticsElementType
import app.analytics2.InteractionEvent.InteractionType
import app.auth.token.LogoutMethod
import app.base.HttpResponseException
import app.session.LogoutEventData
import com.google.gson.Gson

class Analytics(val eventCollector: TealiumTracker) {

  /** The Tealium tracker this instance sends through ([eventCollector]). */
  val tracker: TealiumTracker get() = eventCollector

  class Tracker {

    /** A click on the button [name]; [descriptionI18Key], the click's description, goes out as the value. */
    fun trackClick(name: String, descriptionI18Key: String? = null) {
      trackInteraction(name, AnalyticsElementType.BUTTON, value = descriptionI18Key ?: "")
    }

    fun trackButton(
      interactionId: String,
      value: String? = null,
      currency: String? = null,
      extraData: CustomData? = null
    ) {
      trackLink(interactionId, AnalyticsElementType.BUTTON, value, currency, extraData)
    }

    fun trackLink(
      identifier: String,
      elementType: AnalyticsElementType?,
      value: String? = null,
      currency: String? = null,
      extraData: CustomData? = null
    ) {
      val analytics = instance
      if (analytics != null) {
        val tealiumTracker = analytics.eventCollector
        val tealiumEvent = InteractionEvent(
          tealiumTracker.basePath(),
          identifier,
          elementType,
          InteractionType.LINK,
          value,
          currency,
          null,
          null
        )
        // The overload without customData is chosen when none is given, so null is never passed
        // on.
        if (extraData != null) {
          tealiumTracker.dispatchLink(tealiumEvent, extraData)
        } else {
          tealiumTracker.dispatchLink(tealiumEvent)
        }
      }
    }

    fun trackInteraction(
      elementId: String,
      elementType: AnalyticsElementType,
      currency: String? = null,
      value: String = "",
      revision: String? = null,
      customData: CustomData? = null
    ) {
      sendInteraction(
        elementId,
        elementType,
        InteractionType.EVENT,
        currency,
        value,
        null,
        revision,
        customData
      )
    }

    /**
     * An interaction given in the event's own four fields: [indexSection] and [indexContent] go out as
     * label and value, [wa1] as url and [wa2] as destination.
     */
    fun trackInteractionEvent(
      interactionId: String,
      componentType: AnalyticsElementType,
      interactionType: InteractionType,
      indexSection: String?,
      indexContent: String?,
      wa1: String?,
      wa2: String?,
      customData: CustomData?
    ) {
      sendInteraction(interactionId, componentType, interactionType, indexSection, indexContent, wa1, wa2, customData)
    }

    fun trackSelector(identifier: String) {
      trackLink(identifier, AnalyticsElementType.SELECTOR, null, null, null)
    }

    fun trackBackground(
      identifier: String,
      customData: CustomData? = null
    ) {
      sendInteraction(
        elementId = identifier,
        elementType = AnalyticsElementType.BACKGROUND,
        interactionType = InteractionType.BACKGROUND,
        currency = null,
        value = null,
        tag = null,
        revision = null,
        customData = customData
      )
    }

    fun trackOffsite(
      identifier: String,
      elementType: AnalyticsElementType,
      value: String? = null,
      tag: String? = null
    ) {
      sendInteraction(
        elementId = identifier,
        elementType = elementType,
        interactionType = InteractionType.OFFSITE,
        currency = null,
        value = value,
        tag = null,
        revision = tag,
        customData = null
      )
    }

    fun trackView(
      eventPath: String,
      customData: CustomData? = null,
      dxdTitle: CharSequence,
      value: String? = null
    ) {
      val analytics = instance
      // An empty eventPath is ignored, as in sendCustomEvent.
      if (analytics != null && eventPath.length > 0) {
        val tealiumTracker = analytics.eventCollector
        if (customData != null) {
          tealiumTracker.dispatchView(eventPath, dxdTitle, value, customData)
        } else {
          tealiumTracker.dispatchView(eventPath, dxdTitle, value)
        }
      }
    }

    /** A screen view: the screen's path, sent with its title (the path when none is given) as [trackView]. */
    fun trackScreen(
      screenPath: String,
      customData: CustomData? = null,
      screenTitle: CharSequence = screenPath,
      value: String? = null
    ) {
      trackView(screenPath, customData, screenTitle, value)
    }

    /** A screen view with its own title. */
    fun trackScreen(screenPath: String, screenTitle: CharSequence) {
      trackView(screenPath, null, screenTitle)
    }

    /**
     * A product page's view: a screen view of [screenPath] that carries the product's [label] and
     * its [productId], as [Analytics.productOpenTracking].
     */
    fun trackPageView(screenPath: String, label: String?, productId: String?) {
      productOpenTracking(screenPath, label, productId)
    }

    /** An error event, as [logException]. */
    fun logError(throwable: Throwable?, errorName: String?, retryUrl: String?, errorId: String? = null) {
      logException(throwable, errorName, retryUrl, errorId)
    }

    /** An error event with the throwable last, as [logException]. */
    fun logError(errorName: String?, retryUrl: String?, throwable: Throwable?) {
      logException(throwable, errorName, retryUrl)
    }

    /**
     * A search result the user picked: an input interaction named [eventName] on the screen
     * [screenPath], with the chosen [label] as its value.
     */
    fun trackSearch(screenPath: String, eventName: String, label: String, customData: CustomData) {
      val analytics = instance
      if (analytics != null) {
        val tealiumTracker = analytics.eventCollector
        val tealiumEvent = InteractionEvent(
          screenPath,
          eventName,
          AnalyticsElementType.INPUT,
          InteractionType.EVENT,
          null,
          label,
          null,
          null
        )
        tealiumTracker.dispatchInteraction(screenPath, tealiumEvent, customData)
      }
    }

    fun sendLogout(logoutMethod: LogoutMethod) {
      val analytics = instance
      if (analytics != null) {
        val tealiumTracker: TealiumTracker = analytics.eventCollector
        val basePath = tealiumTracker.basePath()
        val extraData = LogoutEventData(logoutMethod)
        val trackingEvent = TrackingEvent()
        // Both the path and the base path are set to the tracker's base path.
        trackingEvent.setPath(basePath)
        trackingEvent.setBasePath(tealiumTracker.basePath())
        trackingEvent.type = "custom"
        trackingEvent.extraData = extraData
        tealiumTracker.dispatch(trackingEvent)
      }
    }

    fun putData(data: CustomData) {
      val analytics = instance
      if (analytics != null) {
        val tealiumTracker = analytics.eventCollector
        // Every writer to globalData must lock on the map itself, as here, so that concurrent
        // putAll calls do not interleave.
        synchronized(tealiumTracker.globalData) {
          tealiumTracker.globalData.putAll(data.values)
        }
      }
    }

    fun updateConsents(consentInfoMap: Map<String, Boolean>) {
      val analytics = instance
      if (analytics != null) {
        analytics.eventCollector.setConsents(consentInfoMap)
      }
    }

    fun sendCustomEvent(
      eventPath: String,
      customData: CustomData
    ) {
      val analytics = instance
      if (analytics != null && eventPath.length > 0) {
        val tealiumTracker = analytics.eventCollector
        val customEvent = TrackingEvent(customData)
        customEvent.setPath(eventPath)
        customEvent.setBasePath(tealiumTracker.basePath())
        customEvent.type = "custom"
        tealiumTracker.dispatch(customEvent)
      }
    }

    fun getConsentMap(): Map<String, Boolean> {
      val analytics = instance
      val tealiumTracker = analytics?.eventCollector
      // Returns a copy, so callers may change it without touching the tracker's consents. It is
      // empty when there is no instance or no consents.
      return tealiumTracker?.consents?.toMutableMap() ?: LinkedHashMap()
    }

    fun buildConsentJson(sanitizeMobilePlus: Boolean): String {
      val analytics = instance
      val data = mutableMapOf<String, Any?>()
      // With no instance, the consent map stays empty and isActive is true.
      var consent: Map<String, Boolean>? = LinkedHashMap()
      val isActive: Boolean
      if (analytics != null) {
        val activeAnalytics = analytics.eventCollector
        val pendingData = activeAnalytics.pendingData
        if (pendingData != null) {
          // Pending data is copied first so that the consent keys set below replace any entries
          // with the same names.
          data.putAll(pendingData)
        }
        consent = activeAnalytics.consents
        isActive = activeAnalytics.isActive
      } else {
        isActive = true
      }
      // This writes either one nd_consents map or two booleans, the same choice UriSanitizer makes
      // for its query parameters.
      if (sanitizeMobilePlus) {
        data["nd_consents"] = consent
      } else {
        data["consent_insight"] = isActive
        data["consent_marketing"] = isActive
      }
      return Gson().toJson(data)
    }

    /** The error-event form of [logException] under the name its callers use. */
    fun trackEvent(throwable: Throwable?, errorName: String?, retryUrl: String?, errorId: String?) {
      logException(throwable, errorName, retryUrl, errorId)
    }

    /** A one-id event (a menu item or button pressed), tracked as [trackButton]. */
    fun trackEvent(interactionId: String) {
      trackButton(interactionId)
    }

    fun logException(
      throwable: Throwable?,
      errorName: String?,
      retryUrl: String?,
      errorId: String? = null,
      customData: CustomData? = null
    ) {
      val analytics = instance
      if (analytics != null) {
        val cause = throwable
        val t = cause as? HttpResponseException
        // Unauthorized responses are not reported
        if (t != null && t.code == 401) {
          return
        }
        val tealiumTracker = analytics.eventCollector
        // The throwable is used only for the 401 check. Only the name, retry URL and id are
        // dispatched.
        val error = AccountListError(errorName, retryUrl, errorId)
        if (customData != null) {
          tealiumTracker.dispatchError(tealiumTracker.basePath(), error, customData)
        } else {
          tealiumTracker.dispatchError(tealiumTracker.basePath(), error)
        }
      }
    }

    fun sendEvent(
      interactionId: String,
      type: AnalyticsElementType,
      currency: String? = null,
      value: String? = null,
      customData: CustomData? = null,
      recipient: String? = null
    ) {
      // recipient is sent in the revision field.
      sendInteraction(
        elementId = interactionId,
        elementType = type,
        interactionType = InteractionType.EVENT,
        currency = currency,
        value = value,
        tag = null,
        revision = recipient,
        customData = customData
      )
    }

    fun sendInteraction(
      elementId: String,
      elementType: AnalyticsElementType?,
      interactionType: InteractionType,
      currency: String? = null,
      value: String? = null,
      tag: String? = null,
      revision: String? = null,
      customData: CustomData? = null
    ) {
      val analytics = instance
      if (analytics != null) {
        val tealiumTracker = analytics.eventCollector
        val tealiumEvent = InteractionEvent(
          tealiumTracker.basePath(),
          elementId,
          elementType,
          interactionType,
          currency,
          value,
          tag,
          revision
        )
        if (customData != null) {
          tealiumTracker.dispatchInteraction(tealiumTracker.basePath(), tealiumEvent, customData)
        } else {
          tealiumTracker.dispatchInteraction(tealiumTracker.basePath(), tealiumEvent)
        }
      }
    }
  }

  companion object {
    @JvmField
    val tracker: Tracker = Tracker()
    /**
     * Every Tracker method does nothing while this is null. getConsentMap and buildConsentJson
     * return defaults instead.
     */
    var instance: Analytics? = null

    @JvmStatic
    fun logError(errorName: String?, retryUrl: String?, throwable: Throwable?) {
      tracker.logException(throwable, errorName, retryUrl)
    }

    /** [Tracker.logError] with the throwable first. */
    @JvmStatic
    @JvmOverloads
    fun logError(throwable: Throwable?, errorName: String?, retryUrl: String?, errorId: String? = null) {
      tracker.logError(throwable, errorName, retryUrl, errorId)
    }

    /** [Tracker.trackScreen] through the companion. */
    @JvmStatic
    @JvmOverloads
    fun trackScreen(
      screen: String,
      customData: CustomData? = null,
      screenTitle: CharSequence = screen,
      value: String? = null
    ) {
      tracker.trackScreen(screen, customData, screenTitle, value)
    }

    /** A screen view with its own title. */
    @JvmStatic
    fun trackScreen(screen: String, screenTitle: CharSequence) {
      tracker.trackScreen(screen, screenTitle)
    }

    /**
     * The opening of a product's overview: a screen view of [screen] that carries the product's
     * [category] (its label) and the [product] id as custom data.
     */
    @JvmStatic
    fun productOpenTracking(screen: String, category: String?, product: String?) {
      val data = CustomData()
      data.putString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, category)
      data.putString("product", product)
      tracker.trackScreen(screen, data)
    }

    /** [Tracker.trackPageView] through the companion. */
    @JvmStatic
    fun trackPageView(pathId: String, productName: String?, productCode: String?) {
      tracker.trackPageView(pathId, productName, productCode)
    }

    /**
     * A dialog shown as its own screen: a screen view of [screen], sent with the class of the
     * screen that hosts it ([AnalyticsKey.WA_SCREEN_CLASS]).
     */
    @JvmStatic
    @JvmOverloads
    fun setDialogScreen(screen: String, screenClass: String? = null) {
      val data = CustomData()
      data.putString(AnalyticsKey.WA_SCREEN_CLASS, screenClass)
      tracker.trackScreen(screen, data)
    }

    /** [Tracker.logException] through the companion, as most callers reach it. */
    @JvmStatic
    @JvmOverloads
    fun logException(
      throwable: Throwable?,
      errorName: String?,
      retryUrl: String?,
      errorId: String? = null,
      customData: CustomData? = null
    ) {
      tracker.logException(throwable, errorName, retryUrl, errorId, customData)
    }

    /** An error without a throwable: [message] goes where the retry URL would, as in logError. */
    @JvmStatic
    fun logException(errorCode: String, message: String) {
      tracker.logException(null, errorCode, message)
    }

    /**
     * An interaction with a component; a missing [value] is sent as "" and no currency or
     * revision is given.
     */
    @JvmStatic
    @JvmOverloads
    fun trackInteraction(
      componentName: String,
      componentType: AnalyticsElementType,
      value: String? = null,
      customData: CustomData? = null
    ) {
      tracker.trackInteraction(componentName, componentType, null, value ?: "", null, customData)
    }

    /**
     * An interaction with a component that also carries a [revision] and a [tag] (e.g. the url a chat
     * option leads to); a missing [value] is sent as "".
     */
    @JvmStatic
    fun trackInteraction(
      componentName: String,
      componentType: AnalyticsElementType,
      value: String?,
      revision: String?,
      customData: CustomData?,
      tag: String?
    ) {
      tracker.sendInteraction(
        componentName, componentType, InteractionType.EVENT, null, value ?: "", tag, revision, customData
      )
    }

    /** [trackInteraction] with a [revision] and no tag. */
    @JvmStatic
    fun trackInteraction(
      componentName: String,
      componentType: AnalyticsElementType,
      value: String?,
      revision: String?,
      customData: CustomData?
    ) = trackInteraction(componentName, componentType, value, revision, customData, null)

    /**
     * An interaction given in the event's own fields, as [Tracker.trackInteractionEvent]: [label]
     * and [value] go out as label and value, [url] as url and [destination] as destination.
     */
    @JvmStatic
    fun trackInteraction(
      componentName: String,
      componentType: AnalyticsElementType,
      interactionType: InteractionType,
      label: String?,
      value: String?,
      url: String?,
      destination: String?,
      customData: CustomData?
    ) {
      tracker.trackInteractionEvent(componentName, componentType, interactionType, label, value, url, destination, customData)
    }

    /**
     * A user action, tracked as a button press: [label] goes along as the event value and
     * [pageId], when given, as the event URI of the page it was taken on.
     */
    @JvmStatic
    fun trackAction(interactionId: String, label: String? = null, pageId: String? = null) {
      val extraData = pageId?.let { CustomData().apply { putKeyString(AnalyticsKey.WA_EVENT_URI, it) } }
      tracker.trackButton(interactionId, label, extraData = extraData)
    }

    /** A user action on a component of [type], with its [label] and the [url] it leads to. */
    @JvmStatic
    fun trackAction(interactionId: String, type: AnalyticsElementType, label: String?, url: String? = null) {
      trackInteraction(interactionId, type, InteractionType.LINK, label, null, url, null, null)
    }

    /** A user action of the given [analytics.UserAction.Type], tracked as its component type. */
    @JvmStatic
    fun trackAction(interactionId: String, type: analytics.UserAction.Type, label: String?) {
      trackAction(interactionId, type.componentType, label)
    }

    /** Sets user properties: [params] join the global data sent with every later event. */
    @JvmStatic
    fun setUserProperties(params: CustomData) {
      tracker.putData(params)
    }

    /** [Tracker.trackEvent]'s error form through the companion, as [logException]. */
    @JvmStatic
    fun trackEvent(throwable: Throwable?, errorName: String?, retryUrl: String?, errorId: String?) {
      tracker.logException(throwable, errorName, retryUrl, errorId)
    }

    /** A one-id event tracked as a button, with optional extra data. */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(interactionId: String, customData: CustomData? = null) {
      tracker.trackButton(interactionId, null, null, customData)
    }

    /** Same as [trackEvent] with no extra data. */
    @JvmStatic
    fun logEvent(interactionId: String) {
      trackEvent(interactionId)
    }

    /** Sends [customData] as the event it was built for ([CustomData.eventName]). */
    @JvmStatic
    fun trackData(customData: CustomData) {
      trackEvent(customData.eventName.orEmpty(), customData)
    }

    /** A one-id event with its label sent under [AnalyticsKey.WA_EVENT_LABEL]. */
    @JvmStatic
    fun trackEvent(interactionId: String, label: String?) {
      trackEvent(interactionId, CustomData().apply { putKeyString(AnalyticsKey.WA_EVENT_LABEL, label) })
    }

    /** A one-id event whose [header] text (e.g. "provider: visa") goes out as its label. */
    @JvmStatic
    fun trackEvent(interactionId: String, header: CharSequence?) {
      trackEvent(interactionId, header?.toString())
    }

    /**
     * An event with its label under [AnalyticsKey.WA_EVENT_LABEL] and its value (such as a list
     * position) under [AnalyticsKey.WA_EVENT_VALUE], added to [customData] when given.
     */
    @JvmStatic
    fun trackEvent(interactionId: String, label: String?, value: String?, customData: CustomData?) {
      val data = customData ?: CustomData()
      data.putKeyString(AnalyticsKey.WA_EVENT_LABEL, label)
      data.putKeyString(AnalyticsKey.WA_EVENT_VALUE, value)
      trackEvent(interactionId, data)
    }

    @JvmStatic
    fun trackValue(interactionId: String, type: AnalyticsElementType, value: String) {
      // currency is sent as an empty string rather than null.
      tracker.trackInteraction(interactionId, type, "", value, null, null)
    }

    @JvmStatic
    fun trackWithData(interactionId: String, type: AnalyticsElementType, customData: CustomData?) {
      tracker.sendEvent(interactionId, type, null, null, customData)
    }

    @JvmStatic
    fun trackEvent(interactionId: String, type: AnalyticsElementType, value: String?) {
      tracker.sendEvent(interactionId, type, value = value)
    }

    @JvmStatic
    fun trackRating(interactionId: String, value: String?) {
      // The rating is sent as the value with no currency.
      tracker.sendEvent(interactionId, AnalyticsElementType.RATING_BAR, null, value)
    }

    @JvmStatic
    fun trackButtonClick(interactionId: String) {
      tracker.trackButton(interactionId)
    }

    /** A click on [interactionId], a component of [type] (a button unless told), with its [label] as the value. */
    @JvmStatic
    @JvmOverloads
    fun trackClick(interactionId: String, type: AnalyticsElementType = AnalyticsElementType.BUTTON, label: String? = null) {
      trackInteraction(interactionId, type, label)
    }

    /** A click on an element of [type], tracked with its [value] like [trackEvent]. */
    @JvmStatic
    fun trackButtonClick(interactionId: String, type: AnalyticsElementType, value: String?) {
      tracker.sendEvent(interactionId, type, value = value)
    }
  }
}
