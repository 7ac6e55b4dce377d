package app.actions3

import app.agreement.Sector

/**
 * Receives the creditor sectors the search screen loads on first show: they are kept on the
 * presenter (so a recreated screen shows them without a new request) and shown, and a search
 * that was under way when the screen was recreated ([searchOngoing]) is run again with its
 * [query] and [sector].
 */
class SectorsLoadedConsumer(
    val presenter: CreditorSearchPresenter,
    val searchOngoing: Boolean,
    val query: String,
    val sector: Sector?
) : I8.e_2<List<Sector>> {

    override fun accept(sectors: List<Sector>) {
        presenter.creditorResults = sectors
        presenter.view.showSectors(sectors)
        if (searchOngoing) {
            presenter.search(query, sector)
        }
    }
}
