/*
 * Shows a CurrencyItem's country name and currency code in two text views. initViews must run
 * before bind, because the lateinit views throw UninitializedPropertyAccessException until they
 * are found.
 */
package app.actions

import android.widget.TextView
import adapter.ViewHolderBase
import nb.features.payment.crossborder.R

/**
 * Holds the views of a currency list item.
 */
class CurrencyItemHolder : ViewHolderBase<CurrencyItem>() {
    lateinit var currencyCountryText: TextView
        private set
    lateinit var currencyCodeText: TextView
        private set

    override fun initViews() {
        currencyCountryText = itemView.findViewById(R.id.listitem_country)
        currencyCodeText = itemView.findViewById(R.id.listitem_code)
    }

    override fun bind(item: CurrencyItem) {
        currencyCountryText.text = item.countryName
        currencyCodeText.text = item.currency
    }
}
