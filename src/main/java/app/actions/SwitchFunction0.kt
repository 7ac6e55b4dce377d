/*
 * Runs one of thirteen zero-argument actions chosen by _id, casting state to the type that branch
 * expects, wherever a () -> Any? callback is needed. Branches 1 and 11 return a value, a Boolean
 * flag and a ProductType; every other branch returns Unit after its side effect. A state that does
 * not match the chosen branch throws ClassCastException when invoked.
 */
package app.actions

import app.crossborder.CrossborderPaymentPresenter

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Intent
import android.os.Build
import app.payment4.VirtualBarcodeInputFragment
import compat.SerializableCompat
import app.directdebit4.CreditorSearchFragment
import app.payment.ui.IntHolder
import homescreen.HomeScreenAnalytics
import app.actions2.InsuranceWidgetFragment
import java.util.ArrayList
import app.bank.disconnect.MarketingTermsFragment
import faq.model.common.uitoolkit.GenericStaticListActivity
import faq.model.common.uitoolkit.R
import nb.features.beneficiaries.view.ContactListFragment
import nb.features.home.view.HomeComposeFragment
import nb.features.pfm.budget.create.view.BudgetInputFragment
import nb.features.textchat.adapter.items.TextChatListItem
import nb.features.tink_common.loans.view.TinkLoanDetailsFragment
import app.home.content.ProductType
import adapter.SelectableItem as StaticListItem
import app.chat3.TextChatFragment
import nb.features.home.view.HomeScreenEditView as WidgetFragment

class SwitchFunction0 (val _id: Int, val state: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (_id) {
            // Does the same work as branch 0 of SwitchFunction1, without the View argument that
            // one receives: the click is tracked, then the presenter, cast to
            // CrossborderPaymentPresenter, shows its confirmation.
            0 -> {
                Analytics.tracker.trackInteraction("search-BIC", InteractionEvent.ComponentType.BUTTON, null)
                ((state as BankDetailsFragment).presenter as CrossborderPaymentPresenter).view.showConfirmation()
                Unit
            }
            // Null arguments give false through the elvis operator; getBoolean itself gives false
            // when the key is absent.
            1 -> {
                (state as TinkLoanDetailsFragment).arguments?.getBoolean("is_using_new_view") ?: false
            }
            2 -> {
                // The show-all click is tracked under the insurance product type before the
                // details open.
                HomeScreenAnalytics.trackShowAllClick(ProductType.INSURANCE)
                (state as InsuranceWidgetFragment).openDetails()
                Unit
            }
            3 -> {
                Analytics.tracker.trackInteraction("Insights-Budget-Delete", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = (state as BudgetInputFragment).presenter
                // When the presenter holds no budget, the analytics event has still been tracked
                // but no dialog appears.
                val budget = presenter.budget
                if (budget != null) {
                    // The view's remove dialog asks for confirmation; its answer deletes the budget.
                    presenter.view.showMessage(budget.name)
                }
                Unit
            }
            4 -> {
                Analytics.tracker.trackEvent("choose-category")
                val fragment = state as CreditorSearchFragment
                val categories = fragment.sectors
                // With no sectors loaded, only the choose-category event is sent and no picker
                // opens.
                if (categories != null) {
                    val items = ArrayList<StaticListItem>()
                    val allTitle = fragment.getString(R.string.G_All)
                    // The All entry is selected when no sector is selected. Sectors whose
                    // getSectorName returns null are left out, so list positions need not match
                    // sector positions: for sectors A, B, C with B unnamed and C selected, the
                    // items are All (unselected), A (unselected), C (selected).
                    items.add(StaticListItem(allTitle, fragment.selectedSector == null))
                    for (category in categories) {
                        val name = fragment.getSectorName(category)
                        if (name != null) {
                            items.add(StaticListItem(name, category == fragment.selectedSector))
                        }
                    }
                    // The extras set GenericStaticListActivity's list type, title, tag, items and
                    // analytics; the intent is started through pickerLauncher rather than
                    // startActivity, so the picked entry goes to the callback that launcher was
                    // registered with.
                    val intent = Intent(fragment.context, GenericStaticListActivity::class.java)
                    intent.putExtra("list_type", 6221)
                    intent.putExtra("list_title", R.string.G_Select)
                    intent.putExtra("list_tag", "select-category")
                    intent.putParcelableArrayListExtra("list_items", ArrayList(items))
                    intent.putExtra("analytics_view_id", "/direct-debit-management/select-category")
                    intent.putExtra("analytics_omit_selector", true)
                    fragment.pickerLauncher.launch(intent)
                }
                Unit
            }
            // Writes zero into the shared holder, so any code reading this IntHolder afterwards
            // sees the reset value.
            5 -> {
                (state as IntHolder).value = 0
                Unit
            }
            6 -> {
                (state as WidgetFragment).refresh()
                Unit
            }
            // Invokes the wrapped function and discards whatever it returns, so this branch yields
            // Unit.
            7 -> {
                (state as Function0<*>).invoke()
                Unit
            }
            8 -> {
                val adapter = (state as TextChatFragment).adapter
                val item = adapter.pendingItem
                // The pending item is removed and the reference cleared, so a repeated call finds
                // null and does nothing; a pending item that is not a TextChatListItem throws on
                // the cast.
                if (item != null) {
                    adapter.remove(item as TextChatListItem, true)
                    adapter.pendingItem = null
                }
                Unit
            }
            9 -> {
                (state as VirtualBarcodeInputFragment).openScanner()
                Unit
            }
            // A fragment not attached to an activity has a null activity, so nothing is
            // invalidated; otherwise the activity's options menu is rebuilt.
            10 -> {
                (state as ContactListFragment).activity?.invalidateOptionsMenu()
                Unit
            }
            11 -> {
                val arguments = (state as HomeComposeFragment).arguments
                var type: ProductType? = null
                if (arguments != null) {
                    // From API 33 the value is read through SerializableCompat; older versions
                    // read the widget group type key directly, where the safe cast turns a value
                    // of another type into null.
                    type = if (Build.VERSION.SDK_INT >= 33) {
                        SerializableCompat.readWidgetGroupType(arguments) as ProductType?
                    } else {
                        arguments.getSerializable("widget group type") as? ProductType
                    }
                }
                // Missing arguments or a missing type throw an IllegalArgumentException without a
                // message instead of returning null.
                type ?: throw IllegalArgumentException()
            }
            else -> {
                (state as MarketingTermsFragment).presenter.loadConsentInfo()
                Unit
            }
        }
    }
}
