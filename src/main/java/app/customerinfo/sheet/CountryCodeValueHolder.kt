/*
 * Shows one CountryCode row in the country code sheet, displaying only its code text. The view is
 * looked up once in initViews and reused on every bind.
 */
package app.customerinfo.sheet

import adapter.ViewHolderBase
import android.widget.TextView
import app.profile2.CountryCode
import nb.features.customerinformation.R

internal class CountryCodeValueHolder : ViewHolderBase<CountryCode>() {

    private lateinit var bottomSheetContent: TextView

    override fun initViews() = with(itemView) {
        bottomSheetContent = findViewById(R.id.bottom_sheet_country_code_value)
    }

    override fun bind(item: CountryCode) {
        bottomSheetContent.text = item.code
    }
}
