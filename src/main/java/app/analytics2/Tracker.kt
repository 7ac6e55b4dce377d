package app.analytics2

import app.analytics2.InteractionEvent.ComponentType

/**
 * Static entry to the analytics calls: each call goes to [Analytics.tracker], which does nothing
 * while no [Analytics] instance is set.
 */
object Tracker {

    /** Sends an event interaction on [elementId]; [label] goes in the tag field. */
    @JvmStatic
    @JvmOverloads
    fun trackInteraction(
        elementId: String,
        type: ComponentType,
        value: String?,
        label: String? = null,
        attributes: CustomData? = null,
    ) {
        Analytics.tracker.sendInteraction(
            elementId = elementId,
            elementType = type,
            interactionType = InteractionEvent.InteractionType.EVENT,
            value = value,
            tag = label,
            customData = attributes,
        )
    }

    /** The same as [trackInteraction] without label or data. */
    @JvmStatic
    fun logInteraction(elementId: String, type: ComponentType, value: String?) {
        trackInteraction(elementId, type, value)
    }

    /** Sends an event on [interactionId], a button unless [type] says otherwise. */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(interactionId: String, type: ComponentType = ComponentType.BUTTON, value: String? = null) {
        Analytics.tracker.sendEvent(interactionId, type, null, value)
    }

    /** Sends a button event on [interactionId] with [customData]. */
    @JvmStatic
    @JvmOverloads
    fun trackWithData(interactionId: String, customData: CustomData? = null) {
        Analytics.tracker.sendEvent(interactionId, ComponentType.BUTTON, null, null, customData)
    }

    /** Reports an error by name; a 401 response is not reported. */
    @JvmStatic
    fun trackError(throwable: Throwable?, errorName: String?, details: String?, errorId: String?) {
        Analytics.tracker.logException(throwable, errorName, details, errorId)
    }
}
