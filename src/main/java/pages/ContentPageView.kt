package pages

import faq.model.common.uitoolkit.widget.LceContainerLayout
import mvp.BaseView

/** The screen a [ContentPagePresenter] fills with a loaded content.ContentPage. */
interface ContentPageView : BaseView {
    /** Shows the page in the compact layout, which the first app variant uses. */
    fun showCompactContent(title: String?, items: List<Any>)

    /** Shows the page in the regular layout. */
    fun showContent(title: String?, items: List<Any>)

    /** Switches the screen to [state], e.g. ERROR for a page without items. */
    fun showState(state: LceContainerLayout.ViewState)
}
