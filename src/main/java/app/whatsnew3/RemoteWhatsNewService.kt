package app.whatsnew3

import app.ui.insets.ParcelHelper
import app.whatsnew.WhatsNewPage
import io.reactivex.rxjava3.core.Single

/**
 * Loads the pages from the release notes that the server keeps under [prefix]. The welcome flow
 * ([firstOnly]) shows only the first complete page.
 */
class RemoteWhatsNewService(
    private val api: WhatsNewApi,
    private val prefix: String,
    private val firstOnly: Boolean,
) : WhatsNewService {

    override fun getPages(market: String, language: String): Single<List<WhatsNewPage>> =
        api.fetchWhatsNew(prefix, market, language).map { receiver ->
            receiver.releaseNotes()?.let { ParcelHelper.buildCards(it, firstOnly) } ?: emptyList()
        }

    /** The notes name the version they are for. */
    override fun getPagesAndVersion(market: String, language: String): Single<Pair<List<WhatsNewPage>, String>> =
        api.fetchWhatsNew(prefix, market, language).map { receiver ->
            val notes = receiver.releaseNotes()
            val pages: List<WhatsNewPage> = notes?.let { ParcelHelper.buildCards(it, firstOnly) } ?: emptyList()
            pages to (notes?.version ?: "0.0")
        }
}
