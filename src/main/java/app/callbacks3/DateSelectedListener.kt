/*
 * Writes the date picked in a date picker into a dispute form item, stored through the form view
 * model as the LocalDate's ISO text.
 */
package app.callbacks3

import app.welleza.groundsofdispute.GroundsOfDisputeItem
import java.time.LocalDate
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

class DateSelectedListener(private val fragment: GroundsOfDisputeFormFragment, private val item: GroundsOfDisputeItem): Function2<Any?, Any?, Unit> {
    override fun invoke(year: Any?, date: Any?) {
        // Both arguments are cast unchecked: a non-Int first argument or a non-LocalDate second
        // one throws ClassCastException. The year is not used otherwise.
        year as Int
        (date as LocalDate).let { selectedDate ->
            fragment.formViewModel.updateItem(
                itemId = item.id,
                newValue = selectedDate.toString()
            )
        }
    }
}
