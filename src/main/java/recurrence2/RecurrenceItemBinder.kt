/*
 * Makes each RecurrenceOption row's click run DueDateCallback, which reports that option's
 * recurring payment to the fragment's presenter.
 */
package recurrence2

import app.debug.SystemUtils
import adapter.ViewHolderBase
import app.ui6.ViewClickBinder
import recurrence.RecurrenceOption

class RecurrenceItemBinder internal constructor(
    private val fragment: RecurrenceFragment,
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        ViewClickBinder.bind(adapterItem.itemView, DueDateCallback(item as RecurrenceOption, fragment))
    }
}
