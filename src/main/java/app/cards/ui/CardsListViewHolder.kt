/*
 * Shows a CardsItem as one double-text row, with the title resource on top and every card stacked
 * in the bottom text. The visible text and the accessibility content description are built side by
 * side in one pass over the cards, each with its own separators.
 */
package app.cards.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.account.RemoteConfigAdapter
import app.concurrent.AppUtils
import app.factories.NumberFormats
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R

class CardsListViewHolder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212860, false)

    override fun bind(item: Any) = with((itemView as NccDoubleTextItem)) {
        (item as CardsItem).let {
            val cardsFullText = StringBuilder()
            val contentDescriptionBuilder = StringBuilder()
            val context = context

            for (card in it.cards) {
                // A blank line goes only between cards. The check uses the visible text, which is
                // non-empty after any card because the newline after the name is always appended.
                if (cardsFullText.isNotEmpty()) {
                    contentDescriptionBuilder.append("\n\n")
                    cardsFullText.append('\n').append('\n')
                }
                contentDescriptionBuilder.append(card.cardholderName)
                contentDescriptionBuilder.append(", ")
                // Only the spoken description passes the number through
                // AppUtils.addNonBreakingSpaces. The visible text shows the masked number as is.
                contentDescriptionBuilder.append(AppUtils.addNonBreakingSpaces(card.maskedCreditCardNumber))
                cardsFullText.append(card.cardholderName)
                cardsFullText.append('\n')
                cardsFullText.append(card.maskedCreditCardNumber)

                // A card without a limit adds no limit line. Example with card A (limit set) and
                // card B (none): the visible text is A, then its number, then the limit label and
                // amount, a blank line, then B and its number.
                val monthlyCreditSpendingLimit = card.monthlyCreditSpendingLimit
                if (monthlyCreditSpendingLimit != null) {
                    cardsFullText.append('\n')
                    cardsFullText.append(context.getString(R.string.Cards_Household_CardDetails_SpendingLimit))
                    cardsFullText.append(' ')
                    cardsFullText.append(NumberFormats.formatWithSymbol(null, monthlyCreditSpendingLimit.amount))

                    contentDescriptionBuilder.append(", ")
                    contentDescriptionBuilder.append(context.getString(R.string.Cards_Household_CardDetails_SpendingLimit))
                    contentDescriptionBuilder.append(", ")
                    contentDescriptionBuilder.append(NumberFormats.formatWithSymbol(null, monthlyCreditSpendingLimit.amount))
                }

                // The texts are set for each card, so an empty card list leaves them unchanged
                topTextItem.text = context.getString(it.titleId)
                bottomTextItem?.text = cardsFullText.toString()
                bottomTextItem?.contentDescription = contentDescriptionBuilder.toString()
            }
        }
    }
}
