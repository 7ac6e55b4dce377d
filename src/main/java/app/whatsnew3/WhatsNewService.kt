package app.whatsnew3

import app.whatsnew.WhatsNewPage
import io.reactivex.rxjava3.core.Single

/** Loads the pages of the what's-new (or welcome) pager from the server. */
interface WhatsNewService {

    /** The pages for [market] (country code) in [language] (language code); empty when none. */
    fun getPages(market: String, language: String): Single<List<WhatsNewPage>>

    /**
     * The pages for [market] in [language], with the app version the release notes are for
     * ("0.0" when the notes name none).
     */
    fun getPagesAndVersion(market: String, language: String): Single<Pair<List<WhatsNewPage>, String>> =
        getPages(market, language).map { it to "0.0" }
}
