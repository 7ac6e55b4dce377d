package teaser

import app.display.Displayable
import mvp.BaseView

/** A small offer teaser on a page; tapping it opens the offer's full page. */
interface TeaserView : BaseView {

    /** Shows the teaser texts of [content]. */
    fun showContent(content: Displayable)

    /** Opens the full page of [content]. */
    fun openFullPage(content: Displayable)
}
