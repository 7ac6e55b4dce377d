package app.investments

import app.base.BaseView

/**
 * The view of the investments single-sign-on link: it is told when fetching the link failed.
 */
interface InvestmentsSsoView : BaseView {
    fun showError()
}
