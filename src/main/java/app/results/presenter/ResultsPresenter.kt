package app.results.presenter

import app.results.view.ResultsView
import mvp.BasePresenter

/**
 * Drives a [ResultsView]: each batch of results its load delivers goes to the view
 * (CallbackDispatcher kind 4 is the consumer of that load).
 */
open class ResultsPresenter : BasePresenter<ResultsView>()
