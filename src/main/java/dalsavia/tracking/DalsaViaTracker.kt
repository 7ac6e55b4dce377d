/*
 * Turns analytics events into tracking requests and sends them in the background. Both listener
 * callbacks launch processEvent on an IO scope. processEvent drops the event unless a feature
 * flag, readiness, an allowed type, no custom listener, an active session and usage-analytics
 * consent all hold. It then builds a logout activity, a view or a button/link activity request.
 */
package dalsavia.tracking

import app.analytics2.AnalyticsKey
import app.analytics2.TrackingEvent
import app.analytics2.TrackingListener
import app.common.coroutines.await
import app.common.features.FeatureFlags
import app.consent7.FeatureDataSource
import consent3.Acceptance
import app.coroutines.IdGenerator
import app.deeplink2.referringScreenUri
import app.deeplink2.screenUri
import app.session.SessionManager
import nb.common.config.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DalsaViaTracker(
    private val features: FeatureFlags,
    private val service: DalsaViaService,
    private val sessionManager: SessionManager,
    private val customerConsentsService: FeatureDataSource
) : TrackingListener {

    /**
     * Shared scope for fire-and-forget work; launched jobs are never awaited, so the callbacks
     * return at once.
     */
    private val scope = CoroutineScope(Dispatchers.IO + IdGenerator.create())

    override fun onEventUpdated(
        event: TrackingEvent?,
        previousEvent: TrackingEvent?,
        oldProperty: String?
    ) {
        val isNewEventCustom = (event?.type == "custom")

        // When the new event is not custom, the previous event is relabelled as custom, with
        // oldProperty as both paths, and processed with ready forced to true.
        if (previousEvent != null && !isNewEventCustom) {
            previousEvent.path = oldProperty
            previousEvent.basePath = oldProperty
            previousEvent.type = "custom"
            scope.launch {
                processEvent(previousEvent, true)
            }
        }
    }

    override fun onEventSubmitted(event: TrackingEvent) {
        scope.launch {
            // The ready flag is read under the event's lock inside the coroutine, so it reflects
            // the event when the job runs rather than when the callback fired.
            processEvent(event, synchronized(event) { event.ready })
        }
    }

    suspend fun processEvent(event: TrackingEvent, ready: Boolean) {
        if (!features.isEnabled(FeatureFlag.DIGITAL_EXPERIENCE_DATA) || !ready) {
            return
        }

        if (event.type !in TRACKED_EVENT_NAMES) {
            return
        }

        if (event.customListener != null) {
            return
        }

        if (!sessionManager.isActive) {
            return
        }

        if (!isUsageAnalyticsEnabled()) {
            return
        }

        // Logout wins over every other shape: any event carrying WA_LOGOUT_TYPE becomes an
        // activity titled Logout, whatever its type.
        val request = if (event.customData.getString(AnalyticsKey.WA_LOGOUT_TYPE) != null) {
            DalsaViaDataRequest(
                eventType = "activity",
                title = "Logout",
                details = null,
                screenUri = event.customData.getString(AnalyticsKey.WA_EVENT_URI) ?: event.interaction?.category ?: event.screenUri,
                screenUriReferring = event.referringScreenUri,
            )

        } else if (event.type == "Screen Viewed") {
            DalsaViaDataRequest(
                eventType = "view",
                title = event.label?.toString(),
                details = event.screenName,
                screenUri = event.screenUri,
                screenUriReferring = event.referringScreenUri,
            )

        } else {
            val eventElement = event.customData.getString(AnalyticsKey.WA_EVENT_ELEMENT) ?: event.interaction?.action
            val eventComponent = event.customData.getString(AnalyticsKey.WA_EVENT_COMPONENT) ?: event.interaction?.componentType?.label

            // Only a non-empty element on a Button, Link or Other component becomes an activity.
            // For example, component Button with element Pay yields title Pay, while component
            // Image falls through to a view request.
            if (!eventElement.isNullOrEmpty() && eventComponent in listOf("Button", "Link", "Other")) {
                // details takes the first non-null of value, href/destination, misc and template,
                // checking custom data before the interaction field at each step.
                DalsaViaDataRequest(
                    eventType = "activity",
                    title = eventElement,
                    details = event.customData.getString(AnalyticsKey.WA_EVENT_VALUE)
                        ?: event.interaction?.value
                        ?: event.customData.getString(AnalyticsKey.WA_EVENT_HREF)
                        ?: event.interaction?.destination
                        ?: event.customData.getString(AnalyticsKey.WA_MISC_1)
                        ?: event.callback?.extra
                        ?: event.customData.getString(AnalyticsKey.WA_EVENT_TEMPLATE),
                    screenUri = event.customData.getString(AnalyticsKey.WA_EVENT_URI) ?: event.interaction?.category ?: event.screenUri,
                    screenUriReferring = event.referringScreenUri,
                )
            } else {
                DalsaViaDataRequest(
                    eventType = "view",
                    title = event.label?.toString(),
                    details = event.screenName,
                    screenUri = event.screenUri,
                    screenUriReferring = event.referringScreenUri,
                )
            }
        }

        // A request missing any of title, screen URI or referring URI is dropped silently, so an
        // event with no referring URI is never sent.
        if (!request.getTitle().isNullOrEmpty() && !request.getScreenUri().isNullOrEmpty() && !request.getScreenUriReferring().isNullOrEmpty()) {
            service.send(request)
        }
    }

    /**
     * Any exception while fetching or awaiting the consent item counts as not consented.
     */
    suspend fun isUsageAnalyticsEnabled() = runCatching {
        customerConsentsService.getItem("usage-analytics").await().acceptance.status == Acceptance.ConsentStatus.ACCEPTED
    }.getOrDefault(false)

    private companion object {

        val TRACKED_EVENT_NAMES = listOf<String>("Screen Viewed", "custom")
    }
}
