/*
 * Runs one of several screen or task actions, chosen by the integer kind fixed at construction, so
 * a single Runnable type can be posted for different screens. Each branch casts target, does its
 * work and returns. A target of the wrong type for its kind throws ClassCastException when run.
 */
package app.dispatch4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.tasks.ItemAction
import app.ui5.LoginFragment
import nb.features.microwebapps.view.CalvaFenFragment

/**
 * Runs the action chosen by kind. target must be the type that branch casts to. Kinds other than 0
 * and 2 to 4 were library arms (see ActionRunnableLibraryArms.kt) and do nothing here.
 */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val presenter = this.target as PaymentDetailsPresenter
                Analytics.trackInteraction("Confirm-payment-from-details", InteractionEvent.ComponentType.BUTTON, null)
                presenter.onEditClicked()
                return
            }

            2 -> {
                val itemAction = this.target as ItemAction
                // An ItemAction already marked completed is skipped rather than executed again.
                if (itemAction.completed) {
                    return
                }
                itemAction.execute()
                return
            }

            3 -> {
                val loginFragment = this.target as LoginFragment
                // Focus is requested only while the fragment is attached (context not null) and
                // its binding still exists. Otherwise the run does nothing, which covers a post
                // that arrives after the view is gone.
                if (loginFragment.context != null) {
                    val binding = loginFragment.binding
                    if (binding != null) {
                        binding.userIdInput.requestInputFocus()
                    }
                }
                return
            }

            4 -> {
                val calvaFenFragment = this.target as CalvaFenFragment
                calvaFenFragment.webViewUtil.setFontScale(calvaFenFragment.webView, calvaFenFragment.resources.configuration.fontScale)
                return
            }
        }
    }
}
