/*
 * Takes the navigation option out of an option-and-flag pair and drops the flag.
 */
package app.assistant

import app.flow2.ChatNavigationOption

object PairFirstMapper : I8.g_2<Pair<ChatNavigationOption, Boolean>, ChatNavigationOption> {
    override fun apply_2(value: Pair<ChatNavigationOption, Boolean>): ChatNavigationOption {
        return value.first
    }
}
