/*
 * Records user-flow steps as "custom" tracking events on the shared Analytics event collector.
 * trackInteraction and trackKeyEvent each build a parameter set and hand it to trackFlowStep,
 * which adds defaultParams and enqueues the event. The three fields are mutable process-wide
 * state, and no event is sent until tracker is set and Analytics.instance exists.
 */
package app.analytics2

import app.meeting.BaseMeetingActivity
import app.meeting.MeetingDetailsLabels
import java.util.Locale
import labels.LabelPair

object FlowTracker {

    @JvmField
    var tracker: BaseMeetingActivity? = null
    @JvmField
    val sentKeyEvents = ArrayList<TrackingViewType>()
    @JvmField
    var defaultParams = CustomData()

    @JvmStatic
    fun trackFlowStep(flowStepSequence: LabelPair, extra: CustomData, error: String? = null) {
        if (tracker == null) return

        val stepName = flowStepSequence.subtitle
        val stepSequence = flowStepSequence.title
        // Defaults are added first and the caller's extra second.
        val params = CustomData().apply {
            putAll(defaultParams)
            putAll(extra)
        }
        val analytics = Analytics.instance ?: return
        val eventBuffer = analytics.eventCollector
        // The created stamp is taken before the lock and the queued stamp inside it, so waiting on
        // another thread's enqueue shows up as the gap between them.
        val createdStamp = eventBuffer.createStamp()
        val flowStep = FlowStepData(stepName, stepSequence, error)
        val data = arrayOf(params)
        synchronized(eventBuffer) {
            val event = TrackingEvent(*data)
            event.createdStamp = createdStamp
            event.queuedStamp = eventBuffer.createStamp()
            event.type = "custom"
            event.referrer = flowStep
            eventBuffer.enqueue(event)
        }
    }

    @JvmStatic
    fun trackInteraction(
        interaction: FlowTrackingInteraction,
        extra: CustomData? = null,
    ) {
        // Every interaction is reported under the MEETING_DETAILS step, whatever screen it came
        // from.
        val stepSequence = MeetingDetailsLabels.MEETING_DETAILS
        val params = CustomData().apply {
            putString("wa_flow_field_name", interaction.fieldName)
            putKeyString(AnalyticsKey.WA_FLOW_FIELD_ID, interaction.fieldId)
            putKeyString(AnalyticsKey.WA_FLOW_FIELD_TYPE,
                interaction.fieldType.name.lowercase(Locale.getDefault()))
            putKeyString(AnalyticsKey.WA_FLOW_FIELD_SEQUENCE, interaction.fieldSequence)
            // Null value or error fields are left out rather than sent empty.
            interaction.fieldValue?.let { putKeyString(AnalyticsKey.WA_FLOW_FIELD_VALUE, it) }
            interaction.fieldError?.let { putKeyString(AnalyticsKey.WA_FLOW_FIELD_ERROR, it) }

            extra?.let { putAll(it) }
        }

        trackFlowStep(stepSequence, params)
    }

    // Each key event is reported only once.
    @JvmStatic
    fun trackKeyEvent(
        viewType: TrackingViewType,
        stepSequence: LabelPair,
        extra: CustomData? = null,
    ) {
        // A view type is recorded only after trackFlowStep runs, so a call made before tracker or
        // Analytics is ready can be retried later; nothing here ever clears sentKeyEvents.
        if (!sentKeyEvents.contains(viewType)) {
            val params = CustomData().apply {
                putString("wa_flow_key_event", viewType.label)
                extra?.let { putCustomData(it) }
            }

            if (tracker == null || Analytics.instance == null) return
            trackFlowStep(stepSequence, params)

            sentKeyEvents.add(viewType)
        }
    }
}
