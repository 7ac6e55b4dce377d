/*
 * Binds a region name as a section header row in the country code sheet and gives the row an
 * accessibility description built from the same text.
 */
package app.customerinfo.sheet

import adapter.ViewHolderBase
import android.widget.TextView
import nb.features.customerinformation.R

internal class CountryCodeRegionHolder : ViewHolderBase<String>() {

    private lateinit var bottomSheetHeader: TextView

    override fun initViews() = with(itemView) {
        bottomSheetHeader = findViewById(R.id.bottom_sheet_country_code_region)
    }

    override fun bind(item: String) {
        bottomSheetHeader.text = item
        val context = bottomSheetHeader.context
        // The delegate is set on each bind, so a recycled row announces its current header.
        bottomSheetHeader.accessibilityDelegate = SectionHeaderAccessibilityDelegate(context, item)
    }
}
