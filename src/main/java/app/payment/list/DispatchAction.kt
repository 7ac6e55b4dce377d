/*
 * Routes several screens' callbacks through one two-argument function object, with the integer
 * kind choosing the branch and target holding the fragment, view model or lambda that branch
 * needs. Kind 0 submits an edited limit, and kinds 1, 2 and 4 render a composable with the target
 * through the composer and a fixed changed flag of 1. Kinds 3 and 5 react to dialog result bundles
 * by tracking analytics or opening a custom tab. Any other kind moves an item in a presenter's
 * widget list. All arguments arrive untyped and are cast per branch, so a mismatched kind and
 * target only fails at invoke time.
 */
package app.payment.list

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeUtils.updateChangedFlags
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.actions4.PelriVanViewModel
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.billing.TransactionLimit
import app.cards.ui2.showReplacedCardState
import app.cards4.CardProductViewModel
import app.compose2.showLimitFailureDialog
import app.loans.details.InvoiceScreen
import app.login2.HelpUrlProvider
import app.ui5.LoginFragment
import homescreen.moveItem
import kotlinx.coroutines.launch
import app.limits.SubmitLimitAction
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import nb.features.home.view.ProductsPersonaliseFragment
import accounts.widget.WidgetGroupPresenter
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.payment.overview.view.PaymentEditLimitFragment
import koinscope.getKoinScope

class DispatchAction : Function2<Any?, Any?, Unit> {

    val kind: Int
    val target: Any

    /**
     * The fragment-only constructor suits kinds 0, 3 and 5 and the list-move branch, whose targets
     * are fragments.
     */
    constructor(kind: Int, g: Fragment) {
        this.kind = kind
        this.target = g
    }

    // The arity argument is ignored; the kind selects the action.
    constructor(arity: Int, kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val limit = p1 as TransactionLimit
                val newLimit = p2 as String
                val viewModel = (target as PaymentEditLimitFragment).editViewModel
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    // This does the same limit submission as BindingAction's kind 0, but it goes
                    // through SubmitLimitAction inside the coroutine.
                    SubmitLimitAction(viewModel, limit, newLimit).perform()
                }
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                // The target must be a () -> Unit, which the failure dialog receives as its
                // callback.
                val dialog: @Composable () -> Unit = { showLimitFailureDialog(target as () -> Unit) }
                ((dialog as Any) as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(1))
            }
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                val screen: @Composable () -> Unit = { InvoiceScreen(target as PelriVanViewModel) }
                ((screen as Any) as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(1))
            }
            3 -> {
                p1 as String
                p2 as Bundle
                // A missing key reads as 0 and matches neither button, so BUTTON_NEGATIVE and
                // absent results are ignored.
                when(p2.getInt("result_key_ncc_confirm_button_id")) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        Analytics.trackInteraction("mit_id_not_supported_dialog_go_back", InteractionEvent.ComponentType.BUTTON, null)
                    }
                    DialogInterface.BUTTON_NEUTRAL -> {
                        Analytics.trackInteraction("mit_id_not_supported_dialog_more_info", InteractionEvent.ComponentType.LINK, null)
                        val fragment = target as LoginFragment
                        val context = fragment.requireContext()
                        // The help address depends on the AppVariant resolved from the fragment's
                        // Koin scope.
                        val uri = Uri.parse(HelpUrlProvider.getHelpUrl(fragment.getKoinScope().get<AppVariant>()))
                        fragment.startActivity(CustomTabActivity.createIntent(context, uri))
                    }
                }
            }
            4 -> {
                val composer = p1 as Composer
                p2 as Int
                // The composable, run as a Function2 of the composer and its changed flags.
                val content: @Composable () -> Unit = { showReplacedCardState(target as CardProductViewModel) }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(1))
            }
            5 -> {
                p1 as String
                p2 as Bundle
                // Nothing happens unless dialog_ok is true, and a missing key defaults to false.
                if (p2.getBoolean("dialog_ok", false)) {
                    // A missing callback Uri yields null, so let skips the launch.
                    BundleCompat.getParcelable(p2, "dialog_callback_data", Uri::class.java)?.let { uri ->
                        val fragment = target as CalvaFenFragment
                        try {
                            // FLAG_ACTIVITY_NO_HISTORY keeps the custom tab activity out of the
                            // history stack once the user leaves it.
                            val intent = CustomTabActivity.createFlaggedIntent(
                                fragment.requireContext(), uri, Intent.FLAG_ACTIVITY_NO_HISTORY
                            )
                            fragment.requireContext().startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            fragment.onNoBrowserFound()
                        }
                    }
                }
            }
            else -> {
                // p1 and p2 are list positions, so dragging from 0 to 2 passes 0 and 2 to moveItem
                // on the presenter's items before refreshItems is called.
                val from = p1 as Int
                val to = p2 as Int
                val presenter = (target as ProductsPersonaliseFragment).presenter as WidgetGroupPresenter
                moveItem(presenter.items, from, to)
                presenter.refreshItems()
            }
        }
    }
}
