package content

import app.common.features.ServiceType
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant
import remote.RemoteApi

/**
 * Loads the content pages that a ContentPagePresenter shows, through [remoteApi] under the
 * digital-experience service of the [variant].
 */
class ContentRepository(
    private val remoteApi: RemoteApi,
    private val variant: AppVariant,
) {
    private val prefix: String
        get() = ServiceType.pathFor(variant, ServiceType.DIGITAL_EXPERIENCE_DATA)

    /** The page [pageId]; a page without items is shown as an error by its screen. */
    fun loadPage(pageId: String): Single<ContentPage> = remoteApi.getPage(prefix, pageId)
}
