/*
 * Lists the user's received e-invoice proposals, reloads them on pull, and opens one for review.
 * onViewCreated sets up the list and pull-to-refresh, registers the presenter on its RxBus and
 * starts a load. The presenter answers through the ProposalListView methods, which switch the LCE
 * container between loading, content, empty and error and turn refreshing on or off. Choosing an
 * item starts EinvoiceActivity for a result, and onActivityResult turns the returned code and
 * message into a snackbar or a confirmation dialog. onDestroyView undoes the registration and
 * drops the pending load.
 */
package app.einvoice4

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.compose.core.KoinScopes
import app.data.finance.FinanceRepository
import app.common.bus.RxBus
import app.einvoice.subscription.ReceiverProposalPresenter
import app.fragment.BaseMvpFragment
import app.identity.AccountInfo
import app.identity.ReceiverProposal
import app.ui.einvoice.EinvoicesFragmentBinding
import app.ui.holders.DoubleTextItemHolder
import app.ui2.CaptureResultAdapter
import app.dialogs.DialogFactory
import mvp.Presenter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.einvoicemanagement.view.EinvoiceActivity
import com.cydalia.ncc.SnackbarBuilder
import ui.controls.FilteredDividerDecoration

class ProposalListFragment : BaseMvpFragment<ProposalListView, ReceiverProposalPresenter>(), ProposalListView, ScreenInfo {
  private lateinit var proposalsListAdapter: ItemAdapter

  private var binding: EinvoicesFragmentBinding? = null

  /**
   * Throws IllegalStateException outside the window between onCreateView and onDestroyView.
   */
  fun getBinding(): EinvoicesFragmentBinding = binding ?: throw IllegalStateException()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = getBinding()
    binding.list.addItemDecoration(
      FilteredDividerDecoration(
        requireContext(), R.drawable.divider_regular,
        { true })
      )
    binding.list.layoutManager = LinearLayoutManager(requireContext())
    // Rows are registered as AccountInfo, but a click casts the item to ReceiverProposal, so every
    // item passed to showProposals must be a ReceiverProposal.
    proposalsListAdapter = ItemAdapter(AdapterRegistry().also { registry ->
      registry.registerProgrammatic(AccountInfo::class.java, DoubleTextItemHolder::class.java)
      registry.setClickListener(AccountInfo::class.java,
        SingleShotBinder<AccountInfo> { _, item -> openProposal(item as ReceiverProposal) })
    })
    binding.list.adapter = proposalsListAdapter
    binding.list.tag = "proposals"

    val refreshLayout = binding.refreshLayout
    // Pull-to-refresh stays off until the first load reports content, empty or error; showLoading
    // turns it off again.
    refreshLayout.isEnabled = false
    // CallbackAdapter logs the pull and reloads through the presenter. It clears the spinner at
    // once rather than when the load finishes.
    refreshLayout.setOnRefreshListener(CallbackAdapter(this, binding))

    with(presenter as ReceiverProposalPresenter) {
      // Inside with, this is the presenter. The check avoids a second registration when the view
      // is recreated, and it pairs with the unregister in onDestroyView.
      if (!rxBus.isRegistered(this)) {
        rxBus.register(this)
      }
      loadReceiverProposals()
    }
  }

  override fun createPresenter(): ReceiverProposalPresenter {
    val koinScope1 = KoinScopes.getKoinScope(this)
    val koinScope2 = KoinScopes.getKoinScope(this)
    return ReceiverProposalPresenter(
      einvoiceService = koinScope1.get<FinanceRepository>(
        qualifier = null,
        parameters = null
      ),
      rxBus = koinScope2.get<RxBus>(qualifier = null, parameters = null)
    )
  }

  /**
   * Replaces the whole list with the given items.
   */
  override fun showProposals(einvoices: List<AccountInfo>) {
    getBinding().container.setState(LceContainerLayout.ViewState.CONTENT)
    getBinding().refreshLayout.isEnabled = true
    proposalsListAdapter.clear()
    proposalsListAdapter.addAll(einvoices)
    proposalsListAdapter.notifyDataSetChanged()
  }

  override fun onDestroyView() {
    (presenter as ReceiverProposalPresenter).run {
      if (rxBus.isRegistered(this)) {
        rxBus.unregister(this)
      }
      // Disposing and clearing the subscription means a load that is still running no longer
      // delivers to this view.
      proposalsSubscription?.dispose()
      proposalsSubscription = null
    }
    binding = null
    super.onDestroyView()
  }

  override fun showError() {
    val binding = getBinding()
    binding.container.setState(LceContainerLayout.ViewState.ERROR)
    binding.refreshLayout.isEnabled = true
  }

  override fun showEmpty() {
    val binding = getBinding()
    binding.empty.setEmptyLabel(resources.getString(R.string.Einvoice_proposals_empty))
    binding.container.setState(LceContainerLayout.ViewState.EMPTY)
    binding.refreshLayout.isEnabled = true
  }

  override fun showLoading() {
    val binding = getBinding()
    binding.container.setState(LceContainerLayout.ViewState.LOADING)
    binding.refreshLayout.isEnabled = false
  }

  override fun openProposal(einvoice: ReceiverProposal) {
    val intent = Intent(
      requireContext(), EinvoiceActivity::class.java
    ).apply {
      // The same code is sent as an extra and used as the request code that onActivityResult
      // checks. The proposal goes under the key that ProposalDetailFragment reads.
      putExtra("einvoice_request_code", 6546)
      putExtra("einvoice_proposal", einvoice)
    }
    Analytics.trackScreen("Proposal")
    startActivityForResult(intent, 6546)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only results from this request that carry the message extra enter here. Code 2236 shows the
    // message in a snackbar, 4456 and 4551 show it in a confirmation dialog with the ok icon, and
    // any other code is ignored.
    if (requestCode == 6546 && data != null
      && data.hasExtra("einvoice_proposal_response")
    ) {
      if (resultCode == 2236) {
        SnackbarBuilder(view, 0).apply {
          reset()
          text = data.getStringExtra("einvoice_proposal_response")
        }.show()
        return
      }
      if (resultCode != 4456 && resultCode != 4551) {
        return
      }
      val response = data.getStringExtra("einvoice_proposal_response")
      if (response != null) {
        val iconRes = R.drawable.uitk_ok
        val dialog = DialogFactory.newCheckedInstance(response, "text", response, "text")
        val dialogArguments = CaptureResultAdapter.createBundle("dialog_icon", "dialog_text",
            response, iconRes)
        dialogArguments.putString("confirmation_dialog_request_key", null)
        dialog.arguments = dialogArguments
        dialog.show(parentFragmentManager, "confirmation_dialog")
        return
      }
      return
    }
    // Reached when the request code differs or the message extra is missing; only code 2386 then
    // shows the general error snackbar.
    if (resultCode != 2386) {
      return
    }
    SnackbarBuilder(view, 0).apply {
      reset()
      setText(R.string.error_general)
    }.show()
  }

  override fun getText2(): CharSequence?  = null

  override fun getCategory(): String = "/einvoice-management/proposed"

  override fun getUrl(): String? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = EinvoicesFragmentBinding.inflate(inflater, container)
    return getBinding().root
  }
}
