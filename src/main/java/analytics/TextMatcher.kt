package analytics

import java.util.regex.Pattern

/** Whole-text regular expression checks of user input. */
object TextMatcher {

    /** True when all of [input] matches [regex] (as [Pattern.matches]). */
    @JvmStatic
    fun matches(regex: String, input: CharSequence): Boolean = Pattern.matches(regex, input)
}
