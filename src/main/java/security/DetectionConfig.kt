package security

/**
 * The priorities of the device checks' findings, read from the values of the detection
 * configuration ([ReverseEngineeringDetection]).
 */
object DetectionConfig {

    /** The check is off, or its value is unknown: a finding is not shown. */
    private const val PRIORITY_NONE = 0

    /** A finding is shown as a note, and the user may go on ("enabledWithNoteAndContinue"). */
    private const val PRIORITY_NOTE = 1

    /** A finding is shown and nothing else may be done: the note cannot be dismissed ("enabledNoteAndHalt"). */
    const val PRIORITY_ONLY = 2

    /** The priority of a check's configured [value]. */
    @JvmStatic
    fun resolveValue(value: String?): Int = when (value) {
        "enabledNoteAndHalt" -> PRIORITY_ONLY
        "enabledWithNoteAndContinue" -> PRIORITY_NOTE
        else -> PRIORITY_NONE
    }
}
