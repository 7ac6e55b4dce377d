package app.transactionlist

/**
 * Told when the user pulls a widget or list to refresh it.
 */
fun interface OnRefreshListener {
    fun onRefresh()
}
