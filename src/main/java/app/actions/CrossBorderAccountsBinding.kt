package app.actions

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem

/**
 * An account row of the cross-border accounts page: [input] shows the picked account (or
 * recipient) and carries the row's error. It is not typed into; tapping it opens the picker.
 */
class AccountSelectorFieldBinding(@JvmField val input: NccInputField) : ViewBinding {
    override fun getRoot(): View = input
}

/** The inside of the recipient-country row: [inputField] shows the country's name and its error. */
class CountrySelectorBinding(@JvmField val inputField: NccInputField) : ViewBinding {
    override fun getRoot(): View = inputField
}

/** The recipient-country row of the accounts page; tapping it opens the country list. */
class CountrySelector(@JvmField val binding: CountrySelectorBinding) {
    val root: View get() = binding.root
}

/**
 * Views of CrossBorderAccountsFragment, built in code (the page's layout resource is a
 * placeholder): the account paid from, the recipient, the own-transfer switch (only in the first
 * own-transfer flow, else null), the recipient's address lines (as many as the market has), the
 * recipient's country and the continue button, in that order in [content].
 */
class CrossBorderAccountsBinding(
    @JvmField val scrollView: ScrollView,
    @JvmField val content: LinearLayout,
    @JvmField val accountSelectorFieldFrom: AccountSelectorFieldBinding,
    @JvmField val accountSelectorFieldTo: AccountSelectorFieldBinding,
    @JvmField val ownTransferSwitch: NccSingleTextItem?,
    @JvmField val addressFields: List<NccInputField>,
    @JvmField val countrySelector: CountrySelector,
    @JvmField val continueButton: NccButton,
) : ViewBinding {
    override fun getRoot(): ScrollView = scrollView
}
