package profile.consent

import app.whatsnew4.WhatsNewFetcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class WhatsNewLoadLambda(private val presenter : ProfilePresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Loaded pages are cached on the presenter until invalidated
            val pagesAndVersion = presenter.whatsNewPagesAndVersion
                ?: WhatsNewFetcher(presenter.getWhatsNewPagesAndVersionUseCase).load().also { presenter.whatsNewPagesAndVersion = it }
            presenter.getView().showList(pagesAndVersion.version, pagesAndVersion.pages)

        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // Any other failure hides the header and is not rethrown; the cache
            // stays empty, so the next load fetches again.
            presenter.getView().hideHeader()
        }
    }
}
