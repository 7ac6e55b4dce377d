/*
 * Handles a country code picker result for one phone field. A chosen code is written into the
 * TextView and into the view model's item for that field, and both the primary and secondary
 * sheet-open flags are cleared, whichever field this listener serves.
 */
package app.ui.callbacks3

import android.os.Bundle
import android.widget.TextView
import app.owner.EventListener
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment

class CountryCodeResultListener(
    private val countryCodeView: TextView,
    private val fragment: ContactInformationEditFragment,
    private val field: ContactField
) : EventListener {
    override fun onFragmentResult(requestData: Bundle, requestName: String) {
        // Bundle.getInt returns 0 for a missing key, so such a result only clears the flags; any
        // value other than -1 or 0 changes nothing.
        val responseKey = requestData.getInt("response_key")
        if (responseKey != -1) {
            if (responseKey != 0) {
                return
            }
            val viewModel = fragment.viewModel
            viewModel.savedState["key_primary_phone_cc_sheet_open"] = false
            viewModel.savedState["key_secondary_phone_cc_sheet_open"] = false
            return
        }
        val value = requestData.getString("response_country_code")
        if (value != null) {
            countryCodeView.setText(value)
            fragment.viewModel.findItem(field)?.content = value
            val viewModel = fragment.viewModel
            viewModel.savedState["key_primary_phone_cc_sheet_open"] = false
            viewModel.savedState["key_secondary_phone_cc_sheet_open"] = false
        }
    }
}
