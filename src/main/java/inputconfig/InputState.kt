package inputconfig

/**
 * The input settings an NccInputField reads from its XML attributes before it inflates its views.
 * A length or line count of -1 or 0 means "not set", and backgroundRes 0 keeps the theme background.
 */
class InputState(
    var inputType: Int = 0,
    var maxLength: Int = -1,
    var lines: Int = 1,
    var counterMaxLength: Int = -1,
    var minLines: Int = 0,
    var maxLines: Int = 0,
    var labelMaxLines: Int = 0,
    var counterIgnoreSpaces: Boolean = false,
    var backgroundRes: Int = 0,
)
