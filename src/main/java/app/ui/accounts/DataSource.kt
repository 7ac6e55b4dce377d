package app.ui.accounts

/**
 * The loading row at the end of a paged list, shown while the next page loads. Lists add one
 * only when their last item is not already one.
 */
class DataSource
