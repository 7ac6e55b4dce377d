/*
 * Serves as the item-click, fragment-result, value-consumer and pull-to-refresh callback for
 * several screens, choosing what to do from the integer kind and casting target to the screen or
 * presenter that action drives. onRefresh and accept ignore kind, while onItemClick and
 * onFragmentResult branch on it with a catch-all else. A kind must therefore be paired with a
 * target of the matching type, or the cast throws ClassCastException. Beyond the two constructor
 * values no state is kept between calls.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import catalog.product.CategoryProductsFragment
import presenter.Scopes as ScopeResolver
import contact.ContactNavigator
import app.owner.EventListener
import app.functions.ValueConsumer
import adapter.ItemClickListener
import app.dispatch7.InsightsAnalytics
import app.telritra.TelriTraAuthPresenter
import app.search.FaqContentAction
import app.search.SearchFragment
import app.tink.model.TinkTransaction
import app.transactions3.TransactionListFragment2
import app.ui6.AppRoute
import catalog.ContactItem
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.mmf.view.AccountProductListOverviewFragment

class KindedCallback(@JvmField val kind: Int, @JvmField val target: Any) :
	ItemClickListener<Any?>,
	ValueConsumer,
	EventListener,
	SwipeRefreshLayout.OnRefreshListener {

	override fun onRefresh() {
		// The reload is requested first and the spinner is then switched on explicitly, so it is
		// showing while the reload runs.
		with(target as AccountProductListOverviewFragment) {
			presenter.refresh(true)
			Analytics.trackInteraction("Pull-To-Refresh-finances", InteractionEvent.ComponentType.OTHER, null)
			isRefreshing = true
		}
	}

	/**
	 * The received value is not inspected; any accepted value puts the view into the ERROR state.
	 */
	override fun accept(error: Any?) {
		(target as TelriTraAuthPresenter).getView().setLceState(LceContainerLayout.ViewState.ERROR)
	}

	/**
	 * Kind 1 handles a transaction row on the transaction list; every other kind treats the item
	 * as a contact row on a product category screen.
	 */
	override fun onItemClick(view: View, item: Any?) {
		when (kind) {
			1 -> {
				val transaction = item as TinkTransaction
				val fragment = target as TransactionListFragment2
				// The category activity is started through the fragment's launcher, with the
				// clicked transaction passed as the tink_transaction extra.
				fragment.launcher.launch(
					Intent(fragment.requireContext(), AppRoute.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass()).apply {
						putExtra("tink_transaction", transaction)
					})
				// The category change is tracked only when the fragment was opened with a category
				// code argument; without it the activity still opens but nothing is logged.
				fragment.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")?.let {
					InsightsAnalytics.trackCategoryChange(it, "insights/transaction-list")
				}
			}
			else -> {
				val contactItem = item as ContactItem
				val f = target as CategoryProductsFragment
				// The click is tracked with parameters built by the fragment before the contact
				// navigator, resolved from the fragment's scope, shows the contact screen on the
				// parent fragment manager.
				Analytics.trackInteraction(
					"contact-us",
					InteractionEvent.ComponentType.BUTTON,
					"Contact us",
					customData = f.buildTrackingParams()
				)
				(ScopeResolver.scopeOf(f).get(ContactNavigator::class, null, null) as ContactNavigator)
					.showContact(f.getParentFragmentManager(), false)
			}
		}
	}

	/**
	 * Kind 5 maps an option picked in search back to an FAQ subcategory; any other kind handles a
	 * country code picked for the contact info form.
	 */
	override fun onFragmentResult(bundle: Bundle, key: String) {
		when (kind) {
			5 -> {
				bundle?.getString("options_result_extra")?.let { selected ->
					val viewModel = (target as SearchFragment).searchViewModel
					val faqItemOption = viewModel.faqItemOption
					if (faqItemOption != null) {
						// The picked title is matched against subcategory titles and the first
						// match wins; no pending option or no match leaves the view model
						// untouched.
						val category = faqItemOption.subcategories.firstOrNull { it.subcategoryTitle == selected }
						if (category != null) {
							viewModel.removeOption(faqItemOption)
							viewModel.selectContent(
								FaqContentAction(category.topCategoryId, category.subcategoryId, category.subcategoryTitle, faqItemOption.title)
							)
						}
					}
				}
			}
			else -> {
				with(target as EditContactInfoFragment) {
					// Only an OK result carrying a country code changes the form; a cancelled
					// result or a missing code leaves it as it was.
					if (bundle!!.getInt("response_key") == Activity.RESULT_OK) {
						bundle.getString("response_country_code")?.let {
							binding.countryCode.setText(it)
							// The save state is recomputed after the new code is written into the
							// field, so it sees the new value.
							updateSaveState()
							Analytics.tracker.trackInteraction(
								"select-country-code", InteractionEvent.ComponentType.MENU, "", it, "", null
							)
						}
					}
				}
			}
		}
	}
}
