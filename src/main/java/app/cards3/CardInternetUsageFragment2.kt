/*
 * Shows a card's internet-usage permission levels as a checkable list and lets the user confirm a
 * change through CardPermissionPresenter. onCreateView builds the view binding by hand and wires
 * the list and the confirm button. onViewCreated then reads "card_id" and asks the presenter to
 * load the card. The presenter calls back through the CardPermissionView methods to show progress,
 * the levels, load failures, save errors and confirmation or discard dialogs. All view access goes
 * through requireBinding, so these callbacks must arrive between onCreateView and onDestroyView,
 * which clears binding again.
 */
package app.cards3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.fragment.BaseMvpFragment
import app.card2.CardInternetUsage
import app.cards2.CardPermissionPresenter
import cardui.CardInternetUsageHelp
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.SnackbarBuilder
import databinding.CardInternetUsageBinding
import ui.controls.FilteredDividerDecoration
import app.common.features.FeatureFlags
import fragments.navigateBack
import faq.model.common.uitoolkit.NbDialogFragment
import fragments.showConfirmationDialog
import app.ui.padding2.EdgeToEdge
import insets.setupEdgeToEdge
import app.cards2.CardPermissionView
import nb.features.cards.R
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as UiR
import org.koin.android.ext.android.get
import app.cards.ui.CheckableDoubleTextViewHolder
import app.cards.ui.ShieldItem
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.analytics2.Tracker
import app.ui6.bind
import androidx.activity.addCallback

class CardInternetUsageFragment2 : BaseMvpFragment<CardPermissionView, CardPermissionPresenter>(), CardPermissionView,
  ScreenInfo {

  /**
   * Set in onCreateView and set back to null in onDestroyView, so it is non-null only while the
   * fragment has a view.
   */
  var binding: CardInternetUsageBinding? = null

  val featureFlags: FeatureFlags = get()

  /**
   * Each ShieldItem is drawn with the ncc_double_text_select layout in a
   * CheckableDoubleTextViewHolder and bound by a ShieldItemBinder that holds this fragment; the
   * same adapter instance is attached to every new RecyclerView.
   */
  val shieldAdapter = ItemAdapter(
    AdapterRegistry().apply {
      register(ShieldItem::class.java, NccR.layout.ncc_double_text_select, CheckableDoubleTextViewHolder::class.java)
      setBinder(ShieldItem::class.java, ShieldItemBinder(this@CardInternetUsageFragment2))
    }
  )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    appBarViewModel.apply {
      showNavigationIcon()
      showCloseButton(enableClickCallback = true)
      setSubtitleIds(UiR.string.Cards_CardSettings_InternetUse, 0)
    }

    setupEdgeToEdge(this, featureFlags)

    // A missing "card_id" argument fails fast with IllegalArgumentException before any load
    // starts.
    val cardId: String = arguments?.getString("card_id")
      ?: throw IllegalArgumentException("Missing cardId argument")

    (presenter as CardPermissionPresenter).loadCard(cardId, true)
  }

  override fun showEcomUpdateError() {
    // Progress is hidden first so the error snackbar does not appear next to a running spinner.
    hideLoading()
    val snackbar = SnackbarBuilder(view, 0)
    snackbar.asError()
    snackbar.setMessage(UiR.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
    snackbar.show()
  }

  /**
   * With show true, only the app bar progress starts and the method returns; with false, the
   * content container is hidden and the wait indicator shown.
   */
  override fun setLoading(show: Boolean) {
    if (show) {
      appBarViewModel.showProgress(true, false)
      return
    }
    requireBinding().contentContainer.visibility = View.GONE
    requireBinding().waitIndicator.visibility = View.VISIBLE
  }

  override fun createPresenter(): CardPermissionPresenter {
    return CardPermissionPresenter(get())
  }

  override fun getCategory(): String = "/finances/cards/online-usage-ecom"

  override fun getText2(): CharSequence? =
    null

  override fun showPermissions(
    eCommerceShields: List<CardInternetUsage.CardInternetUsageHelp>,
    selected: CardInternetUsage.CardInternetUsageHelp
  ) {
    requireBinding().contentContainer.visibility = View.VISIBLE

    // Only the entry that is the same instance as selected is checked; for example, selected
    // PARTIALLY_PERMITTED in [PERMITTED, PARTIALLY_PERMITTED, NOT_PERMITTED] gives checked flags
    // false, true, false.
    val items = eCommerceShields.map {
      ShieldItem(it, it === selected)
    }
    shieldAdapter.apply {
      // setItems replaces the whole list, and notifyDataSetChanged redraws every row.
      setItems(items)
      notifyDataSetChanged()
    }
  }

  /** The card loaded again: the load error goes away. */
  override fun clearError() {
    requireBinding().cardShieldLoadError.visibility = View.GONE
  }

  /** The card now holds [permission] after an update: it is shown as the chosen level. */
  override fun showPermission(permission: CardInternetUsage.CardInternetUsageHelp) {
    hideLoading()
    // After an update, the list is rebuilt from these three levels in this fixed order rather than
    // from the list the presenter loaded.
    showPermissions(
      listOf(
        CardInternetUsage.CardInternetUsageHelp.PERMITTED,
        CardInternetUsage.CardInternetUsageHelp.PARTIALLY_PERMITTED,
        CardInternetUsage.CardInternetUsageHelp.NOT_PERMITTED
      ),
      permission
    )
  }

  fun requireBinding(): CardInternetUsageBinding {
    // Throws if called before onCreateView or after onDestroyView.
    return binding ?: throw IllegalStateException()
  }

  override fun showFailure() {
    hideLoading()
    requireBinding().cardShieldLoadError.visibility = View.VISIBLE
  }

  override fun showShieldConfirmationDialog(eCommerceShield: CardInternetUsage.CardInternetUsageHelp) {
    hideLoading()
    // The chosen level's name is sent as the event value before the dialog opens.
    Tracker.trackEvent("card-online-usage-ecom-confirm", InteractionEvent.ComponentType.BUTTON, eCommerceShield.name)
    // When the dialog runs this lambda, the level chosen at the time of the call goes to the
    // presenter's onConfirm.
    showConfirmationDialog {
      (presenter as CardPermissionPresenter).onConfirm(eCommerceShield)
    }
  }

  fun navigateToHelp() {
    CardInternetUsageHelp.navigate(this, "card-online-usage-ecom")
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Registered with this fragment as lifecycle owner, so the back callback is active only while
    // the fragment is started and is removed when it is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this) { onBackClicked() }
  }

  override fun setPermissionChanged(enabled: Boolean) {
    // The presenter drives this, enabling confirm only while it reports a change.
    requireBinding().confirm.isEnabled = enabled
  }

  override fun getUrl(): String? =
    null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.card_internet_usage_shield_fragment, container, false)
    // Each required child is looked up in turn while id keeps the last id tried, so when a lookup
    // fails, the exception below names exactly the first missing view.
    var id = R.id.card_internet_usage_scroll_view
    val scrollView = ViewBindings.findChildViewById<ScrollView>(view, id)
    if (scrollView != null) {
      val root = view as FrameLayout
      id = R.id.card_shield_load_error
      val cardShieldLoadError = ViewBindings.findChildViewById<NccError>(view, id)
      if (cardShieldLoadError != null) {
        id = R.id.confirm
        val confirm = ViewBindings.findChildViewById<NccButton>(view, id)
        if (confirm != null) {
          id = R.id.content_container
          val contentContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
          if (contentContainer != null) {
            id = R.id.shields_recyclerview
            val shieldsRecyclerview = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (shieldsRecyclerview != null) {
              id = R.id.wait_indicator
              val waitIndicator = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
              if (waitIndicator != null) {
                // root is passed twice, once as the binding root and once as the FrameLayout
                // field.
                binding = CardInternetUsageBinding(
                  root,
                  scrollView,
                  root,
                  cardShieldLoadError,
                  confirm,
                  contentContainer,
                  shieldsRecyclerview,
                  waitIndicator
                )

                // Clicks are forwarded to the presenter's onConfirmClicked.
                requireBinding().confirm.bind { (presenter as CardPermissionPresenter).onConfirmClicked() }

                requireBinding().shieldsRecyclerview.layoutManager =
                  LinearLayoutManager(this@CardInternetUsageFragment2.context)
                requireBinding().shieldsRecyclerview.adapter = this@CardInternetUsageFragment2.shieldAdapter
                // The filter lambda returns true for every argument.
                requireBinding().shieldsRecyclerview.addItemDecoration(
                  FilteredDividerDecoration(requireContext(), UiR.drawable.divider_regular) { _ -> true }
                )

                // Insets go to the scroll view, and the callback returns false for every call.
                EdgeToEdge.applyInsets(requireBinding().cardInternetUsageScrollView, featureFlags) { _, _, _ -> false }

                return requireBinding().root
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, and id then holds that view's id.
    val message = "Missing required view with ID: " + view.resources.getResourceName(id)
    throw NullPointerException(message)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared after super so no views are held once the view hierarchy is gone.
    binding = null
  }

  /**
   * Stops both the app bar progress and the wait indicator.
   */
  fun hideLoading() {
    appBarViewModel.showProgress(false, false)
    requireBinding().waitIndicator.visibility = View.GONE
  }

  /**
   * The chosen permission is not saved yet: asks before leaving; "Discard" leaves, "Cancel" stays.
   */
  override fun showDiscardChangesDialog() {
    NbDialogFragment.show(
      this,
      UiR.string.Cards_Household_CardSettings_Changes_Not_Saved,
      UiR.string.Cards_Household_CardSettings_Sure_Continue,
      UiR.string.G_Discard,
      UiR.string.G_Cancel,
    )
    // The listener on the parent fragment manager waits for the "NbDialog" result; only a true
    // KEY_POSITIVE answer navigates back, and any other answer keeps the user on this screen.
    parentFragmentManager.setFragmentResultListener("NbDialog", this) { _, result ->
      if (result.getBoolean(NbDialogFragment.KEY_POSITIVE)) {
        navigateBack()
      }
    }
  }

  override fun close() {
    navigateBack()
  }

  fun onBackClicked() {
    // The event carries no value, and navigation back follows unconditionally.
    Tracker.trackEvent("card-online-usage-ecom-back", InteractionEvent.ComponentType.BUTTON, null)
    navigateBack()
  }
}
