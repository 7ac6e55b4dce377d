/*
 * Shows the currency list for cross-border payments. Factory.newInstance packs the screen options
 * into the fragment arguments, and createPresenter reads them back under the same keys to build a
 * CurrencyListPresenter. createAdapter maps currency rows and the search field to their layouts
 * and holders, and it sends currency row actions back through this fragment. The presenter gets
 * its string provider in onViewCreated before the base class setup runs. hideLoading picks the
 * error text from connectivity before it delegates.
 */
package nb.features.payment.crossborder.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.actions.AdapterItemHandler
import app.actions.CurrencyItem
import app.actions.CurrencyItemHolder
import app.actions.ListFragment
import app.actions.SearchFieldHolder
import app.actions.TextHolder
import app.analytics2.ScreenInfo
import app.crossborder.BasePaymentPresenter
import app.crossborder.CurrencyListPresenter
import app.session2.NetworkUtils
import adapter.ViewHolderBase
import app.debug.SystemUtils
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.HeaderFactory
import adapter.KeyedSingleDetail
import adapter.TaggedHeaderFactory
import adapters.AdapterRegistries
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R as UiR
import nb.features.payment.crossborder.R
import org.koin.android.ext.android.get

class CrossBorderFragment : ListFragment<CurrencyItem>(), ScreenInfo {

    override fun createPresenter(): BasePaymentPresenter<CurrencyItem> {
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments, so the fragment must be built through Factory.newInstance or given an
        // equivalent bundle.
        val args = requireArguments()
        val isLocalCurrencies = args.getBoolean("EXTRA_USE_LOCAL_CURRENCIES", false)
        val isInternalCurrencies = args.getBoolean("EXTRA_USE_INTERNAL_CURRENCIES", false)
        val isOwnTransfer = args.getBoolean("EXTRA_USE_OWN_TRANSFER_CURRENCIES", false)
        // This throws if the list is absent, but Factory always stores one (an empty list by
        // default), so only bundles built elsewhere can fail here.
        val ownTransferCurrencyList = requireNotNull(args.getStringArrayList("EXTRA_OWN_TRANSFER_CURRENCIES"))
        return CurrencyListPresenter(
            get(),
            get(),
            requireContext().packageName,
            isLocalCurrencies,
            isInternalCurrencies,
            isOwnTransfer,
            ownTransferCurrencyList
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider is in place before super.onViewCreated runs, so the presenter already has
        // it during the base class view setup.
        presenter.setStringProvider(ResourceStringProvider(resources))
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * This returns null both when there are no arguments and when newInstance was given a null
     * screenId.
     */
    override fun getCategory(): String? = arguments?.getString("EXTRA_ANALYTICS_SCREEN_ID", null)
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null

    override fun createAdapter(): AdapterRegistry = AdapterRegistries.registerClassPair(
        BankHeaderItem::class.java,
        TaggedHeaderFactory::class.java,
        KeyedSingleDetail::class.java,
        HeaderFactory::class.java
    ).apply {
        register(CurrencyItem::class.java, R.layout.crossborder_list_item, CurrencyItemHolder::class.java)
        register(TextHolder::class.java, R.layout.crossborder_list_search_field, SearchFieldHolder::class.java)
        // The cast relies on the registration above, which pairs TextHolder items with
        // SearchFieldHolder, and the hint is set again on every bind.
        setBinder(TextHolder::class.java, object : SystemUtils() {
            override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
                (adapterItem as SearchFieldHolder).searchEditText.setHintText(getString(R.string.nb_crossborder_curreny_search))
            }
        })
        // Currency rows are bound by a handler that holds this fragment, so row interactions come
        // back to it.
        setBinder(CurrencyItem::class.java, AdapterItemHandler<CurrencyItem>(this@CrossBorderFragment))
    }

    override fun hideLoading() {
        val context = requireContext()
        // Without a connection the offline message is shown instead of the general error
        val errorTextId = if (NetworkUtils.isConnected(context)) UiR.string.error_general else UiR.string.error_no_internet_connection
        // The label is set before super.hideLoading, so the error view already holds the right
        // text when the loading state ends.
        requireBinding().crossborderListError.setErrorLabel(getString(errorTextId))
        super.hideLoading()
    }

    object Factory {
        /**
         * With all defaults, the three flags are false and the own-transfer list is empty, which
         * createPresenter accepts.
         */
        fun newInstance(
            screenId: String?,
            useOwnTransferCurrencies: Boolean = false,
            ownTransferCurrencyList : ArrayList<String> = arrayListOf(),
            useLocalCurrencies: Boolean = false,
            useInternalCurrencies: Boolean = false,
        ) = CrossBorderFragment().apply {
            arguments = bundleOf(
                "EXTRA_ANALYTICS_SCREEN_ID" to screenId,
                "EXTRA_USE_LOCAL_CURRENCIES" to useLocalCurrencies,
                "EXTRA_USE_INTERNAL_CURRENCIES" to useInternalCurrencies,
                "EXTRA_USE_OWN_TRANSFER_CURRENCIES" to useOwnTransferCurrencies,
                "EXTRA_OWN_TRANSFER_CURRENCIES" to ownTransferCurrencyList
            )
        }
    }
}
