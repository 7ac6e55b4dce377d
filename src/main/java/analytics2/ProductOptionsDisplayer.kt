/*
 * Shows a list of options in a bottom sheet whose title depends on the kind of product the first
 * option targets, and passes the sheet's result to a callback. registerItems packs the options and
 * title into the sheet's arguments and shows it under the tag "ProductOptionsBottomSheetFragment".
 * registerFilter registers a fragment result listener under that same string as request key. The
 * two must keep using the same string for the selection to reach onSearchOptionSelected.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.flow2.ChatNavigationOption
import app.flow2.ItemRegistrar
import app.flow2.CalvaFenOption
import app.flow2.OptionsItem
import app.navigation7.CallType
import app.search.OptionsBottomSheetFragment
import app.ui.ForwardingCallback
import faq.model.common.uitoolkit.R

class ProductOptionsDisplayer : ItemRegistrar {

    override fun registerItems(
        options: List<OptionsItem<*>>,
        fragmentManager: FragmentManager,
        context: Context
    ) {

        // An empty list shows no sheet, and it also keeps options.first() below from throwing.
        if (options.isEmpty())
            return

        // The sheet title depends on what kind of product the first option points to
        val firstItem = options.first()
        val title = context.getString(
            when {
                firstItem is ChatNavigationOption -> {
                    // For example, a ChatNavigationOption whose callType is CARD_PIN gets
                    // Search_Select_Card, and ADVISER calls get Search_Select_Adviser. Any call
                    // type not listed falls back to the generic G_Select title.
                    when (firstItem.navigationParameters.callType) {
                        CallType.ACCOUNT_SETTINGS,
                        CallType.ACCOUNT_TRANSACTIONS,
                        CallType.ACCOUNT_DETAILS,
                        CallType.ACCOUNT_INTEREST_DETAILS,
                        CallType.CLOSE_ACCOUNT,
                        CallType.TORRIREX_DEPOSIT,
                        CallType.TORRIREX_WITHDRAW -> R.string.Payments_Select_Account
                        CallType.CARD_PIN,
                        CallType.CARD_TRANSACTIONS,
                        CallType.CARD_DETAILS,
                        CallType.CARD_DISPUTE,
                        CallType.CARD_SETTINGS,
                        CallType.CARD_BLOCK_PERMANENTLY,
                        CallType.CARD_INTERNET_PAYMENT_SETTINGS,
                        CallType.CARD_SECURITY,
                        CallType.CREDIT_CARD_REPAY_TRANSFER,
                        CallType.CREDIT_CARD_REPAYMENT,
                        CallType.CARD_RENEWAL -> R.string.Search_Select_Card
                        CallType.LOAN_REPAYMENT,
                        CallType.LOAN_TRANSACTIONS,
                        CallType.PRODUCT_DETAILS,
                        CallType.CLOSE_LOAN,
                        CallType.INCREASE_MORTGAGE,
                        CallType.INCREASE_INSTALMENT -> R.string.Search_Select_Loan
                        CallType.CALL_ADVISER,
                        CallType.SEND_MESSAGE_TO_ADVISER -> R.string.Search_Select_Adviser
                        else -> R.string.G_Select
                    }
                }
                // Only a CalvaFenOption whose viewId is "productstore-product" gets the FAQ
                // category title. Others, such as "productstore-category" options, fall through to
                // G_Select.
                firstItem is CalvaFenOption && firstItem.viewId == "productstore-product" -> {
                    R.string.Search_Select_FAQ_Category_Title
                }

                else -> {
                    R.string.G_Select
                }
            }
        )

        val dialogFragment = OptionsBottomSheetFragment()
        val bundle = Bundle()
        // putParcelableArrayList requires an ArrayList, so the list is copied into one.
        val optionsList = ArrayList(options)
        bundle.putParcelableArrayList("options_extra", optionsList)
        bundle.putString("title_extra", title)
        dialogFragment.arguments = bundle
        // This tag matches the request key registered in registerFilter.
        dialogFragment.show(
            fragmentManager, "ProductOptionsBottomSheetFragment"
        )
    }

    override fun registerFilter(
        fragmentManager: FragmentManager,
        lifecycleOwner: Fragment,
        onSearchOptionSelected: (Any?) -> Any?
    ) {
        // The listener is bound to lifecycleOwner's lifecycle, so it stops receiving results once
        // that fragment is destroyed.
        fragmentManager.setFragmentResultListener(
            "ProductOptionsBottomSheetFragment",
            lifecycleOwner,
            ForwardingCallback(2, onSearchOptionSelected)
        )
    }

}
