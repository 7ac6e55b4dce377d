package inputconfig

/**
 * Formats what the user typed into an input field for display. This base keeps the text as
 * typed; subclasses group digits, add separators and so on.
 */
open class InputFormat {
    open fun format(input: CharSequence): CharSequence = input
}
