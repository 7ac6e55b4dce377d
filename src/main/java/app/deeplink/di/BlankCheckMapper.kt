/*
 * Pairs each input string with a flag telling whether it is blank.
 */
package app.deeplink.di

import func.throwing.ThrowingFunction

object BlankCheckMapper : ThrowingFunction<String, Pair<Boolean, String>> {
    override fun apply(it: String): Pair<Boolean, String> =
        Pair(it.isBlank(), it)
}
