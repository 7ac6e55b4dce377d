package app.widget.savings

import app.watchlist.model.Watchlists

/** Loads the user's savings watchlists that the watchlist widget shows. */
interface SavingsService {

    /** The user's watchlists, fetched from the bank. */
    suspend fun handle(): Watchlists
}
