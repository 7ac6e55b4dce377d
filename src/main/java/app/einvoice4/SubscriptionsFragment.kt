/*
 * Shows the user's ordered e-invoice subscriptions in a list and feeds the results of the
 * subscription screens back into that list. Once the view exists, the fragment builds the list and
 * adapter and asks OrderedSubscriptionsPresenter to load. The presenter answers through the
 * SubscriptionView callbacks, which switch the LceContainerLayout between loading, error, empty
 * and content states and turn pull-to-refresh on or off. Tapping a row opens EinvoiceActivity for
 * a result, and onActivityResult then updates the presenter's subscriptionsLoaded flag and the
 * status banner and reloads. The presenter's bus registration and pending request last from
 * onViewCreated to onDestroyView.
 */
package app.einvoice4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.ItemAdapter
import adapter.SingleShotBinder
import adapter.TaggedHeaderFactory
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.compose.core.getKoinScope
import app.einvoice.subscription.OrderedSubscriptionsPresenter
import app.fragment.BaseMvpFragment
import app.identity.AccountInfo
import app.identity.Subscription
import app.ui.einvoice.EinvoicesFragmentBinding
import app.ui.holders.DoubleTextItemHolder
import ui.controls.FilteredDividerDecoration
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.SnackbarBuilder
import mvp.Presenter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.einvoicemanagement.view.EinvoiceActivity

/**
 * Lists the ordered e-invoice subscriptions.
 */
class SubscriptionsFragment : BaseMvpFragment<SubscriptionView, OrderedSubscriptionsPresenter>(), SubscriptionView, ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; read it through requireBinding.
     */
    private var binding: EinvoicesFragmentBinding? = null
    /**
     * Created in onViewCreated; the view callbacks use it without checks, so they must not run
     * before that.
     */
    private lateinit var proposalsListAdapter: ItemAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding()) {
            // The filter lambda returns true for every item, so a divider is drawn for each row.
            list.addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    R.drawable.divider_regular,
                    { true }
                )
            )
            list.layoutManager = LinearLayoutManager(requireContext())

            // Maps item types to holders: bank headers get a TaggedHeaderFactory and AccountInfo
            // rows a DoubleTextItemHolder; only AccountInfo rows get a click listener.
            val registry = AdapterRegistry()
            registry.registerProgrammatic(
                BankHeaderItem::class.java as Class<Any>,
                TaggedHeaderFactory::class.java
            )
            registry.registerProgrammatic(
                AccountInfo::class.java,
                DoubleTextItemHolder::class.java
            )
            registry.setClickListener(
                AccountInfo::class.java,
                SingleShotBinder<AccountInfo> { _, account: AccountInfo? ->
                    if (account != null) {
                        showSubscriptionDetails(account as Subscription)
                    }
                }
            )
            proposalsListAdapter = ItemAdapter(registry)

            list.adapter = proposalsListAdapter
            list.tag = "subscriptions"

            // Pull-to-refresh stays off until the presenter reports content, empty or error;
            // hideError turns it off again while loading.
            refreshLayout.isEnabled = false
            refreshLayout.setOnRefreshListener {
                Analytics.trackInteraction("Pull-To-Refresh", InteractionEvent.ComponentType.OTHER, null)
                (presenter as OrderedSubscriptionsPresenter).loadOrderedSubscriptions()
                // The spinner is cleared at once rather than when the reload finishes.
                refreshLayout.isRefreshing = false
            }

            val subscriptionsPresenter = presenter as OrderedSubscriptionsPresenter
            // Register with the bus only once
            if (!subscriptionsPresenter.rxBus.isRegistered(subscriptionsPresenter)) {
                subscriptionsPresenter.rxBus.register(subscriptionsPresenter)
            }
            // Loading starts only after the adapter and bus are set up, because the presenter's
            // replies go to proposalsListAdapter and the container.
            subscriptionsPresenter.loadOrderedSubscriptions()
        }
    }

    /**
     * Passes the subscription and request code 6554 as extras and starts EinvoiceActivity for a
     * result; onActivityResult handles the reply under the same code.
     */
    override fun showSubscriptionDetails(einvoice: Subscription) {
        val intent = Intent(requireContext(), EinvoiceActivity::class.java).apply {
            putExtra("einvoice_request_code", 6554)
            putExtra("einvoice_subscription", einvoice)
        }
        Analytics.trackScreen("Subscription")
        startActivityForResult(intent, 6554)
    }

    /**
     * Each of the three constructor arguments is resolved from the Koin scope by its parameter
     * type.
     */
    override fun createPresenter(): OrderedSubscriptionsPresenter {
        return OrderedSubscriptionsPresenter(
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EinvoicesFragmentBinding.inflate(
            inflater,
            container
        )
        return requireBinding().root
    }

    /**
     * Banner visibility always follows messageNeeded, but the title and text are replaced only
     * when both ids are non-zero; for example, updateCounter(0, 0, true) shows the banner with
     * whatever text it last held.
     */
    override fun updateCounter(titleResourceId: Int, textResourceId: Int, messageNeeded: Boolean) {
        with(requireBinding()) {
            status.visibility = if (messageNeeded) View.VISIBLE else View.GONE
            if (messageNeeded && titleResourceId != 0 && textResourceId != 0) {
                status.setTitle(getString(titleResourceId))
                status.setText(getString(textResourceId))
            }
        }
    }

    /**
     * Values reported through ScreenInfo; the URL and the second text are left null.
     */
    override fun getCategory(): String {
        return "/einvoice-management/subscribed"
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getText2(): CharSequence? {
        return null
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView, for
     * example from a late presenter callback.
     */
    private fun requireBinding(): EinvoicesFragmentBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * The error state keeps pull-to-refresh on so the user can retry the load.
     */
    override fun showError() {
        with(requireBinding()) {
            container.setState(LceContainerLayout.ViewState.ERROR)
            refreshLayout.isEnabled = true
        }
    }

    override fun hideError() {
        with(requireBinding()) {
            container.setState(LceContainerLayout.ViewState.LOADING)
            refreshLayout.isEnabled = false
        }
    }

    /**
     * Replaces the whole list: clears the adapter, adds every item in order and redraws all rows.
     */
    override fun showProducts(proposals: List<Any?>) {
        with(requireBinding()) {
            container.setState(LceContainerLayout.ViewState.CONTENT)
            refreshLayout.isEnabled = true
            proposalsListAdapter.clear()
            proposalsListAdapter.addAll(proposals)
            proposalsListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the empty state with its label and leaves pull-to-refresh on.
     */
    override fun onRetry() {
        with(requireBinding()) {
            empty.setEmptyLabel(
                getResources().getString(
                    R.string.Einvoice_subscriptions_empty
                )
            )
            container.setState(LceContainerLayout.ViewState.EMPTY)
            refreshLayout.isEnabled = true
        }
    }

    /**
     * Handles three cases. The first is a reply from EinvoiceActivity (code 6554) carrying a
     * response extra. The second is request code 6834 with result code 8711. For anything else,
     * only result code 2386 shows a general error snackbar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val presenter = presenter as OrderedSubscriptionsPresenter
        if (requestCode == 6554 && data != null && data.hasExtra(
                "einvoice_subscription_response"
            )
        ) {
            // Result code 5181 sets subscriptionsLoaded and shows the banner, while 5411 clears it
            // and hides the banner; both reload. Any other result code goes straight to the dialog
            // below.
            when (resultCode) {
                5181 -> {
                    presenter.subscriptionsLoaded = true
                    presenter.view()
                        .updateCounter(0, 0, presenter.subscriptionsLoaded)
                    presenter.loadOrderedSubscriptions()
                }

                5411 -> {
                    presenter.subscriptionsLoaded = false
                    presenter.view()
                        .updateCounter(0, 0, presenter.subscriptionsLoaded)
                    presenter.loadOrderedSubscriptions()
                }

                else -> {}
            }
            // For any result code, a non-null response string is shown in a full-screen
            // confirmation dialog with the ok icon.
            val response = data.getStringExtra("einvoice_subscription_response")
            if (response != null) {
                val dialog = NccFullScreenIconDialog()
                val arguments = bundleOf(
                    "dialog_icon" to R.drawable.uitk_ok,
                    "dialog_text" to response
                )
                // The request key is stored in the arguments explicitly as null.
                arguments.putString("confirmation_dialog_request_key", null)
                dialog.arguments = arguments
                dialog.show(
                    getParentFragmentManager(),
                    "confirmation_dialog"
                )
            }
        } else if (requestCode == 6834 && resultCode == 8711) {
            // Here the banner gets its own completed title and text, since both ids are non-zero.
            presenter.subscriptionsLoaded = true
            presenter.view().updateCounter(
                R.string.Einvoice_External_Completed_Info_Title,
                R.string.Einvoice_External_Completed_Info_Text,
                presenter.subscriptionsLoaded
            )
            presenter.loadOrderedSubscriptions()
        } else {
            // Reached for any request not handled above, including code 6554 without a response
            // extra.
            if (resultCode == 2386) {
                SnackbarBuilder(view, 0).apply {
                    asError()
                    setText(R.string.error_general)
                    show()
                }
            }
        }
    }

    /**
     * Undoes the setup from onViewCreated before the binding is dropped. It unregisters the
     * presenter from the bus, hands any pending subscriptionsRequest to J8.a_2.a and then clears
     * it, so a later view starts fresh.
     */
    override fun onDestroyView() {
        val presenter = presenter as OrderedSubscriptionsPresenter
        if (presenter.rxBus.isRegistered(presenter)) {
            presenter.rxBus.unregister(presenter)
        }
        presenter.subscriptionsRequest?.let { J8.a_2.a(it) }
        presenter.subscriptionsRequest = null
        // Cleared before super, so requireBinding throws for any callback after this point.
        binding = null
        super.onDestroyView()
    }
}
