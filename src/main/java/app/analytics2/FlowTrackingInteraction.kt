package app.analytics2

/**
 * Holds one form-field interaction; a null fieldValue or fieldError is left out of the tracked
 * parameters.
 */
data class FlowTrackingInteraction(
    val fieldName: String,
    val fieldId: String,
    val fieldType: InteractionEvent.ComponentType,
    val fieldSequence: String,
    val fieldValue: String?,
    val fieldError: String?,
)
