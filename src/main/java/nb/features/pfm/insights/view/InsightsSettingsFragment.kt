/*
 * Shows the insights settings screen, a list with one period entry followed by product rows, and
 * lets the user change product inclusion, shared-account flags and the tracking period, then save
 * them. The fragment does the Rx work itself but keeps all state in PfmInsightsPresenter: items,
 * periodState, isLoaded and the disposables, so that state outlives view recreation. onViewCreated
 * loads the period and products once per presenter and hands the combined list to the presenter.
 * Later calls only redisplay what the presenter holds. The salary day picker and shared-accounts
 * dialog report back through the parent fragment manager and a toggle callback. Each change then
 * flows through updateSaveState into setEnabled2 and the menu's save item.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.pfm.insights.view

import adapter.ItemAdapter
import app.analytics2.CustomData
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.HeaderOverlapFragment
import com.cydalia.ncc.SnackbarBuilder
import databinding.InsightsSettingsBinding
import ui.controls.FilteredDividerDecoration
import app.ui.util.ErrorMessages
import app.guidance.GuidanceType
import insets.setupEdgeToEdge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.settings.mapping.toConfig
import app.insights.model.InsightsSettingsProductViewData
import app.insights.model.SharedAccountsData
import nb.features.pfm.R
import org.koin.android.ext.android.getKoinScope
import pfm.data.PeriodMode
import pfm.data.PeriodSettings
import app.insights.PfmInsightsPresenter
import app.bank.logo.ProductHelpers
import insights2.ItemToggleCallback
import insights2.SalaryDayFragment
import insights2.SharedAccountsFragment
import insights2.SharedAccountsView
import app.actions.ActionDispatcher
import app.ui.listeners2.LambdaHandler
import faq.model.common.uitoolkit.R as UiToolkitR

class InsightsSettingsFragment : HeaderOverlapFragment<SharedAccountsView, PfmInsightsPresenter>(), SharedAccountsView, ScreenInfo {
    /**
     * The adapter and layout manager are unsynchronized lazies held by the fragment, not by the
     * view, so the same instances are reattached on each onCreateView and must only be touched
     * from the main thread.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    val adapter get() = adapterLazy.value
    private val layoutManagerLazy = lazy(LazyThreadSafetyMode.NONE) { createLayoutManager() }
    /**
     * Non-null only between onCreateView and onDestroyView; setExpanded, showMessage and
     * onDestroyView throw IllegalStateException when it is null.
     */
    var binding: InsightsSettingsBinding? = null
    /**
     * Read by onPrepareMenu to enable the save item; written by setEnabled2 and restored from the
     * saved state in onViewCreated.
     */
    var saveButtonEnabled: Boolean = false

    /**
     * Each argument is resolved from the fragment's Koin scope by the parameter type it is passed
     * to.
     */
    override fun createPresenter() = PfmInsightsPresenter(
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to adapter, so the adapter is created here, before any view
        // exists.
        adapter.clear()
        // The salary day picker returns its choice under this key; with this fragment as lifecycle
        // owner, the listener is dropped when the fragment is destroyed, and the result bundle
        // goes unread straight to daySelected.
        parentFragmentManager.setFragmentResultListener(
            "day_picker_request_key",
            this
        ) { _, b: Bundle ->
            (presenter as PfmInsightsPresenter).daySelected(b)
        }
        val settingsPresenter = presenter as PfmInsightsPresenter
        // Guidance counters grow only on a fresh creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            settingsPresenter.guidanceUtil.incrementCount(GuidanceType.INSIGHTS_SETTINGS_GUIDANCE)
            settingsPresenter.guidanceUtil.incrementCount(GuidanceType.INSIGHTS_SHARED_ACCOUNTS_GUIDANCE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.insights_settings_fragment, container, false)
        val b = InsightsSettingsBinding.bind(view)
        b.insightsSettingsListView.adapter = adapter
        b.insightsSettingsListView.layoutManager = layoutManagerLazy.value
        // The predicate passed last decides, per item, whether a divider is drawn after it.
        b.insightsSettingsListView.addItemDecoration(
            FilteredDividerDecoration(
                b.insightsSettingsListView.context,
                UiToolkitR.drawable.divider_regular
            ) { LambdaHandler(11, presenter).invoke(it) as Boolean })
        b.insightsSettingsListView.tag = "InsightsSettingsView"
        // Only the bottom system inset becomes padding, so the last row can scroll clear of the
        // navigation bar while the other paddings stay as set.
        b.insightsSettingsListView.setupEdgeToEdge(getKoinScope().get()) { view, insets ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
        }

        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner at RESUMED, the save item exists only while the view is
        // resumed; invalidateOptionsMenu in setEnabled2 makes onPrepareMenu re-read
        // saveButtonEnabled.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.insights_settings_menu, menu)
                }

                override fun onPrepareMenu(menu: Menu) {
                    menu.findItem(R.id.insights_settings_save).isEnabled = saveButtonEnabled
                }

                override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
                    R.id.insights_settings_save -> {
                        save()
                        true
                    }
                    else -> false
                }
            },
            viewLifecycleOwner, Lifecycle.State.RESUMED
        )
        // Restored before the menu is next prepared, so a rotated screen keeps the save item's
        // enabled state.
        if (savedInstanceState != null) {
            saveButtonEnabled = savedInstanceState.getBoolean(KEY_SAVE_BUTTON_ENABLED)
        }
        val appBar = appBarViewModel
        appBar.setSubtitleIds(UiToolkitR.string.G_Settings, 0)
        appBar.showActionsSecondary()
        appBar.showCloseButton()
        appBar.hideSearch(false)

        val settingsPresenter = presenter as PfmInsightsPresenter
        // isLoaded is set right after subscribing, before any result arrives, so a recreated view
        // takes the else branch instead of starting a second load.
        if (!settingsPresenter.isLoaded) {
            // With periodState cleared, save skips the period until a new state is set.
            settingsPresenter.periodState = null
            val items = settingsPresenter.items
            items.clear()
            // The stored settings are reduced to their period and wrapped as a one-item
            // observable, so onPeriodLoaded sees the period before it joins the list.
            val periodItems = settingsPresenter.settingsRepository.getPeriodSettings()
                .map { it.period }
                .doOnSuccess { settingsPresenter.onPeriodLoaded(it) }
                .flattenAsObservable { listOf(it) }
            items.clear()
            val filter = ProductHelpers.wrapVariant(settingsPresenter.config)
            val repository = settingsPresenter.insightsRepository
            // Products passing the config's variant filter are zipped with the custom-ownership
            // products keyed by id, so createProductItems can tell which rows are shared.
            val products = ProductHelpers.fetchFilteredProviders(repository, { filter(it) as Boolean }, false).toList()
            val sharedProducts = ProductHelpers.filterProviders(repository) { product: app.product2.TinkProduct -> product.hasCustomOwnership() }
                .toMultimap { it.id }
            val productItems = Single.zip(products, sharedProducts) { list, shared ->
                settingsPresenter.createProductItems(list, shared)
            }
                .doOnSuccess { settingsPresenter.onProductsLoaded(it) }
                .flattenAsObservable { it }
            // concatEager subscribes to both sources at once but emits in list order, so the
            // period entry comes first, followed by the product rows. Any error from either source
            // goes to onLoadingFailed, and no items are delivered.
            val disposable = Observable.concatEager(listOf(periodItems, productItems))
                .toList()
                .doOnSubscribe { settingsPresenter.onLoadingStarted() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settingsPresenter.onItemsLoaded(it) }, { settingsPresenter.onLoadingFailed(it) })
            // The subscription belongs to the presenter, so its lifetime follows the presenter
            // rather than the view.
            settingsPresenter.disposables.add(disposable)
            settingsPresenter.isLoaded = true
        } else {
            (settingsPresenter.view as SharedAccountsView).showProducts(settingsPresenter.displayedItems())
        }
    }

    /**
     * Writes only what differs from the originally loaded values and reports the outcome to the
     * presenter on the main thread.
     */
    private fun save() {
        val settingsPresenter = presenter as PfmInsightsPresenter
        val settingsEvent = CustomData()
        val periodEvent = CustomData()
        val items = settingsPresenter.items
        // Example: A included and was excluded, B excluded and was included, C still included but
        // its shared flag toggled. That gives changed 3, added 1, removed 1 and selected 2 (A and
        // C).
        val changedProducts = items.filterIsInstance<InsightsSettingsProductViewData>()
            .filterNot { it.isIncluded == it.isIncludedOriginally && it.isSharedAccount == it.isSharedAccountOriginally }
        val removedCount = items.filterIsInstance<InsightsSettingsProductViewData>()
            .filter { !it.isIncluded && it.isIncludedOriginally }.size
        val addedCount = items.filterIsInstance<InsightsSettingsProductViewData>()
            .filter { it.isIncluded && !it.isIncludedOriginally }.size
        val selectedCount = items.filterIsInstance<InsightsSettingsProductViewData>()
            .filter { it.isIncluded }.size
        // putInt takes the value first and the key second; one update completable is built per
        // changed product.
        val saveProducts = if (changedProducts.isNotEmpty()) {
            settingsEvent.putString("wa_insight_settings_event", "save")
            settingsEvent.putInt(selectedCount, "wa_insight_accounts_selected")
            settingsEvent.putInt(changedProducts.size, "wa_insight_accounts_difference")
            settingsEvent.putInt(addedCount, "wa_insight_accounts_added")
            settingsEvent.putInt(removedCount, "wa_insight_accounts_removed")
            changedProducts.map { product ->
                settingsPresenter.insightsRepository.updateProductSettings(
                    product.productId,
                    product.toConfig()
                )
            }
        } else {
            emptyList<Completable>()
        }
        val periodState = settingsPresenter.periodState
        // The period is only saved when its type or the chosen salary day changed
        val savePeriod = if (periodState != null &&
            (periodState.period.isCalendar != periodState.period.wasCalendar ||
                periodState.salaryDay.isEnabled && periodState.day != periodState.initialDay)
        ) {
            requireNotNull(periodState)
            periodEvent.putString(
                "wa_insight_tracking_period",
                if (periodState.period.isCalendar) "calendar" else "salary"
            )
            val state = requireNotNull(settingsPresenter.periodState)
            // A calendar period maps to MONTHLY and a salary period to CUSTOM, and both keep
            // state.day; the saved value is dropped by ignoreElement.
            val settings = PeriodSettings(
                if (state.period.isCalendar) PeriodMode.MONTHLY else PeriodMode.CUSTOM,
                state.day
            )
            settingsPresenter.settingsRepository.savePeriodSettings(settings).ignoreElement()
        } else {
            Completable.complete()
        }
        // All writes run concurrently. trackSave runs before onSaved and only after every write
        // has completed, while the first error goes to onSaveFailed. With no changes, the merge
        // holds only an already completed source, so both still run.
        val disposable = Completable.merge(saveProducts + savePeriod)
            .doOnSubscribe { settingsPresenter.onSaveStarted() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { settingsPresenter.trackSave(settingsEvent, periodEvent) }
            .subscribe({ settingsPresenter.onSaved() }, { settingsPresenter.onSaveFailed(it) })
        settingsPresenter.disposables.add(disposable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onViewCreated when the view is recreated.
        outState.putBoolean(KEY_SAVE_BUTTON_ENABLED, saveButtonEnabled)
        super.onSaveInstanceState(outState)
    }

    override fun showTitle(text: String?) {
        // Shows the text as an error snackbar anchored to the fragment's view, formatted through
        // the default error string.
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.error()
        snackbar.text = ErrorMessages.format(UiToolkitR.string.error_default, requireContext(), text)
        snackbar.show()
    }

    override fun setLoading(isLoading: Boolean) {
        appBarViewModel.showBusyIndicator(isLoading, false)
    }

    override fun setExpanded(isExpanded: Boolean) {
        (binding ?: throw IllegalStateException()).insightsSettingsWaitView.isVisible = isExpanded
    }

    // The screen has no pull-to-refresh of its own: a refresh shows the same wait view as a load.
    override fun setRefreshing(isRefreshing: Boolean) {
        setExpanded(isRefreshing)
    }

    override fun onCleared() {
        // Does nothing when no view binding exists.
        binding?.insightsSettingsErrorView?.isVisible = false
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * The error view stays visible until onCleared hides it.
     */
    override fun showMessage(text: String?) {
        val b = binding ?: throw IllegalStateException()
        val message = ErrorMessages.format(UiToolkitR.string.error_default, requireContext(), text)
        b.insightsSettingsErrorView.apply {
            setErrorLabel(message)
            isVisible = true
        }
    }

    override fun setEnabled2(isEnabled: Boolean) {
        saveButtonEnabled = isEnabled
        // With no activity attached, only the flag changes; the menu picks it up the next time it
        // is prepared.
        activity?.invalidateOptionsMenu()
    }

    override fun showEmptyState() {
        // An empty result under this key tells the parent, then the screen closes itself by
        // popping the back stack.
        parentFragmentManager.setFragmentResult("request_insights_settings_key", bundleOf())
        parentFragmentManager.popBackStack()
    }

    override fun showTitleRes(position: Int) {
        // Redraws the single row at the given adapter position; the shared-account toggle uses it.
        adapter.notifyItemChanged(position)
    }

    override fun showCount(count: Int) {
        // Opens the salary day picker with count preselected; the chosen day comes back through
        // the listener registered in onCreate.
        SalaryDayFragment().apply {
            arguments = bundleOf("request_preselected_day" to count)
        }
            .show(parentFragmentManager, null)
    }

    override fun showProducts(items: List<Any>) {
        // Replaces the whole list and redraws every row.
        adapter.apply {
            setItems(items)
            notifyDataSetChanged()
        }
    }

    private fun createLayoutManager() = LinearLayoutManager(activity)

    private fun createAdapter() = ActionDispatcher(17, this).invoke() as ItemAdapter

    override fun getCategory(): String {
        // Screen path reported through ScreenInfo.
        return "/insights/settings"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun onDestroyView() {
        // The list drops its adapter and layout manager because both outlive the view and are
        // attached again on the next onCreateView. Calling this without a binding throws.
        binding?.let {
            it.insightsSettingsListView.layoutManager = null
            it.insightsSettingsListView.adapter = null
            this.binding = null
        } ?: throw IllegalStateException()
        super.onDestroyView()
    }

    /**
     * The toggle callback travels to the dialog as a Parcelable entry in its arguments, next to
     * the shared products list.
     */
    override fun showSharedAccounts(sharedAccountsData: ArrayList<SharedAccountsData>) {
        val listener = object : ItemToggleCallback {
            // Sets the flag on every item with this id in the full list, then redraws the matching
            // rows at their index in displayedItems, which can differ from their index in items.
            // Last, it recomputes the save state so the menu follows the change.
            override fun onToggle(productId: String, checked: Boolean) {
                val settingsPresenter = presenter as PfmInsightsPresenter
                settingsPresenter.items.filterIsInstance<InsightsSettingsProductViewData>()
                    .filter { it.productId == productId }
                    .forEach { it.isSharedAccount = checked }
                settingsPresenter.displayedItems().filterIsInstance<InsightsSettingsProductViewData>()
                    .filter { it.productId == productId }
                    .forEach { settingsPresenter.view.showTitleRes(settingsPresenter.displayedItems().indexOf(it)) }
                settingsPresenter.updateSaveState()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }
        val arguments = Bundle().apply {
            putParcelableArrayList("shared_products_extra", sharedAccountsData)
            putParcelable("shared_products_listener_extra", listener)
        }
        val sharedAccountsFragment = SharedAccountsFragment().apply {
            this.arguments = arguments
        }
        sharedAccountsFragment.show(parentFragmentManager, null)
    }

    companion object {
        /**
         * Bundle key for saveButtonEnabled, written in onSaveInstanceState and read in
         * onViewCreated.
         */
        const val KEY_SAVE_BUTTON_ENABLED = "key_save_button_enabled"
    }
}
