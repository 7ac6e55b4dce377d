/*
 * Handles focus changes on one input field for one of two fragments, chosen by kind. Kind 0 asks
 * the cross-border presenter to load account details from the field's text on blur. Any other kind
 * treats the text as a budget limit: on blur it parses, stores and shows the amount formatted as
 * the title, then refreshes saving; on focus it shows the sanitized raw text instead.
 */
package app.actions

import android.view.View
import app.budget.select.BudgetEditPresenter
import app.crossborder.CrossborderPaymentPresenter
import app.factories.NumberFormats
import app.fragment.BaseMvpFragment
import app.ui.binding.BudgetLimitBinding
import app.ui.util.DecimalInput
import com.cydalia.ncc.NccInputField
import nb.features.pfm.budget.create.view.BudgetInputFragment

/**
 * actionCallback must match kind: an NccInputField for 0, a BudgetLimitBinding otherwise.
 */
class FocusChangeHandler(val target: BaseMvpFragment<*, *>, val actionCallback: Any, val kind: Int) :
    View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            when (kind) {
                0 -> {
                    val fragment = target as BankDetailsFragment
                    val presenter = fragment.presenter as CrossborderPaymentPresenter
                    val value = (actionCallback as NccInputField).getTextString()
                    if (!hasFocus) {
                        presenter.loadAccountDetails(value)
                    }
                }
                else -> {
                    val fragment = target as BudgetInputFragment
                    val presenter = fragment.presenter as BudgetEditPresenter
                    val value = (actionCallback as BudgetLimitBinding).limitInput.getTextString()
                    if (!hasFocus) {
                        val amount = BudgetEditPresenter.parseAmount(value)
                        presenter.amount = amount
                        // When parseAmount yields null, the presenter's amount becomes null and
                        // the save state is refreshed, but the title keeps its old text.
                        if (amount != null) {
                            presenter.getView().showTitle(NumberFormats.formatWithSymbol(null, amount))
                        }
                        presenter.updateSaveEnabled()
                    } else {
                        presenter.getView().showTitle(DecimalInput.sanitizeDecimal(value))
                    }
                }
            }
        }
    }
