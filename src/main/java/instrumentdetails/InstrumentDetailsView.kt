package instrumentdetails

import mvp.BaseView
import java.math.BigDecimal

/**
 * The details screen of one Tink investment instrument: a header with the instrument's name,
 * currency, market value and profit, and a list of its detail rows.
 */
interface InstrumentDetailsView : BaseView {

    /** Fills the header with the instrument's [title], [currency], [marketValue] and [profit]. */
    fun showSummary(title: String, currency: String?, marketValue: BigDecimal?, profit: BigDecimal?)

    /** Sets the header's texts directly; nulls clear them. */
    fun setDetails(title: String?, currency: String?, marketValue: String?, profit: String?)

    /** The labels shown under the header. */
    fun setLabels(labels: List<String>)

    /** The detail rows: section titles, label/value pairs, provider labels or an empty state. */
    fun showItems(items: List<Any?>)
}
