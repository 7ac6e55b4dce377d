package quicktransfer

import app.payments.accounts.Product

/** One account in the quick transfer sheet's list, with whether it is the one [selected]. */
data class SelectableItem(val value: Product, val selected: Boolean)
