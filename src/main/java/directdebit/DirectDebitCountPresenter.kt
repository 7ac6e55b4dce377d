package directdebit

import app.overview.ItemCountPresenter

/**
 * The count row of the customer's direct debits: an [ItemCountPresenter] whose view shows how many
 * there are (app.handlers.ResultHandler kind 3 shows the loaded count).
 */
class DirectDebitCountPresenter : ItemCountPresenter()
