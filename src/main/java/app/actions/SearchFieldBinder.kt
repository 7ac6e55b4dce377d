/*
 * Binds the search row of the payment code list. It sets the field's hint and stores the field and
 * its TextHolder on the fragment. Only then does it call setupInputField with the tracking name
 * "search-code".
 */
package app.actions

import adapter.ViewHolderBase
import app.debug.SystemUtils

import faq.model.common.uitoolkit.R

/**
 * Connects the search field row to the payment code selection screen.
 */
class SearchFieldBinder(val paymentCodeSelectionFragment: PaymentCodeSelectionFragment) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val searchItem = item as TextHolder
        val inputField = (adapterItem as SearchFieldHolder).searchEditText
        inputField.setHintText(paymentCodeSelectionFragment.getString(R.string.G_SearchCode_Label))
        paymentCodeSelectionFragment.inputField = inputField
        paymentCodeSelectionFragment.textHolder = searchItem
        paymentCodeSelectionFragment.setupInputField("search-code")
    }
}
