package recurrence2

import app.debug.SystemUtils
import app.ui6.ViewClickBinder
import recurrence.RecurrenceOption

class RecurrenceItemBinder internal constructor(
    private val fragment: RecurrenceFragment,
) : SystemUtils<SingleTextItemHolder, RecurrenceOption>() {
    /**
     * The click is bound again on every bind, so a recycled row acts on the option it now shows.
     */
    public override fun onResult(adapterItem: SingleTextItemHolder, item: RecurrenceOption) {
        ViewClickBinder.bind(adapterItem.itemView, DueDateCallback(item, fragment))
    }
}
