package app.additionaldata

/**
 * The kind of element a chat message option carries, by the element_type value the chat sends.
 * [NONE] stands for no value and [UNKNOWN] for a value that matches no entry.
 */
enum class ElementType(val value: String) {
    NONE(""),
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    FAQ("faq"),
    BUTTON_WITH_IMAGE("button_with_image"),
    PRE_AUTHENTICATED_CALL_BUTTON("pre_authenticated_call_button"),
    UNKNOWN("unknown"),
}
