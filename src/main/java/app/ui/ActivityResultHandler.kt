/*
 * Routes an activity result to one of three host fragments, chosen by the mode fixed at
 * construction. Mode 0 copies picked budget categories into the BudgetInputFragment's
 * BudgetEditPresenter and redraws the budget. Mode 1 turns the provider flow's result code into
 * calls on TinkProviderTypeFragment. Any other mode stores a picked Product on the
 * EditAgreementFragment's DirectDebitSetupPresenter. The host is cast to the fragment its mode
 * expects, so a mismatched pair fails with ClassCastException, and only when a result arrives.
 */
package app.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.content.Intent
import app.actions3.DirectDebitSetupPresenter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.fragment.app.Fragment
import app.budget.select.BudgetEditPresenter
import app.collections.AccountAccessPresenter
import app.directdebit4.EditAgreementFragment
import app.factories.NumberFormats
import app.lambdas.TinkProviderTypeFragment
import app.payments.accounts.Product
import nb.features.pfm.budget.create.view.BudgetInputFragment
import provider.ProviderType
import androidx.core.os.BundleCompat
class ActivityResultHandler(val host: Fragment, val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                val activityResult = result
                val self = host
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // An OK result with no data or no category extra changes nothing and leaves
                    // the view as it was.
                    activityResult.data?.let { intent ->
                        val categories = intent.getStringArrayListExtra("EXTRA_PFM_BUDGET_CATEGORIES")
                        if (categories != null) {
                            val presenter = (self as BudgetInputFragment).presenter as BudgetEditPresenter
                            val categoryIds = presenter.selectedCategories
                            // Clearing and then adding replaces the selection rather than merging
                            // it. It mutates the presenter's own list, so later reads see the
                            // change, and save enablement is recomputed only once the list is
                            // final.
                            categoryIds.clear()
                            categoryIds.addAll(categories)
                            presenter.updateSaveEnabled()
                            presenter.view.showBudget(BudgetEditPresenter.periodLength(presenter.period), presenter.budgetName,
                                presenter.amount?.let { NumberFormats.format(null, it) }, presenter.getCategoryNames())
                        }
                    }
                } else {
                    // Any result that is not OK, such as a cancel, redraws the unchanged budget
                    // and records the back interaction.
                    val presenter = (self as BudgetInputFragment).presenter as BudgetEditPresenter
                    presenter.view.showBudget(BudgetEditPresenter.periodLength(presenter.period), presenter.budgetName,
                        presenter.amount?.let { NumberFormats.format(null, it) }, presenter.getCategoryNames())
                    Analytics.trackInteraction("Insights-Budget-Create-Back", InteractionEvent.ComponentType.BUTTON, null)
                }
            }
            1 -> {
                val fragment = host as TinkProviderTypeFragment
                val data = result.data
                // RESULT_OK and codes 4 and 5 go back through sendProviderTypeResult, and code 6
                // opens access for a secondary provider. Every other code, RESULT_CANCELED
                // included, reloads the institution's accounts.
                when (result.resultCode) {
                    Activity.RESULT_OK -> fragment.sendProviderTypeResult(null, Activity.RESULT_OK)
                    4 -> {
                        val intent = Intent().apply {
                            // requireNotNull throws IllegalArgumentException when a code-4 result
                            // carries no intent; a missing display name is forwarded as null.
                            putExtra("extra_tink_display_name", requireNotNull(data).getStringExtra("extra_tink_display_name"))
                        }
                        fragment.sendProviderTypeResult(intent, 4)
                    }
                    5 -> {
                        fragment.sendProviderTypeResult(null, 5)
                    }
                    6 -> {
                        val type = requireNotNull(data).getStringExtra("extra_tink_secondary_provider_type")
                        // Only the exact text OPEN_BANKING maps to ProviderType.OPEN_BANKING and
                        // any other value maps to OTHER; a missing extra does nothing.
                        if (type != null) {
                            (fragment.presenter as AccountAccessPresenter).showAccess(
                                if (type.contentEquals("OPEN_BANKING")) ProviderType.OPEN_BANKING else ProviderType.OTHER
                            )
                        }
                    }
                    else -> {
                        val presenter = fragment.presenter as AccountAccessPresenter
                        // Throws NullPointerException if the fragment has no
                        // financialInstitutionId.
                        presenter.loadAccounts(fragment.financialInstitutionId!!, true)
                    }
                }
            }
            else -> {
                val activityResult = result
                val self = host
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.let { intent ->
                        val presenter = (self as EditAgreementFragment).presenter as DirectDebitSetupPresenter
                        // An OK result whose extras lack a selected_product Parcelable throws
                        // IllegalArgumentException here, before the presenter is touched.
                        val product = requireNotNull(
                            intent.extras?.let { BundleCompat.getParcelable(it, "selected_product", Product::class.java) }
                        )
                        presenter.pendingAccount = product
                        presenter.view.showAccount(product)
                    }
                }
            }
        }
    }
}
