package app.insights

/**
 * The insights presenter's state as the list loaders fill it: [transactions] collects the rows
 * loaded so far.
 */
class PfmInsightsPresenter {
    val transactions: MutableList<Any?> = ArrayList()
}
