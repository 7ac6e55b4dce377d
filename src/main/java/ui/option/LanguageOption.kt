package ui.option

/**
 * One row of the language list: the language's [displayText], its language code as [value], and
 * whether it is the language in use.
 */
class LanguageOption(
    val displayText: String,
    val value: Int,
    val isSelected: Boolean
)
