package app.results.view

import mvp.BaseView

/** A screen that lists the results its presenter loads. */
interface ResultsView : BaseView {
    /** Shows [items] in place of the results shown so far. */
    fun showResults(items: List<Any>)
}
