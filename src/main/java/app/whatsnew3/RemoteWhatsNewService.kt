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
}
