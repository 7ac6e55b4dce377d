/*
 * An MVP fragment that lists beneficiaries with a search field. createPresenter builds a
 * BeneficiarySearchPresenter, which calls back into this view through the BeneficiaryListView
 * methods (loading, listing, errors, opening details). onCreateView binds the views by hand into
 * binding, builds the item adapter once per fragment instance and routes typed search text to the
 * presenter. onViewCreated sets up the app bar, adds an "add" menu action when write permission is
 * held, resets the presenter and starts a load. onDestroyView drops the binding, so view callbacks
 * that call requireBinding throw until the next onCreateView.
 */
package nb.features.beneficiaries.view

import adapter.HeaderFactory
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import adapter.SingleShotBinder
import app.analytics2.ScreenInfo
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import app.beneficiary.BeneficiaryDetailsFragment
import app.beneficiary.BeneficiaryItemBinder
import app.beneficiary.BeneficiaryListView
import app.beneficiary.EmptyItemBinder
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import core.AppRoute
import app.ui6.DebouncedClickListener
import app.ui6.ResourceStringProvider
import app.ui6.SearchTextWatcher
import app.payments.beneficiary.BeneficiaryDetailsFragment as CrossBorderBeneficiaryDetailsFragment
import app.ui.lists.InputFieldsBinding
import app.ui.lists.ListLoadingBinding
import app.common.features.FeatureFlags
import app.ui.padding2.EdgeToEdge
import androidx.core.view.MenuProvider
import address.Beneficiary
import address.BeneficiaryType
import address.EmptyStatus
import mvp.Presenter
import app.menu2.NavbarAction as NavbarMenu
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.beneficiaries.R
import org.koin.android.ext.android.get
import permissions.UserAuthorisationPermissions
import beneficiary.BeneficiarySearchPresenter
import adapters.AdapterRegistries
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.util.ErrorMessages
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import ui.controls.FilteredDividerDecoration
import ui.controls.ClickListenerLifecycleObserver as NavbarAction

class ContactListFragment : BaseMvpFragment<BeneficiaryListView, BeneficiarySearchPresenter>(), BeneficiaryListView,
  ScreenInfo {

  /**
   * Non-null only from onCreateView until onDestroyView.
   */
  var binding: ListLoadingBinding? = null

  /**
   * Outlives the view: created only while null, so a recreated view gets the same adapter and its
   * items.
   */
  var adapter: ItemAdapter? = null

  /**
   * Resolved from Koin when the fragment object is constructed, not when it attaches.
   */
  val featureToggles: FeatureFlags = get()

  /**
   * requireContext throws if the fragment is not attached when this runs.
   */
  override fun createPresenter(): BeneficiarySearchPresenter {
    return BeneficiarySearchPresenter(
      get(),
      get(),
      ResourceStringProvider(requireContext().resources),
      get(),
      get()
    )
  }

  /**
   * The result code is ignored, so the list reloads after any return from the add-recipient
   * screen, including a cancel.
   */
  val recipientLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    (presenter as BeneficiarySearchPresenter).reload()
  }

  override fun getCategory(): String = "/payments/beneficiary-list"

  override fun getText2(): CharSequence? = null

  override fun getUrl(): String? = null

  /**
   * Throws IllegalArgumentException when called outside the onCreateView to onDestroyView window.
   */
  fun requireBinding(): ListLoadingBinding =
    binding ?: throw IllegalArgumentException("Required value was null.")

  override fun showEmptyState() {
    val binding = requireBinding()
    binding.activityIndicator.setVisibility(View.GONE)
    binding.recyclerView.setVisibility(View.VISIBLE)
  }

  /**
   * Appends rather than replaces: with 3 items held and 2 added, this notifies an insertion of 2
   * items starting at index 3.
   */
  override fun showAccounts(items: List<Any>) {
    adapter?.run {
      val size = this.items.size
      addAll(items)
      notifyItemRangeInserted(size, items.size)
    }
  }

  override fun clearItems() {
    adapter?.run {
      clear()
      notifyDataSetChanged()
    }
  }

  override fun hideContent() {
    requireBinding().recyclerView.setVisibility(View.GONE)
  }

  override fun hideEmptyState() {
    requireBinding().recyclerView.setVisibility(View.VISIBLE)
  }

  override fun showLoading() {
    val binding = requireBinding()
    binding.activityIndicator.setVisibility(View.VISIBLE)
    binding.recyclerView.setVisibility(View.GONE)
  }

  override fun hideLoading() {
    requireBinding().loadingView.setVisibility(View.GONE)
  }

  /**
   * Does nothing once the fragment is being removed or has no activity. Both branches pass the
   * beneficiary under "EXTRA_BENEFICIARY".
   */
  override fun openDetails(beneficiary: Beneficiary) {
    if (isRemoving) return

    val activity = activity ?: return
    // Both conditions are needed: with the flag off, a CROSS_BORDER beneficiary still opens the
    // default details fragment.
    if (featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && BeneficiaryType.CROSS_BORDER == beneficiary.paymentType) {
      val fragment = CrossBorderBeneficiaryDetailsFragment()
      fragment.arguments = Bundle().apply {
        putParcelable("EXTRA_BENEFICIARY", beneficiary)
      }
      FragmentTransactions.pushFragment(activity.supportFragmentManager, fragment)
      return
    }

    val fragment = BeneficiaryDetailsFragment()
    fragment.arguments = Bundle().apply {
      putParcelable("EXTRA_BENEFICIARY", beneficiary)
    }
    FragmentTransactions.pushFragment(activity.supportFragmentManager, fragment)
  }

  override fun showError(errorCode: String) {
    val snackbar = SnackbarBuilder(view, 0)
    snackbar.useErrorStyle()
    // UiToolkitR.string.error_default is passed along with errorCode to the message lookup.
    snackbar.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), errorCode)
    snackbar.show()
  }

  /**
   * The replacement is posted to the recycler's message queue, so it runs on a later UI pass.
   * Unlike showAccounts, it clears the adapter first.
   */
  override fun showRecipients(items: List<Any>) {
    requireBinding().contactListRecycler.post {
      adapter?.run {
        clear()
        addAll(items)
        notifyDataSetChanged()
      }
    }
  }

  /**
   * Launching through recipientLauncher is what triggers the reload when that screen returns.
   */
  override fun openAddRecipient() {
    recipientLauncher.launch(
      Intent(
        activity,
        AppRoute.RECIPIENT_ACTIVITY.targetClass()
      )
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    appBarViewModel.apply {
      reset()
      showBackButton()
      setSubtitleIds(UiToolkitR.string.Beneficiary_AddressBook_Title, 0)
    }
    // The add-new menu action exists only when this permission check passes.
    if (get<UserAuthorisationPermissions>().hasPermission(
        UserAuthorisationPermissions.Permission.BENEFICIARIES_WRITE, FeatureFlag.PAYMENT_BENEFICIARY_PERMISSIONS
      )
    ) {
      val addNewBeneficiaryAction = NavbarMenu(
        NavbarAction(
          UiToolkitR.drawable.add,
          UiToolkitR.string.Beneficiary_AddNew,
          viewLifecycleOwner.lifecycle,
          DebouncedClickListener { openAddRecipient() }
        )
      ) {
        refresh()
      }
      // Tying the provider to viewLifecycleOwner at STARTED removes the menu entry when the view
      // stops, so a recreated view does not add it twice.
      requireActivity().addMenuProvider(
        object : MenuProvider {
          // Returning false leaves every menu selection unconsumed by this provider.
          override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

          override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            addNewBeneficiaryAction.addToMenu(menu, requireContext())
          }
        },
        viewLifecycleOwner,
        Lifecycle.State.STARTED
      )
    }
    (presenter as BeneficiarySearchPresenter).run {
      // Resets the loaded state and the query before loading, so every new view starts from an
      // empty, unfiltered list with the loading state shown.
      loaded = false
      attachedView().showLoading()
      attachedView().clearItems()
      query = ""

      loadBeneficiaries(false)
    }
    // The beneficiary is removed from the arguments after it is read, so its details open once and
    // not again when the view is recreated.
    val args = arguments
    if (args != null) {
      val beneficiary = BundleCompat.getParcelable(args, "recipient_beneficiary", Beneficiary::class.java)
      if (beneficiary != null) {
        arguments?.remove("recipient_beneficiary")
        ((presenter as BeneficiarySearchPresenter).attachedView() as BeneficiaryListView).openDetails(beneficiary)
      }
    }
  }

  override fun refresh() {
    requireBinding().run {
      loadingView.setVisibility(View.GONE)
      contactListRecycler.setVisibility(View.VISIBLE)
    }
  }

  /**
   * The id variable always holds the last id looked up, so the exception at the end names the view
   * that was missing. For example, if loading_view is absent, the message names R.id.loading_view.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.contact_list_fragment, container, false)
    var id = R.id.contact_list_recycler
    val contactListRecycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
    if (contactListRecycler != null) {
      id = R.id.loading_view
      val loadingView = ViewBindings.findChildViewById(view, id) as NccActivityIndicator?
      if (loadingView != null) {
        id = R.id.search_input_field
        val searchView = ViewBindings.findChildViewById<View>(view, id)
        if (searchView != null) {
          val inputField = searchView as NccInputField
          binding = ListLoadingBinding(
            view as RelativeLayout,
            contactListRecycler,
            loadingView,
            InputFieldsBinding(inputField, inputField)
          )
          // Beneficiary rows use BeneficiaryItemBinder, EmptyStatus rows use EmptyItemBinder, and
          // a tap on a Beneficiary row calls openDetails.
          if (adapter == null) {
            val registry = AdapterRegistries.registerClassPair(
              KeyedSingleDetail::class.java,
              HeaderFactory::class.java,
              Beneficiary::class.java,
              BeneficiaryItemBinder::class.java
            )
            registry.registerProgrammatic(EmptyStatus::class.java, EmptyItemBinder::class.java)
            registry.setClickListener(
              Beneficiary::class.java,
              SingleShotBinder<Beneficiary> { _, it -> openDetails(it) }
            )
            adapter = ItemAdapter(registry)
          }
          val recyclerView = requireBinding().contactListRecycler
          recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
          recyclerView.adapter = adapter
          val root = requireBinding().root
          val searchField = requireBinding().searchInputField.inputField
          // Caps the search text at 50 characters.
          searchField.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
          // Returning false lets the field's default editor-action handling run after focus is
          // cleared.
          searchField.setOnEditorActionListener { _, _, _ ->
            root.clearFocus()
            false
          }
          // Each change to the text reaches the presenter through SearchTextWatcher.
          searchField.addTextWatcher(
            SearchTextWatcher { query -> (presenter as BeneficiarySearchPresenter).search(query) }
          )
          searchField.setHasBottomMargin(false)
          // A divider is drawn only for Beneficiary rows. A position past the list's end, or a
          // null adapter, gives no divider.
          recyclerView.addItemDecoration(
            FilteredDividerDecoration(
              requireContext(),
              UiToolkitR.drawable.divider_regular
            ) { position -> adapter?.items?.getOrNull(position) is Beneficiary }
          )
          EdgeToEdge.setupEdgeToEdge(
            requireBinding().root,
            featureToggles
          ) { _, _, _ -> false }
          return requireBinding().root
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  /**
   * Detaching the adapter before the binding is cleared keeps the retained adapter from holding on
   * to the destroyed RecyclerView.
   */
  override fun onDestroyView() {
    val recyclerView = requireBinding().contactListRecycler
    recyclerView.layoutManager = null
    recyclerView.adapter = null
    binding = null
    super.onDestroyView()
  }
}
