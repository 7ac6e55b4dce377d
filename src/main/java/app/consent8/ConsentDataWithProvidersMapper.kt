/*
 * Copies a fixed ConsentData with the given provider list, leaving consent and status untouched.
 */
package app.consent8

import app.summary.SummaryItem
import I8.g_2

class ConsentDataWithProvidersMapper(private val consentData: ConsentData)
    : g_2<List<SummaryItem>, ConsentData> {

    override fun apply_2(providers: List<SummaryItem>): ConsentData {
        return consentData.copy(providers = providers)
    }
}
