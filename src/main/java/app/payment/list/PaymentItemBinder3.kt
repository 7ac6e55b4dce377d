/*
 * Wires click, toggle and text-entry behaviour into list view holders once their item is known,
 * and the integer kind picks which screen's wiring applies. onResult gets the holder and its item
 * untyped, and each branch casts both, plus the stored fragment, to the types it expects, so kind,
 * target and adapter must match. Most branches wrap the fragment and item in small listener
 * objects and keep no logic here. The last branch also writes the field and its state back into
 * the RecipientFragment, which later code on that fragment can read.
 */
package app.payment.list

import adapter.ViewHolderBase
import android.text.InputFilter
import androidx.core.view.children
import app.fragment.BaseMvpFragment
import app.listitems.PdfLinkItem
import app.loan.invoice.Bank
import app.loans.details.LoanReadyRunnable
import app.payment.form.PaymentFormPresenter2
import app.payment.ui.AccountNumberHolder
import app.payment.ui.AccountTextFilter
import app.payment.ui.BankSelectionFragment
import app.payment.ui.PayDoneActionListener
import app.payment.ui.PayeeTextWatcher
import app.enrolments.ui.SingleTextItemViewHolder
import app.payment.ui.TextFieldState
import app.payments.accounts.AccountSwitchModel
import app.transactions2.CategorySection
import app.transactions3.ActionInvoker
import app.ui.accounts.DefaultAccountSwitchDelegate
import app.ui.accounts.ProductIconTextDelegate
import app.ui.accounts.ProductIconTextItem
import app.ui.widgets.ProductsFragment
import app.ui.widgets.ToggleListener
import app.debug.SystemUtils
import Fl.CategoryGroupViewHolder
import app.ui6.DebouncedClickListener
import clicks.onClick
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import nb.features.loans.view.LoanDetailsFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.payment.pay.view.RecipientFragment
import nb.features.pfm.transactions.view.TransactionCategorySelectionFragment

class PaymentItemBinder3(val target: BaseMvpFragment<*, *>, val kind: Int) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, o: Any?) {
        when(kind){
            0-> adapterItem.itemView.onClick(DetailsAction(0, target as PaymentDetailsFragment, o as PdfLinkItem)::invoke)
            1-> {
                val item = o as CategorySection
                val holder = adapterItem as CategoryGroupViewHolder
                holder.binding.titleItem.onClick(DetailsAction(1, item, target as TransactionCategorySelectionFragment)::invoke)
                val vh = target
                // The text rows are matched to item.categories by position, so the rows and the
                // categories are expected to line up one-to-one in the same order.
                holder.binding.subCategories.children.filterIsInstance<NccSingleTextItem>().forEachIndexed { i, singleTextItem ->
                    val category = item.categories[i]
                    // Unselected categories get a click action, while the selected one has its
                    // listener removed and is made non-clickable, so tapping it again does
                    // nothing.
                    if (!category.selected) {
                        singleTextItem.onClick(ActionInvoker(vh, category, 0))
                    } else {
                        singleTextItem.apply {
                            setOnClickListener(null)
                            isClickable = false
                        }
                    }
                }
            }
            2-> {
                val a = o as AccountSwitchModel
                val holder = adapterItem as DefaultAccountSwitchDelegate
                // The listener is built from the fragment alone; the AccountSwitchModel is only
                // type-checked.
                val v = ToggleListener(target as ProductsFragment)
                holder.binding.defaultAccountSwitch.setSwitchOnCheckedListener(v)
            }
            3-> {
                val a = o as ProductIconTextItem
                val holder = adapterItem as ProductIconTextDelegate
                val listener = DebouncedClickListener(LoanReadyRunnable(target as LoanDetailsFragment))
                holder.nccDoubleTextItem.setIconOnClickListener(listener)
            }
            4-> {
                val bank = o as Bank
                val adapterItem = adapterItem as SingleTextItemViewHolder
                val root = adapterItem.itemView
                // The row's click goes through DebouncedClickListener to an ActionInvoker built
                // with the fragment, this bank and mode 1.
                root.setOnClickListener(DebouncedClickListener(ActionInvoker(target as BankSelectionFragment, bank, 1)))
            }
            else-> {
                val a = o as TextFieldState
                val fragment = target as RecipientFragment
                // The fragment keeps this state object and, below, the input field, so its own
                // callbacks can reach them after binding.
                fragment.internationalTab = a
                val holder = adapterItem as AccountNumberHolder
                holder.accountNumberEditText.let {
                    fragment.accountNumberField = it
                    it as NccInputField
                    it.setOnEditorActionListener(PayDoneActionListener(fragment))
                    // Input is upper-cased, capped at 62 characters and then passed through the
                    // fragment's AccountTextFilter, and the watcher and done-action listener also
                    // report back to the fragment.
                    it.addInputFilter(InputFilter.AllCaps())
                    it.addInputFilter(InputFilter.LengthFilter(62))
                    it.addInputFilter(AccountTextFilter(fragment))
                    it.addTextWatcher(PayeeTextWatcher(fragment))
                    // A non-empty saved number wins: the presenter first gets the field's current
                    // text, then the field and the tab state are set to the saved number.
                    // Otherwise non-empty field text is re-sent to the presenter and set again,
                    // and with both empty nothing happens.
                    fragment.savedAccountNumber.let { number ->
                        if (number?.isNotEmpty() == true) {
                            val presenter = fragment.presenter as PaymentFormPresenter2
                            presenter.setAccountNumber(it.textString)
                            it.setText(number)
                            fragment.internationalTab?.text = number
                        } else if (it.textString.isNotEmpty()) {
                            val presenter = fragment.presenter as PaymentFormPresenter2
                            presenter.setAccountNumber(it.textString)
                            it.setText(it.textString)
                        }
                    }
                }
            }
        }


    }
}
