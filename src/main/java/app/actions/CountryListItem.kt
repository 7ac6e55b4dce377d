/*
 * Shows a country's name and code in a list row. initViews must run before bind, because bind
 * writes to lateinit views that only initViews assigns. Writing to them earlier throws
 * UninitializedPropertyAccessException.
 */
package app.actions

import android.widget.TextView
import adapter.ViewHolderBase
import nb.features.payment.crossborder.R
import payment.countries.Country

class CountryListItem : ViewHolderBase<Country>()
{
    lateinit var countryCode: TextView
    lateinit var countryText: TextView

    override fun bind(item: Country)
    {
        countryText.text = item.name
        countryCode.text = item.code
    }

    override fun initViews()
    {
        countryText = itemView.findViewById(R.id.listitem_country)
        countryCode = itemView.findViewById(R.id.listitem_code)
    }
}
