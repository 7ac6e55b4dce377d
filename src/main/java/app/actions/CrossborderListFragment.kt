/*
 * Shows a searchable country list for cross-border payments, used to pick either the bank's
 * country or the beneficiary's country. One argument flag, EXTRA_IS_BANK_COUNTRY, drives both the
 * analytics screen name and the presenter's mode. The base ListFragment creates the presenter and
 * adapter registry through the two overrides, while onViewCreated supplies strings and tracks the
 * screen.
 */
package app.actions

import B0.q0_2
import android.os.Bundle
import android.view.View
import app.ui6.ResourceStringProvider
import app.crossborder.BasePaymentPresenter
import app.crossborder.CountrySelectionPresenter
import app.payment.cache.PresenterModel
import payment.countries.Country
import adapters.AdapterRegistries
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.TaggedHeaderFactory
import app.ui.adapter.DividerItem
import app.ui.adapter.DividerViewHolder
import app.ui.adapter.LoadingItem
import app.ui.adapter.LoadingViewHolder
import app.ui.util.EventUtils
import nb.features.payment.crossborder.R

class CrossborderListFragment : ListFragment<Country>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The string provider is set before the base setup runs, so the presenter already has it
        // at that point.
        presenter.setStringProvider(ResourceStringProvider(resources))
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or flag counts as false and selects the beneficiary-country
        // screen.
        val isBankCountry = arguments?.getBoolean("EXTRA_IS_BANK_COUNTRY") ?: false
        val name = if (isBankCountry) {
            "/international-payment/select-bank-country"
        } else {
            "/international-payment/select-beneficiary-country"
        }
        EventUtils.trackScreen(this, name)
    }

    override fun createPresenter(): BasePaymentPresenter<Country> {
        // The presenter gets the PresenterModel lookup and the same bank-country flag read in
        // onViewCreated, with the same false default.
        return CountrySelectionPresenter(q0_2.b(this).b(PresenterModel::class, null, null) as PresenterModel, arguments?.getBoolean("EXTRA_IS_BANK_COUNTRY") ?: false)
    }

    override fun createAdapter(): AdapterRegistry {
        // Loading and divider rows come registered as a pair before the country-specific types.
        val registry = AdapterRegistries.registerClassPair(LoadingItem::class.java, LoadingViewHolder::class.java, DividerItem::class.java, DividerViewHolder::class.java)
        registry.registerLayout(Country::class.java, R.layout.crossborder_list_item, CountryListItem::class.java)
        // The letter headers CountrySelectionPresenter puts before each group of countries.
        registry.registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
        // The search field row uses its own layout and holder.
        registry.registerLayout(TextHolder::class.java, R.layout.crossborder_list_search_field, SearchFieldHolder::class.java)
        // Search field and country rows get separate binders.
        registry.setBinder(TextHolder::class.java, AdapterItemBinder2(this, 0))
        // Each country row is bound with the fragment as its callback target.
        registry.setBinder(Country::class.java, ItemBinder(this, 0))
        return registry
    }
}
