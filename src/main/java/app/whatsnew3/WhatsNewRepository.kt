/*
 * Implements WhatsNewProvider by sending the API request with the prefix fixed at construction,
 * then handing the result to RxHelpers.observeOn before returning it.
 */
package app.whatsnew3

import app.account.RxHelpers
import app.whatsnew.WhatsNewReceiver

class WhatsNewRepository(
        @JvmField val prefix: String,
        @JvmField val whatsNewApi: WhatsNewApi
) : WhatsNewProvider {

    override fun observeWhatsNew(country: String, segment: String): S8.w_2<WhatsNewReceiver> {
        val single = whatsNewApi.fetchWhatsNew(prefix, country, segment)
        return RxHelpers.observeOn(single, single, E8.b_2.a(), "observeOn(...)")
    }
}
