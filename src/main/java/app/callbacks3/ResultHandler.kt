/*
 * Turns a value passed to a callback into the next step, with what choosing the branch. One branch
 * starts currency selection for a dispute amount. Another reacts to the loading, result or error
 * state on the nickname screen. Otherwise the value is treated as a list and sent on together with
 * data from the consent provider. The first two branches return Unit. The last returns whatever
 * n_2.s gives back.
 */
package app.callbacks3

import F8.n_2
import android.content.Intent
import android.view.View
import app.actions.ScreenActionRunner
import app.welleza.groundsofdispute.AmountAndCurrency
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.consent11.ConsentStatusProvider
import app.crossborder.ListType
import app.handlers.CallbackAdapter
import app.bank.logo.filterProducts
import app.product2.TinkProduct
import app.state.ErrorState
import app.state.LoadingState
import app.state.ResultHolder
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui6.FragmentType
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.products_common.nickname.ui.NicknameFragment

class ResultHandler(val what: Int, val arg1: Any, val arg2: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (what) {
        0 -> {
            value as AmountAndCurrency
            arg1 as GroundsOfDisputeFormFragment
            val viewModel = arg1.formViewModel

            val intent = CurrencySelectionRequest(itemId = (arg2 as GroundsOfDisputeItem).id, value = "${value.amount}|${value.currency}")
            // The request is kept in the saved state under activity_request, so the item id and
            // the pending value outlive the activity round trip and a process restart.
            viewModel.savedStateHandle["activity_request"] = intent

            val i = Intent(arg1.requireActivity(), FragmentType.CROSSBORDER_LIST_ACTIVITY.activityClass).apply {
                putExtra("EXTRA_LIST_TYPE", ListType.EXCHANGE_RATE_CURRENCIES)
                putExtra("EXTRA_USE_LOCAL_CURRENCIES", true)
                putExtra("EXTRA_ANALYTICS_SCREEN_ID", "/card-dispute/ATM-currency-selection")
            }

            // Request code 300 identifies the currency list's result when it returns to the
            // fragment.
            arg1.startActivityForResult(i, 300)
        }
        1 -> {
            arg1 as NicknameFragment
            val appBar = arg1.presenter

            when (value) {
                is LoadingState<*> -> {
                    ActivityUtils.hideKeyboard(arg1.binding.nicknameInput)
                    arg1.binding.nicknameInput.clearInputFocus()
                    // While loading, the keyboard is hidden and the input loses focus. The result
                    // and error branches pass false as the first setBadgeCount argument instead.
                    appBar.setBadgeCount(true, false)
                }
                is ResultHolder<*> -> {
                    appBar.setBadgeCount(false, false)
                    EventUtils.runOnResume(arg1) { ScreenActionRunner(14, arg1).invoke() }
                }
                is ErrorState<*> -> {
                    appBar.setBadgeCount(false, false)

                    // The error content is handed out only once
                    val content: Any?
                    if (value.handled) {
                        content = null
                    } else {
                        value.handled = true
                        content = value.content
                    }
                    val message = content as String?
                    if (message != null) {
                        SnackbarBuilder(arg2 as View, 0).also { sb ->
                            sb.setErrorStyle()
                            sb.message = ErrorMessages.getLocalizedError(
                                R.string.error_default,
                                arg1.requireContext(),
                                message
                            )

                            // If show returns null, the screen is closed with popBackStack. A
                            // non-null result leaves the fragment open under the snackbar.
                            if (sb.show() == null) {
                                arg1.parentFragmentManager.popBackStack()
                            }
                        }
                    } else {
                        // An error already handled, or one with no text, closes the screen without
                        // any message. A non-String content would throw at the cast above.
                        arg1.parentFragmentManager.popBackStack()
                    }
                }
            }
            Unit
        }
        else -> {
            // The cast checks only that the value is a List; its element types are not checked.
            value as List<Any?>

            // The consent provider is cast once and reused for both Tink lookups and as the
            // context of CallbackAdapter kind 10.
            n_2.i(value).let { known ->
                (arg1 as ConsentStatusProvider).let { consentStatusProvider ->
                    n_2.s(
                        known,
                        // The products the captured filter keeps, and every Tink portfolio, each as
                        // one list (as StageMapper's mapper override expects).
                        consentStatusProvider.tinkService.filterProducts(arg2 as (TinkProduct) -> Boolean).toList(),
                        consentStatusProvider.tinkService.getTransactionsSubject().toList(),
                        CallbackAdapter(10, consentStatusProvider),
                    )
                }
            }
        }
    }
}
