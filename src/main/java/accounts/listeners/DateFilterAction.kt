/*
 * Packs several click and result callbacks into one zero-argument function object. The object
 * picks its behaviour by kind and casts owner and data to whatever that kind needs. Kind 0 applies
 * a chosen DateRangeOption to DateFilterFragment's presenter. Kinds 1, 3 and 4 pass data to a
 * callback held in owner, and kind 2 opens a link read from a string resource. Every other kind
 * handles an ActivityResult for MelleNixActivateFragment's view model, and each branch returns
 * Unit.
 */
package accounts.listeners

import account.details.StatementPeriodPresenter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.mellenix.ui2.MelleNixActivateFragment
import app.deposit.DateRangeOption
import app.display.Displayable
import app.loan.invoice.PinkPdf
import app.payments.accounts.Product
import app.portfolio.LoanRules
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.launch
import loan.details.LoanDetailsFragment2
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.authentication.signing.SigningActivity

class DateFilterAction(val kind: Int, val owner: Any?, val data: Any?): Function0<Any?> {
    /**
     * The Function1 casts below cannot be checked at run time because of type erasure, so only the
     * Function1 part of the type is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Owner must be the DateFilterFragment and data the tapped DateRangeOption; other
                // types throw ClassCastException here.
                val presenter = (owner as DateFilterFragment).presenter as StatementPeriodPresenter
                val option = data as DateRangeOption
                val analyticsValue = option.analyticsValue
                Analytics.trackInteraction(option.analyticsId, InteractionEvent.ComponentType.BUTTON, value = analyticsValue)
                val filterState = presenter.filterState
                // The option's dates and the option itself are written into the shared filter only
                // when the presenter has one; the row is highlighted either way.
                if (filterState != null) {
                    filterState.startDate = option.startDate
                    filterState.endDate = option.endDate
                    filterState.dateRangeOption = option
                }

                presenter.view.selectItem(option)
                return Unit
            }

            1 -> {
                (this@DateFilterAction.owner as Function1<PinkPdf, *>).invoke(data as PinkPdf)
                return Unit
            }

            2 -> {
                val fiLoanCodes = LoanRules.fiLoanCodes
                val stringProvider = data as ResourceStringProvider
                // The URL comes from a string resource, and ACTION_VIEW lets the system pick the
                // app that opens it.
                val url = stringProvider.getString(UiToolkitR.string.Loans_Details_Unhealthy_LoanStatus_Links_CydaliaFinance)
                (this@DateFilterAction.owner as LoanDetailsFragment2).startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                return Unit
            }

            3 -> {
                (this@DateFilterAction.owner as Function1<Displayable, *>).invoke(data as Displayable)
                return Unit
            }

            4 -> {
                (this@DateFilterAction.owner as Function1<Product, *>).invoke(data as Product)
                return Unit
            }

            else -> {
                // Covers every kind not listed above and expects owner as an ActivityResult and
                // data as MelleNixActivateFragment.
                val result = owner as ActivityResult
                val resultData = result.data
                // The code extra of the returned intent decides the OK branch below; a result with
                // no intent has no code.
                val errorCode: String? = if (resultData != null) {
                    resultData.getStringExtra("code")
                } else {
                    null
                }

                if (result.data != null) {
                    SigningActivity.SigningIntents.getErrorCode(result.data!!)
                }

                val viewModel = (data as MelleNixActivateFragment).viewModel
                val profileUpdateResult = result.resultCode
                // Of the non-OK results, only a cancel or a result code of 1 marks the update
                // done; any other non-OK code leaves the view model untouched.
                if (profileUpdateResult != Activity.RESULT_OK) {
                    if (profileUpdateResult == Activity.RESULT_CANCELED || profileUpdateResult == 1) {
                        viewModel.setProfileUpdateDone()
                    }
                } else if (errorCode != null) {
                    // providerId is read before launching, so the coroutine uses the provider
                    // current when the result arrived; updateCustomerProfile then runs on the view
                    // model's ioDispatcher.
                    val providerId = viewModel.providerState.value.providerId
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                        viewModel.updateCustomerProfile(errorCode, providerId)
                    }
                } else viewModel.setProfileUpdateDone()

                return Unit
            }
        }
    }
}
