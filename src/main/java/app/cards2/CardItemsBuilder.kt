/*
 * Appends card detail rows to a caller-owned list, one row per call, in call order. Each method
 * takes a CardLayoutModel, whose title labels the row, and a value that the shared formatters
 * (units, percent, IBAN, amounts) turn into text. Most value rows pass through addTextRow, which
 * drops empty text and applies the property's feature flag.
 */
package app.cards2

import adapter.BankHeaderItem
import adapter.ItemException
import accountformat.AccountNumberFormatter
import app.card2.CardLayoutModel
import app.common.features.FeatureFlags
import app.factories.formatOrDefault
import app.factories.formatPercent
import app.factories.formatWithUnit
import app.loan.invoice.AccountType
import app.payments.accounts.Money
import app.ui.accounts.InfoAlert
import app.concurrent.AppUtils
import com.cydalia.ncc.R as NccR
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R as UiToolkitR
import java.math.BigDecimal

class CardItemsBuilder(val items: ArrayList<Any>, variant: AppVariant,
                       val features: FeatureFlags) {
    /**
     * Adds a heading, or nothing when the property's flag is off. OVERDRAFT_WARNING becomes an
     * InfoAlert with the alert icon, and any other property becomes a BankHeaderItem on the
     * primary background.
     */
    fun addRow(property: CardLayoutModel) {
        val feature: FeatureFlag? = property.significantFlag
        if (feature != null && !features.isEnabled(feature)) {
            return  // hide feature behind feature flag
        }
        val heading: Boolean = property === CardLayoutModel.OVERDRAFT_WARNING
        val items: ArrayList<Any> = this.items
        val title: Int = property.title
        if (heading) {
            val accent: InfoAlert.Type = InfoAlert.Type.FLEXI_DEPOSIT
            val icon: Int = UiToolkitR.drawable.uitk_alert
            items.add(InfoAlert(title, icon))
            return
        }
        val background: Int = NccR.attr.ncc_primaryBackground
        items.add(BankHeaderItem(title, background))
    }

    /**
     * Adds a title-and-icon row without checking the property's flag.
     */
    fun addIconRow(property: CardLayoutModel, icon: Int) {
        val item: ItemException = ItemException(property.title, icon)
        items.add(item)
    }

    /**
     * A null value passes null on, so no row is added.
     */
    fun addIntegerRow(property: CardLayoutModel, value: Int?) {
        val text = if (value != null) formatWithUnit(2, null, BigDecimal(value)) else null
        addTextRow(property, text)
    }

    fun addTextRow(property: CardLayoutModel, text: String?) {
        if (text == null || text.length == 0) return
        val items: ArrayList<Any> = this.items
        val title: Int = property.title
        val feature: FeatureFlag? = property.significantFlag
        // A flagged property adds its row only while that flag is enabled; an unflagged one always
        // does.
        if (feature != null) {
            if (features.isEnabled(feature)) {
                items.add(ItemException(text, title, null))
            }
        } else {
            items.add(ItemException(text, title, null))
        }
    }

    /**
     * Skips the flag check that addTextRow makes, and null or empty main text drops the row even
     * when a subtitle is given.
     */
    fun addSubtitledRow(property: CardLayoutModel, text: String?, subtitle: String?) {
        if (text == null || text.length == 0) return
        val item: ItemException = ItemException(text, property.title, subtitle)
        items.add(item)
    }

    fun addIbanRow(property: CardLayoutModel, iban: String?, format: Boolean) {
        // In formatted mode the main text is the IBAN as AccountNumberFormatter renders it, with
        // the raw IBAN plus non-breaking spaces as the subtitle. Otherwise the raw IBAN is the
        // main text. A null IBAN adds nothing.
        if (format) {
            val formatted = if (iban != null) AccountNumberFormatter.formatByType(AccountType.IBAN, iban) else null
            val spaced = if (iban != null) AppUtils.addNonBreakingSpaces(iban) else null
            addSubtitledRow(property, formatted, spaced)
        } else {
            val spaced = if (iban != null) AppUtils.addNonBreakingSpaces(iban) else null
            addSubtitledRow(property, iban, spaced)
        }
    }

    fun addAmountRow(property: CardLayoutModel, amount: BigDecimal?) {
        if (amount == null) return
        // Ordinals 32, 33 and 35 use formatPercent and all others use formatOrDefault, so
        // reordering CardLayoutModel changes which rows show percentages.
        when (property.ordinal) {
            32, 33, 35 -> addTextRow(property, formatPercent(amount))
            else -> addTextRow(property, amount.formatOrDefault())
        }
    }

    fun addMoneyRow(property: CardLayoutModel, value: Money?) {
        if (value != null) {
            addTextRow(property, value.amount.formatOrDefault())
        }
    }
}
