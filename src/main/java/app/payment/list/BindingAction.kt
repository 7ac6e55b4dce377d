/*
 * Turns three unrelated callbacks into one two-argument function object, and the integer kind
 * fixed at construction picks which one runs. Kind 0 submits an edited transaction limit through
 * the edit view model. Kind 1 reads a fragment result bundle and logs the user out after a
 * confirmed migration dialog. Any other kind renders a close button with the stored lambda. Each
 * branch casts target and both arguments to the types it expects, so a kind paired with the wrong
 * target fails with a ClassCastException only when invoke runs.
 */
package app.payment.list

import elderix.MigrationStatusFragment
import android.os.Bundle
import androidx.compose.runtime.Composer
import runtime.ComposeUtils.updateChangedFlags
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.billing.TransactionLimit
import androidx.compose.runtime.Composable
import app.cards.settings.CloseButton
import kotlinx.coroutines.launch
import nb.features.payment.overview.view.PaymentEditLimitFragment
import koinscope.getKoinScope
import session.SessionManager

class BindingAction : Function2<Any?, Any?, Unit> {

    /**
     * Kinds 0 and 1 have their own branches, and every other value falls through to the composable
     * branch.
     */
    val kind: Int
    val target: Any

    /**
     * Used for kinds 0 and 1, whose target must be a PaymentEditLimitFragment or a
     * MigrationStatusFragment respectively.
     */
    constructor(kind: Int, g: Fragment) {
        this.kind = kind
        this.target = g
    }

    // The arity argument is ignored; this constructor always selects kind 2.
    constructor(arity: Int, b: () -> Unit) {
        this.kind = 2
        this.target = b
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val limit = p1 as TransactionLimit
                val newLimit = p2 as String
                val viewModel = (target as PaymentEditLimitFragment).editViewModel
                // The update runs in viewModelScope on the view model's ioDispatcher, not on the
                // caller's thread.
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    viewModel.updateLimits(limit, newLimit)
                }
            }
            1 -> {
                // The request key is only type-checked, not compared.
                p1 as String
                p2 as Bundle
                // The logout runs only when the key holds RESULT_OK (-1); a missing key reads as 0
                // and does nothing.
                if (p2.getInt("result_key_ncc_confirm_button_id") == android.app.Activity.RESULT_OK) {
                    Analytics.trackEvent("agreement-migration-status-ok")
                    (target as MigrationStatusFragment).getKoinScope().get<SessionManager>()
                        .logout(LogoutMethod.USER_AGREEMENT_MIGRATION_LOGOUT, LogoutReason.USER)
                }
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                // The changed flags in p2 are not forwarded; a fixed 1 goes through
                // updateChangedFlags instead.
                // The restart of the one-callback close button of the card settings search
                // screens (app.cards.settings.CloseButton(onClick)).
                val content: @Composable () -> Unit = { CloseButton(target as () -> Unit) }
                (content as Function2<Composer, Int, Unit>).invoke(composer, updateChangedFlags(1))
            }
        }
    }
}
