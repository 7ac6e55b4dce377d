package app.callbacks3

import app.welleza.groundsofdispute.GroundsOfDisputeItem
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

/**
 * Stores an answer of a grounds-of-dispute question (the "Yes"/"No" of a yes/no field) as the
 * value of item [arg2] in the form of fragment [arg1]. [what] is the callback's kind; all callers
 * use kind 0.
 */
class GroundsOfDisputeCallback(val what: Int, val arg1: Any, val arg2: Any) : (String) -> Unit {
    override fun invoke(value: String) {
        arg1 as GroundsOfDisputeFormFragment
        arg2 as GroundsOfDisputeItem
        // The view model validates the new value and saves the item list.
        arg1.formViewModel.updateItem(itemId = arg2.id, newValue = value)
    }
}
