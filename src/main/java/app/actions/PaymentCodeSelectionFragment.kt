package app.actions

import adapter.AdapterRegistry
import adapter.HeaderFactory
import adapter.KeyedSingleDetail
import app.adapter.setup.AdapterSetup
import app.analytics2.ScreenInfo
import scope.ScopeLookup
import app.payment.cache.PresenterModel
import app.crossborder.BasePaymentPresenter
import payment.countries.CustomerPaymentCode
import payment.countries.PaymentCode
import app.crossborder.PaymentCodePresenter

import nb.features.payment.crossborder.R

/**
 * Fragment showing a list of payment codes. From here the user can search for codes and/or select a code from the list.
 */
class PaymentCodeSelectionFragment : ListFragment<CustomerPaymentCode>(), ScreenInfo {
    /**
     * When arguments are missing or lack the key, the selection is treated as optional (true).
     */
    override fun createPresenter(): BasePaymentPresenter<CustomerPaymentCode> = PaymentCodePresenter(
        ScopeLookup.getScope(this).get(PresenterModel::class, null, null) as PresenterModel,
        arguments?.getBoolean("EXTRA_IS_OPTIONAL") ?: true)

    override fun getCategory(): String = "/international-payment/select-payment-code"

    override fun getText2(): CharSequence? = null

    /**
     * Rows for the four registered classes, plus the search field, are created here. Payment code
     * rows and the search field each get a binder tied to this fragment. The search field is
     * registered before its binder is set.
     */
    override fun createAdapter(): AdapterRegistry {
        val registry = AdapterSetup.createRegistry(
            KeyedSingleDetail::class.java,
            HeaderFactory::class.java,
            PaymentCode::class.java,
            NccSingleTextViewHolder::class.java)
        // Register view binder for PaymentCode:
        registry.setBinder(PaymentCode::class.java, ItemClickHandler(this))

        // Register the search field holder
        registry.register(TextHolder::class.java, R.layout.crossborder_list_search_field,
            SearchFieldHolder::class.java)
        // Register the layout binder
        registry.setBinder(TextHolder::class.java, SearchFieldBinder(this))
        return registry
    }

    override fun getUrl(): String? = null
}
