/*
 * Accepts a pair only when its Boolean second element is true.
 */
package app.assistant

import app.flow2.ChatNavigationOption

object PairSecondTruthy : I8.h_2<Pair<ChatNavigationOption, Boolean>> {
    override fun test(value: Pair<ChatNavigationOption, Boolean>): Boolean {
        return value.second
    }
}
