package pages

import mvp.BasePresenter
import nb.common.config.AppVariant

/**
 * Presenter of a content page screen. The [variant] picks the layout the loaded page is shown in
 * (id 0 gets the compact one); the load result goes to ListenerDispatcher's accept.
 */
class ContentPagePresenter(
    val variant: AppVariant
) : BasePresenter<ContentPageView>()
