/*
 * Sends app analytics through a Tealium instance named "Android1", which the constructor creates
 * and which dispatch and setConsents later look up by that name. dispatch decides from an event's
 * type and path whether the event may go out. It then fills the event's custom data with screen,
 * interaction, error, sign-in, flow and logout fields, marks it ready, drains the shared extras
 * into it and hands it to Tealium. Bus handlers keep the global language and authentication values
 * current. startInteraction reports each change of the pending event to the listener.
 */
package app.analytics2

import android.app.Application
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.LanguageChangedEvent
import app.events.LoginEvent
import app.events.LogoutEvent
import app.auth.token.LogoutMethod
import nb.common.config.AppVariant
import nb.common.config.toLanguageCode
import com.tealium.library.Tealium
import com.tealium.lifecycle.LifeCycle
import java.util.LinkedHashMap
import java.util.StringTokenizer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Extends AnalyticsTracker, whose pendingEvent, extras, currentPath and global data this class
 * reads and writes.
 */
public class TealiumTracker(
    environment: AppVariant,
    application: Application,
    bus: RxBus,
    private val listener: TrackingListener
) : AnalyticsTracker(environment) {

    val isActive: Boolean = true

    /**
     * Stays null until the first remote command arrives; each command's JSON then replaces the
     * whole map.
     */
    var pendingData: MutableMap<String, Any>? = null

    /**
     * Starts empty and is written only by setConsents.
     */
    var consents: Map<String, Boolean> = LinkedHashMap()
        private set

    val visitorId: String
    val siteState: String
    val libraryName: String
    val libraryVersion: String

    init {
        // The site state string serves both as the Tealium environment and, below, as the forced
        // log level.
        siteState = environment.tealiumEnvironment(application)

        val config = Tealium.Config.create(
            application, "example-account", buildSiteId(environment), siteState
        )
        config.setForceOverrideLogLevel(siteState)
        config.setRemoteCommandEnabled(true)

        // Lifecycle tracking is set up under the same instance name and config before the instance
        // itself is created.
        LifeCycle.setupInstance("Android1", config, true)

        val instance = Tealium.createInstance("Android1", config)
        // Remote command payloads are parsed as a JSON map that replaces any previous pendingData
        // (the work of CallbackHandler kind 0, kept here so the tracker does not depend on the
        // screens that CallbackHandler's other kinds act on).
        instance.addRemoteCommand(TealiumDataCommand { json ->
            pendingData =
                Gson().fromJson(json as String, TypeToken.get(LinkedHashMap::class.java) as TypeToken<MutableMap<String, Any>>)
            null
        })
        val ds = instance.dataSources.volatileDataSources

        // A missing key gives the text "null", because toString is called on the nullable map
        // value.
        libraryName = ds["tealium_library_name"].toString()
        libraryVersion = ds["tealium_library_version"].toString()

        visitorId = instance.dataSources.visitorId

        // Site state, app version and language go into the volatile data sources, where
        // setConsents later adds the consents.
        ds["wa_site_state"] = siteState
        ds["app_version"] = "4.25.1"
        ds["wa_site_language"] = environment.toLanguageCode()

        // Starts unauthenticated; onUserLoggedIn and onUserLoggedOut then switch this between
        // "yes" and "no".
        AnalyticsTracker.putGlobalData(AnalyticsKey.WA_USER_AUTHENTICATED, "no")

        // Registering last means the handlers can only run once every field above is set.
        bus.register(this)
    }

    /**
     * Synchronized on this, so the before and after pendingEvent passed to the listener come from
     * the same call. dispatch takes the same lock to set currentPath.
     */
    @Synchronized
    override fun startInteraction(
        category: InteractionEvent,
        vararg customData: CustomData
    ) {
        val currentPendingEvent = pendingEvent
        super.startInteraction(category, *customData)
        val newPendingEvent = pendingEvent
        listener.onEventUpdated(
            currentPendingEvent,
            newPendingEvent,
            getCurrentPath()
        )
    }

    /** A time stamp for the events queued here, in milliseconds. */
    fun createStamp(): Long = System.currentTimeMillis()

    /** Queues [event] for sending: it goes out through [dispatch]. */
    fun enqueue(event: TrackingEvent) = dispatch(event)

    /**
     * Works in three stages: decide whether the event qualifies, enrich and mark ready the events
     * that do, then send ready events to Tealium. The listener is told about every event either
     * way.
     */
    override fun dispatch(event: TrackingEvent) {
        var dispatchEvent = false
        var path: String? = null

        // Only the three Application types and custom, FT Step View and Screen Viewed can qualify;
        // any other type is marked not ready.
        when (event.type) {
            "Application started", "Application terminated", "Application error" -> dispatchEvent = true

            "custom", "FT Step View", "Screen Viewed" -> {
                // The page types also need a non-empty path, so a Screen Viewed event with path ""
                // is marked not ready and never sent.
                if (!event.path.isNullOrEmpty()) {
                    dispatchEvent = true
                }
            }
        }

        if (dispatchEvent) {
            // "Application error" matches no branch here and keeps its current ready state
            when (event.type) {
                "Application started", "Application terminated" -> synchronized(
                    event
                ) {
                    event.ready = true
                }

                "custom", "FT Step View", "Screen Viewed" -> {
                    path = event.path
                    val referringPath = event.basePath
                    val customData = event.customData

                    // The path is written into the event's own custom data, which is also the map
                    // sent below.
                    customData.putKeyString(AnalyticsKey.WA_SCREEN_URI, path)

                    if (referringPath != null) {
                        customData.putKeyString(AnalyticsKey.WA_SCREEN_URI_REFERRING, referringPath)
                    }

                    // Strip leading and trailing /
                    var trimmedPath = path
                    // The !! cannot fail, because only events with a non-empty path reach this
                    // branch. Only one slash is stripped at each end: "/accounts/list/" becomes
                    // "accounts/list", and "//a" becomes "/a".
                    if (trimmedPath!!.startsWith("/")) {
                        trimmedPath = trimmedPath.substring(1)
                    }
                    if (trimmedPath!!.endsWith("/")) {
                        trimmedPath = trimmedPath.substring(0, trimmedPath.length - 1)
                    }

                    // StringTokenizer skips empty segments, so "a//b" yields just the two tokens a
                    // and b.
                    val tokenizer = StringTokenizer(trimmedPath, "/")

                    val size = 5

                    val items = arrayOfNulls<String>(5)

                    var index = 0

                    // At most five segments are kept and the rest are dropped. Shorter paths are
                    // padded with empty strings, so "accounts/list" gives accounts, list and three
                    // blanks.
                    while (tokenizer.hasMoreTokens() && index < size) {
                        items[index++] = tokenizer.nextToken()
                    }

                    while (index < size) {
                        items[index++] = ""
                    }

                    if (items[0] == null) {
                        throw AssertionError("The given screen path does not contain any elements")
                    }

                    val interaction = event.interaction
                    if (interaction != null) {
                        customData.putKeyString(
                            AnalyticsKey.WA_EVENT_ELEMENT,
                            interaction.action
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_EVENT_COMPONENT,
                            interaction.componentType?.label
                        )
                        customData.putKeyString(AnalyticsKey.WA_EVENT_URI, interaction.category)

                        // A non-empty WA_EVENT_EVENT set by the caller wins; only a missing or
                        // empty one is filled from the interaction type.
                        val wa_event_event = customData.getString(AnalyticsKey.WA_EVENT_EVENT)
                        if (wa_event_event == null || wa_event_event.isEmpty()) {
                            customData.putKeyString(AnalyticsKey.WA_EVENT_EVENT, interaction.interactionType?.label)
                        }

                        val label = interaction.label
                        // Label, value, url and destination are written only when
                        // TrackingEvent.isNotEmpty accepts them; otherwise any caller value under
                        // those keys stays.
                        if (TrackingEvent.isNotEmpty(label)) {
                            customData.putKeyString(AnalyticsKey.WA_EVENT_LABEL, label)
                        }

                        val value = interaction.value
                        if (TrackingEvent.isNotEmpty(value)) {
                            customData.putKeyString(AnalyticsKey.WA_EVENT_VALUE, value)
                        }

                        // The interaction's url is reported under the error key.
                        val error = interaction.url
                        if (TrackingEvent.isNotEmpty(error)) {
                            customData.putKeyString(AnalyticsKey.WA_EVENT_ERROR, error)
                        }

                        val hrefUri = interaction.destination
                        if (TrackingEvent.isNotEmpty(hrefUri)) {
                            customData.putKeyString(AnalyticsKey.WA_EVENT_HREF, hrefUri)
                        }
                    }

                    val customListener = event.customListener
                    if (customListener != null) {
                        // Id, message and type are written unconditionally, so a null here
                        // replaces any caller value with null.
                        customData.putKeyString(AnalyticsKey.WA_ERROR_ID, customListener.id)
                        customData.putKeyString(AnalyticsKey.WA_ERROR_MESSAGE, customListener.message)
                        customData.putKeyString(AnalyticsKey.WA_ERROR_TYPE, customListener.type)
                    }

                    val signIn = event.callback
                    if (signIn != null) {

                        customData.putKeyString(
                            AnalyticsKey.WA_AUTHENTICATION_STRENGTH,
                            signIn.strength
                        )

                        customData.putKeyString(
                            AnalyticsKey.WA_AUTHENTICATION_METHOD,
                            signIn.method
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_AUTHENTICATION_EVENT,
                            signIn.event
                        )

                        val errCode = signIn.detail
                        if (TrackingEvent.isNotEmpty(errCode)) {
                            customData.putKeyString(
                                AnalyticsKey.WA_AUTHENTICATION_ERROR,
                                errCode
                            )
                        }

                        // When extra is present, MISC_1 holds it and MISC_2 holds the method plus
                        // " login", so method "password" gives "password login". Without extra,
                        // both keys are removed, even ones the caller set.
                        val userType = signIn.extra
                        if (TrackingEvent.isNotEmpty(userType)) {
                            customData.putKeyString(
                                AnalyticsKey.WA_MISC_1,
                                userType
                            )
                            customData.putKeyString(
                                AnalyticsKey.WA_MISC_2,
                                signIn.method + " login"
                            )
                        } else {
                            customData.values.remove(AnalyticsKey.WA_MISC_1.key)
                            customData.values.remove(AnalyticsKey.WA_MISC_2.key)
                        }
                    }

                    // Every flow step gets the same fixed flow name, id, type, version and
                    // product. Only the step name, the sequence and a non-empty error come from
                    // the step itself.
                    val flowStepData = event.referrer
                    if (flowStepData != null) {
                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_NAME,
                            "Book online meeting"
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_ID,
                            "book-online-meeting"
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_TYPE,
                            "Form"
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_VERSION,
                            "1.0.0"
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_PRODUCT,
                            "Generic contact"
                        )

                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_STEP_NAME,
                            flowStepData.stepName
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_FLOW_STEP_SEQUENCE,
                            flowStepData.stepSequence
                        )

                        val error = flowStepData.error
                        if (TrackingEvent.isNotEmpty(error)) {
                            customData.putKeyString(
                                AnalyticsKey.WA_FLOW_ERROR,
                                error
                            )
                        }
                    }

                    val logoutCategory = event.extraData
                    if (logoutCategory != null) {
                        // value must be a LogoutMethod or the cast throws. The method reported is
                        // the alternate one when usesAlternateMethod is set.
                        customData.putKeyString(
                            AnalyticsKey.WA_LOGOUT_TYPE,
                            (logoutCategory.value as LogoutMethod).type.value
                        )
                        customData.putKeyString(
                            AnalyticsKey.WA_LOGOUT_METHOD,
                            (if ((logoutCategory.value as LogoutMethod).usesAlternateMethod) (logoutCategory.value as LogoutMethod).alternateMethod.value else (logoutCategory.value as LogoutMethod).method.value)
                        )
                    }

                    // Ready is set only once all the fields above are in place, under the event's
                    // lock like every other read and write of ready here.
                    synchronized(event) {
                        event.ready = true
                    }

                }
            }
        } else {
            // Events that do not qualify are explicitly marked not ready, so a ready flag set
            // earlier cannot get them sent.
            synchronized(event) {
                event.ready = false
            }
        }

        val ready: Boolean
        // Read once under the lock, so the send decision below uses a single consistent value.
        synchronized(event) {
            ready = event.ready
        }

        if (ready) {
            val instance = Tealium.getInstance("Android1")

            val data = event.customData
            // The screen URI doubles as the Tealium event or view name. Nothing here writes it for
            // Application events, so for them it is whatever the caller put, possibly null.
            val category: String? = data.getString(AnalyticsKey.WA_SCREEN_URI)

            val values = data.values
            // Every pending extra is moved into this event's values and removed under the extras
            // lock. Each extra is therefore attached to one ready event and overwrites custom data
            // with the same key.
            synchronized(extras) {
                val it = extras.iterator()
                while (it.hasNext()) {
                    val extra = it.next()
                    values[extra.key] = extra.value
                    it.remove()
                }
            }

            // custom sends an event, FT Step View sends both a view and an event with the same
            // data, and Screen Viewed sends a view after recording its path as current. Ready
            // Application events match no branch and make no Tealium call.
            when (event.type) {
                "custom" -> instance.trackEvent(category, values)

                "FT Step View", "Screen Viewed" -> {
                    when (event.type) {
                        "FT Step View" -> {
                            instance.trackView(category, values)
                            instance.trackEvent(category, values)
                        }

                        else -> {
                            // Uses the same lock as startInteraction, which reads the current path
                            // for its listener call.
                            synchronized(this) {
                                currentPath = category
                            }
                            instance.trackView(category, values)
                        }
                    }
                }
            }
        }

        event.toString()

        // Called for every event, whether it was sent or not.
        listener.onEventSubmitted(event)
    }

    /** The path of the screen last viewed, which events sent now are reported under. */
    fun basePath(): String = getCurrentPath()

    /** A link interaction: kept pending and sent with the next screen view, the one it leads to. */
    fun dispatchLink(event: InteractionEvent, vararg customData: CustomData) {
        // Goes through startInteraction, so the listener also learns of the pending event change.
        startInteraction(event, *customData)
    }

    /** A screen view of [path] titled [title]; [screenName] names the screen. */
    fun dispatchView(path: String, title: CharSequence, screenName: String?, vararg customData: CustomData) {
        trackScreenView(path, title, screenName, *customData)
    }

    /** An error, sent at once as a custom event on [path]. */
    fun dispatchError(path: String, error: AccountListError, vararg customData: CustomData) {
        trackCustomEventWithListener(path, error.toListener(), *customData)
    }

    /** An interaction that is not a link, sent at once as a custom event on [path]. */
    fun dispatchInteraction(path: String, event: InteractionEvent, vararg customData: CustomData) {
        trackInteraction(path, event, *customData)
    }

    /**
     * Only an explicit true counts; a missing identifier and a false value both give false.
     */
    fun isConsentGranted(consentIdentifier: String): Boolean {
        return java.lang.Boolean.TRUE == consents[consentIdentifier]
    }

    @Subscribe
    fun onSiteLanguageChanged(t: LanguageChangedEvent) {
        // The event's contents are not read; the language code comes from config at the time of
        // the change.
        AnalyticsTracker.putGlobalData(AnalyticsKey.WA_SITE_LANGUAGE, config.toLanguageCode())
    }

    @Subscribe
    fun onUserLoggedIn(u: LoginEvent) {
        AnalyticsTracker.putGlobalData(AnalyticsKey.WA_USER_AUTHENTICATED, "yes")
    }

    @Subscribe
    fun onUserLoggedOut(v: LogoutEvent) {
        AnalyticsTracker.putGlobalData(AnalyticsKey.WA_USER_AUTHENTICATED, "no")
    }

    /**
     * Removes the user and company identifiers and the demo flag from global data; the
     * authenticated flag is left to the logout handler.
     */
    fun clearUserData() {
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_USER_AGREEMENT_ID)
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_USER_ANALYTICS_ID)
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_USER_CUSTOMER_ID)
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_USER_COMPANY_ID)
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_USER_USER_ID)
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_USER_ANALYTICS_ID_DK_TEST)
        AnalyticsTracker.removeGlobalData(AnalyticsKey.WA_SITE_DEMO)
    }

    fun setConsents(consents: Map<String, Boolean>) {
        this.consents = consents
        // The same map is also written under nd_consents into the instance's volatile data, so the
        // stored consents and Tealium's copy change together.
        Tealium.getInstance("Android1").dataSources.volatileDataSources[KEY_CONSENTS] = consents
    }

    companion object {

        private const val KEY_CONSENTS = "nd_consents"

        /**
         * siteType 1 selects the ndcm- prefix and any other value selects ndm-, so a site code
         * "se" with type 1 gives "ndcm-se-android".
         */
        @JvmStatic
        fun buildSiteId(environment: AppVariant): String {
            val id = StringBuilder()
            if (environment.siteType() == 1) {
                id.append("ndcm-")
            } else {
                id.append("ndm-")
            }
            id.append(environment.siteCode())
            id.append("-android")
            return id.toString()
        }
    }

}
