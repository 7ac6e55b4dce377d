package teaser

import app.display.Displayable
import mvp.BasePresenter

/**
 * Holds the offer a teaser shows. [content] stays null until an offer is handed in, and then the
 * teaser's tap opens that offer's full page.
 */
class TeaserPresenter : BasePresenter<TeaserView>() {

    var content: Displayable? = null
        private set

    /** Keeps [offer] as the teaser's content and shows it when the view is attached. */
    fun setOffer(offer: Displayable?) {
        content = offer
        if (offer != null && isViewAttached) view().showContent(offer)
    }

    fun openFullPage(content: Displayable) {
        view().openFullPage(content)
    }
}
