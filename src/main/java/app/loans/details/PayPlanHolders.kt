package app.loans.details

import adapter.ItemException
import adapter.ViewHolderBase
import android.widget.TextView
import app.loan.LoanPayPlan
import com.cydalia.ncc.NccDoubleTextItem
import nb.common.format.DateFormatter
import java.math.BigDecimal
import java.text.NumberFormat

/** Amounts in the payback plan lists, with two decimals. */
internal fun formatPlanAmount(amount: BigDecimal?): String? =
    amount?.let { NumberFormat.getNumberInstance().apply { minimumFractionDigits = 2; maximumFractionDigits = 2 }.format(it) }

/** One instalment: its due date, and the total to pay then. */
class LoanPayPlanHolder : ViewHolderBase<LoanPayPlan>() {
    lateinit var item: NccDoubleTextItem

    override fun initViews() {
        item = itemView as NccDoubleTextItem
    }

    override fun bind(plan: LoanPayPlan) {
        item.primaryText = DateFormatter.DEFAULT_DATE_FORMATTER.format(plan.dueDate)
        item.secondPrimaryText = formatPlanAmount(plan.total)
    }
}

/** A PAS event: its title and date on the left, its amount on the right. */
class LoanPasEventHolder : ViewHolderBase<PayPlanPasEvent>() {
    lateinit var item: NccDoubleTextItem

    override fun initViews() {
        item = itemView as NccDoubleTextItem
    }

    override fun bind(event: PayPlanPasEvent) {
        item.primaryText = event.title
        item.secondaryText = event.date?.let { DateFormatter.DEFAULT_DATE_FORMATTER.format(it) }
        item.secondPrimaryText = formatPlanAmount(event.amount)
    }
}

/** A PAS explaining text, in the PAS event layout without date or amount. */
class PasEventInfoHolder : ViewHolderBase<PasEventText>() {
    lateinit var item: NccDoubleTextItem

    override fun initViews() {
        item = itemView as NccDoubleTextItem
    }

    override fun bind(text: PasEventText) {
        item.primaryText = text.text
        item.secondaryText = null
        item.secondPrimaryText = null
    }
}

/** The charges row: label and amount. */
class ChargesHolder : ViewHolderBase<Charges>() {
    lateinit var item: NccDoubleTextItem

    override fun initViews() {
        item = itemView as NccDoubleTextItem
    }

    override fun bind(charges: Charges) {
        item.primaryText = charges.title
        item.secondPrimaryText = formatPlanAmount(charges.amount)
    }
}

/** A section title in large text. */
class TextHolderLargeTitle : ViewHolderBase<TextHolderTitle>() {
    lateinit var title: TextView

    override fun initViews() {
        title = itemView as TextView
    }

    override fun bind(item: TextHolderTitle) {
        title.text = item.title
    }
}

/** The footer text of the payback plan. */
class PayPlanFooterHolder : ViewHolderBase<ItemFooter>() {
    lateinit var text: TextView

    override fun initViews() {
        text = itemView as TextView
    }

    override fun bind(item: ItemFooter) {
        text.text = item.text
    }
}

/**
 * Advisor information: the detail's text (or its resource) as the title, its secondary text (or
 * resource) below it.
 */
class AdvisorInfoHolder : ViewHolderBase<ItemException>() {
    lateinit var item: NccDoubleTextItem

    override fun initViews() {
        item = itemView as NccDoubleTextItem
    }

    override fun bind(detail: ItemException) {
        val context = item.context
        item.primaryText = detail.getText().ifEmpty { if (detail.textResId != 0) context.getString(detail.textResId) else null }
        item.secondaryText = detail.getSecondaryText().ifEmpty { if (detail.secondaryTextResId != 0) context.getString(detail.secondaryTextResId) else null }
    }
}
