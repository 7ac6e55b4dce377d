/*
 * Wraps a bare consent in ConsentData with no status and no providers yet.
 */
package app.consent8

import consent3.ConsentItem
import I8.g_2

object ConsentDataMapper : g_2<ConsentItem, ConsentData> {

    override fun apply_2(consent: ConsentItem): ConsentData {
        return ConsentData(consent, null, null)
    }
}
