/*
 * A form step for a dispute. It builds its binding by hand, checking each required child view, and
 * wires the continue button. It observes UI items, errors, upload progress and upload status.
 * Picker results are matched by request code to a request object kept in the view model's saved
 * state under "activity_request". That request is cleared, and on success the chosen URI or
 * amount-currency value is written back through updateItem. Two shared intents describe an image
 * pick and an openable-document pick limited to the view model's allowed MIME types.
 */
package nb.features.welleza.ui.groundsofdispute

import app.accessibility2.AccessibilityTextUtils
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import bindings.GroundsOfDisputeFormBinding
import com.cydalia.ncc.Banner
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import app.welleza.summary.BaseFragment
import app.callbacks3.AttachmentRequest
import app.callbacks3.CurrencySelectionRequest
import app.error.logging.PaddingInsetsApplier
import app.ui.listeners2.ActionLambda
import app.dispute.ui.ViewUpdateAction
import fragmentlazy.OwnerStoreProducer
import app.welleza.groundsofdispute.AmountAndCurrency
import app.welleza.groundsofdispute.FileInfo
import app.welleza.groundsofdispute.GroundsOfDisputeViewModel
import app.actions.ThunkAction2
import handlers.ErrorHandler
import app.transactions.ActionFunction
import insets.setupEdgeToEdge
import nb.features.welleza.R
import paramstate.ParamStateHandler
import app.ui6.ViewClickBinder
import viewmodelproducers.CreationExtrasProducer
import viewmodelproducers.ViewModelFactoryProducer
import java.util.Locale

class GroundsOfDisputeFormFragment : BaseFragment() {
  /**
   * Created through ViewModelLazy from the owner store, factory and creation-extras producers.
   * formViewModel returns this same instance.
   */
  internal val viewModel: GroundsOfDisputeViewModel by ViewModelLazy(
    GroundsOfDisputeViewModel::class,
    OwnerStoreProducer(1, this),
    ViewModelFactoryProducer(this),
    CreationExtrasProducer(0, this)
  )
  private lateinit var nccView: SnackbarBuilder
  /** The error banner on screen, kept so the next error (or its clearing) can dismiss it. */
  var errorBanner: Banner? = null
  val formResource = lazy(ActionFunction(1, this))

  companion object {
    val imagePickIntent =
      Intent(Intent.ACTION_PICK).apply { type = "image/*" }

    val documentPickIntent =
      Intent(Intent.ACTION_OPEN_DOCUMENT)
        .apply {
          type = "*/*"
          this.addCategory(Intent.CATEGORY_OPENABLE)
          putExtra(Intent.EXTRA_MIME_TYPES, GroundsOfDisputeViewModel.ALLOWED_MIME_TYPES)
        }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on every view creation, so the step view model's reason id is reset to 1 whenever this
    // form is shown again.
    formViewModel.stepViewModel.updateReasonId(1)
  }

  override fun getState(): LiveData<BaseFragment.UiState> {
    @Suppress("UNCHECKED_CAST")
    return formViewModel.stepStatus as LiveData<BaseFragment.UiState>
  }

  override val screenName: String get() {
    // Upper-casing with Locale.ROOT lets "card_stolen_or_lost" match as well. A null reason id
    // falls through to the general questions route.
    val reasonId = formViewModel.stepViewModel.reasonIdState.value?.uppercase(Locale.ROOT)
    return if (reasonId == "CARD_STOLEN_OR_LOST") {
      "/card-dispute/card-lost-or-stolen-questions"
    } else {
      "/card-dispute/grounds-of-reason-questions"
    }
  }

  /**
   * Each required child is looked up in turn, and id always holds the last one tried. If
   * header_text is missing, for example, id is R.id.header_text and the exception names that
   * resource. The root itself must be a ScrollView, which is passed as both the root and the
   * scroll view.
   */
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    val view = inflater.inflate(R.layout.grounds_of_dispute_form_fragment, container, false)
    var id = R.id.continue_button
    val continueButton = ViewBindings.findChildViewById<NccButton>(view, id)
    if (continueButton != null) {
      id = R.id.form_layout
      if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
        val scrollView = view as ScrollView
        id = R.id.header_text
        val headerText = ViewBindings.findChildViewById<TextView>(view, id)
        if (headerText != null) {
          id = R.id.questions_layout
          val questionsLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
          if (questionsLayout != null) {
            val binding = GroundsOfDisputeFormBinding(scrollView, continueButton, scrollView, headerText, questionsLayout)
            AccessibilityTextUtils.announceLater(binding.headerText)
            return binding
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // super.onCreateView builds the binding first, which is why the cast inside also can reach the
    // scroll view to apply insets.
    return super.onCreateView(inflater, container, savedInstanceState).also {
      (binding as GroundsOfDisputeFormBinding).scrollView.setupEdgeToEdge(insetsHost, PaddingInsetsApplier(0))
    }
  }

  override fun bindListeners() {
    ViewClickBinder.bind((binding as GroundsOfDisputeFormBinding).continueButton, ThunkAction2(5, this))
  }

  /**
   * Every observer is bound to viewLifecycleOwner, so each one stops when the view is destroyed,
   * not when the fragment is.
   */
  override fun observeViewModel() {
    formViewModel.uiItems.observe(
      viewLifecycleOwner) { ViewUpdateAction(1, this)(it) }

    formViewModel.errorSource.observe(
      viewLifecycleOwner,
      ErrorHandler(1, this)
    )

    formViewModel.uploadProgressLive.observe(
      viewLifecycleOwner) { ActionLambda(2, this)(it) }

    formViewModel.uploadStatus.observe(
      viewLifecycleOwner, ParamStateHandler(2, this)
    )
  }

  internal val formViewModel: GroundsOfDisputeViewModel get() = viewModel

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      100 -> {
        // If no request is stored, or it is not an AttachmentRequest, the result is dropped
        // without calling super.
        val itemId =
          formViewModel.savedStateHandle.get<Any?>("activity_request") as? AttachmentRequest
        itemId?.let {
          val uriFromResult = data?.dataString
          // A URI returned in the result intent wins. Otherwise the photoUri stored on the request
          // is used.
          val uri = uriFromResult ?: itemId.photoUri?.toString()
          // The request is cleared before the result code is checked, so a cancelled pick also
          // discards it.
          viewModel.clearActivityRequest()
          if (resultCode == Activity.RESULT_OK && uri != null) {
            val contentUri = Uri.parse(uri)
            val contentResolver = requireContext().contentResolver
            // A null cursor gives a null fileInfo, and the item is still updated with the URI.
            val c: Cursor? =
              contentResolver.query(contentUri, null, null, null, null)
            val fileInfo = c?.use {
              it.moveToFirst()

              // Note it's called "Display Name". This is provided by the document provider and not necessarily the filename
              val displayName: String = it.getString(
                it.getColumnIndex(
                  OpenableColumns.DISPLAY_NAME
                )
              )

              // Both columns are read from the first row only, after moveToFirst.
              val size: Long = it.getLong(
                it.getColumnIndex(
                  OpenableColumns.SIZE
                )
              )

              // An unknown MIME type is stored as an empty string.
              val fileExtension = contentResolver.getType(contentUri) ?: ""
              FileInfo(
                name = displayName,
                mimeType = fileExtension,
                size = size
              )
            }
            viewModel.updateItem(
              itemId = itemId.itemId,
              newValue = uri,
              fileInfo = fileInfo
            )
          }
        }
      }
      300 -> {
        val request =
          formViewModel.savedStateHandle.get<Any?>("activity_request") as? CurrencySelectionRequest
        request?.let {
          viewModel.clearActivityRequest()
          // Only result code 1001 updates the item. Any other code just clears the request.
          if (resultCode == 1001) {
            val amountAndCurrency = AmountAndCurrency.AmountAndCurrencyParser.parse(request.value)

            val currencyCode = data?.getStringExtra("EXTRA_CURRENCY").orEmpty()
            val amount = amountAndCurrency.amount
            // The amount comes from the request's earlier value and the currency from the result.
            // For example, amount 12.50 with extra "EUR" gives "12.50|EUR", and a missing extra
            // gives "12.50|".
            val fullValue = "$amount|$currencyCode"
            viewModel.updateItem(
              itemId = request.itemId,
              newValue = fullValue
            )
          }
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }
}
