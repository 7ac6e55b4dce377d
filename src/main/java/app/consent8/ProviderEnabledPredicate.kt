/*
 * Keeps a summary item only when its isVisible flag is true.
 */
package app.consent8

import app.summary.SummaryItem
import I8.h_2

object ProviderEnabledPredicate : h_2<SummaryItem> {

    override fun test(it: SummaryItem): Boolean {
        return it.isVisible
    }
}
