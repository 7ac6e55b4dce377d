/*
 * A summary step. On view creation it sets reason id 2 on the inner view model, builds the error
 * snackbar and renders summary rows. It also observes attachment URIs and headers. Confirming
 * copies the reason id and the items into saved state under "key_reason_id" and
 * "key_grounds_of_dispute_items", then sets the next reason id depending on whether disputes are
 * enabled. Going back sends the flow to the CONTACT_INFORMATION step.
 */
package nb.features.welleza.ui.groundsofdispute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import app.disputes.binding.SummaryBinding
import com.cydalia.ncc.SnackbarBuilder
import app.welleza.summary.BaseFragment
import disputebase.RowsRenderer
import app.welleza.summary.SummaryFragment
import app.welleza.ui.WelleZaViewModel
import fragmentlazy.OwnerStoreProducer
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import handlers.UrisHandler
import insets.setupEdgeToEdge
import insetsconfig.SummaryInsetsConfig
import nb.features.welleza.R
import submission.HeadersSubmitter
import viewmodelproducers.CreationExtrasProducer
import viewmodelproducers.ViewModelFactoryProducer

class GroundsOfDisputeSummaryFragment : SummaryFragment() {
  private val summaryRoute: String = "/card-dispute/grounds-of-reason-summary"

  private val viewModel: GroundsOfDisputeSummaryViewModel by ViewModelLazy(
    GroundsOfDisputeSummaryViewModel::class,
    OwnerStoreProducer(1, this),
    ViewModelFactoryProducer(this),
    CreationExtrasProducer(0, this)
  )
  /**
   * Set in onViewCreated. errorSnek throws IllegalStateException while this is null, so it must
   * not be read before the view exists.
   */
  private var summaryView: SnackbarBuilder? = null

  /** The summary page's error snackbar; set up when the view is created. */
  val errorSnek: SnackbarBuilder
    get() = summaryView ?: throw IllegalStateException("The summary view is not created")

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getViewModel().viewModel.updateReasonId(2)
    summaryView = SnackbarBuilder(view, 0).apply { setUp() }
    getViewModel().summary.observe(
      viewLifecycleOwner,
      RowsRenderer(2, this)
    )

  }

  @Suppress("UNCHECKED_CAST")
  override fun getState(): LiveData<BaseFragment.UiState> = getViewModel().stepState as LiveData<BaseFragment.UiState>

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return super.onCreateView(inflater, container, savedInstanceState).also {
      (binding as SummaryBinding).welleZaSummaryFragmentScrollView.setupEdgeToEdge(insetsHost, SummaryInsetsConfig(2))
    }
  }

  override val screenName: String get() = summaryRoute

  override fun observeViewModel() {
    getViewModel().attachmentUris.observe(
      viewLifecycleOwner, UrisHandler(3, this)
    )

    getViewModel().headers.observe(
      viewLifecycleOwner, HeadersSubmitter(1, this)
    )
  }

  @JvmName("requireViewModel")
  fun getViewModel(): GroundsOfDisputeSummaryViewModel = viewModel

  override fun onEverythingCorrect() {
    getViewModel().viewModel.let {
      // Both reasonId and items must be non-null here, or the !! operators throw a
      // NullPointerException.
      val reasonId: String = it.welleZaViewModel.reasonId.value!!
      it.state.set(
        "key_reason_id",
        reasonId
      )
      val welleZaViewModel = it.welleZaViewModel
      it.state.set(
        "key_grounds_of_dispute_items",
        welleZaViewModel.items.value!!
      )
      // isDisputeEnabled may return null, and the "== true" check treats null like false, giving
      // 1. Only a true result selects contact_info_for_disputes_summary.
      val answerId = if (welleZaViewModel.isDisputeEnabled() == true) R.id.contact_info_for_disputes_summary else 1
      it.updateReasonId(answerId)
    }
  }

  override fun onBackToSelection() {
    // Leaving the summary this way moves the shared view model to CONTACT_INFORMATION and does not
    // save the state written in onEverythingCorrect.
    getViewModel().viewModel.welleZaViewModel.goToStep(
      WelleZaViewModel.DisputeGrounds.CONTACT_INFORMATION
    )
  }
}
