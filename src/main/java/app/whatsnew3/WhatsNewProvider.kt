package app.whatsnew3

import app.whatsnew.WhatsNewReceiver

/** Loads the server's what's-new answer for a country and a segment. */
interface WhatsNewProvider {

    /** The what's-new release notes for [country] and [segment]. */
    fun observeWhatsNew(country: String, segment: String): S8.w_2<WhatsNewReceiver>
}
