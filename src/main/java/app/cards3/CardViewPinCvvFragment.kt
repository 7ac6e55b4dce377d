/*
 * Asks for a card's CVV before the PIN can be viewed. onViewCreated wires the CVV field, the
 * continue button and the retry view. Given a non-blank "extra_card_id", it then stores the id on
 * CardPinPresenter and starts loading the public key and the card. The presenter answers through
 * the CardPinCallbacks methods with progress, errors and the card header drawn in Compose, and
 * finally with showPinRequest, which opens CardViewPinFragment with the card id, the entered CVV
 * and the public key. A "request_key_cvv_error" fragment result routes a CVV error back to the
 * presenter.
 */
package app.cards3

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import app.fragment.BaseMvpFragment
import app.card2.Card
import app.card2.CardPinPublicKey
import app.cards2.CardPinPresenter
import app.card.display.CardProducts
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import databinding.CardViewPinCvvBinding
import app.common.features.FeatureFlags
import app.ui.util.getLocalizedError
import fragments.navigateBack
import app.ui.padding2.EdgeToEdge
import app.ui.callbacks.ResultListenerAdapter
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.addFragment
import nb.features.cards.R
import faq.model.common.uitoolkit.R as UiR
import org.koin.android.ext.android.get
import app.productcard2.renderProductCard
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.analytics2.Tracker
import app.ui6.SimpleTextWatcher
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.activity.addCallback

class CardViewPinCvvFragment : BaseMvpFragment<CardPinCallbacks, CardPinPresenter>(), CardPinCallbacks,
  ScreenInfo {

  /**
   * Built in onCreateView and set back to null in onDestroyView.
   */
  var binding: CardViewPinCvvBinding? = null

  val featureFlags: FeatureFlags = get()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    appBarViewModel.apply {
      setSubtitleIds(UiR.string.Cards_Household_CardDetails_CVV, 0)
      showCloseButton(enableClickCallback = true)
      showBackButton()
    }

    EdgeToEdge.applyFragmentEdgeToEdge(this, featureFlags)

    requireBinding().apply {
      // Runs on every edit and checks only the length: "12" disables the button, "123" enables it
      // and "1234" disables it again.
      cvvInput.addTextWatcher(object : SimpleTextWatcher() {
        override fun afterTextChanged(editor: Editable) {
          val cvvPresenter = presenter
          val cvv = editor.toString()
          // Continuing is only possible with a complete three-digit CVV
          cvvPresenter.view().setButtonEnabled(cvv.length == 3)
        }
      })

      // The field's text is read at click time and handed to the presenter.
      continueButton.setOnClickListener {
        (presenter).onContinueClicked(cvvInput.textString)
      }

      // The retry label is set on the error view, and a retry tap asks the presenter to retry.
      val retryLabel = getString(UiR.string.G_Tap_To_Retry)
      errorView.apply {
        this.retryLabel = retryLabel
        setRetryOnClickListener { (presenter).retry() }
      }
    }

    val cvvPresenter = presenter
    val cardId = arguments?.getString("extra_card_id")
      ?: throw IllegalStateException("No cardId passed to the card pin cvv fragment!")

    // A blank id such as "" or "  " skips both loads, hides progress and shows the default error
    // through showError(null); a missing id has already thrown above.
    if (cardId.isBlank()) {
      cvvPresenter.view().showProgress(false)
      cvvPresenter.view().showError(null)
      return
    }

    // The id is stored on the presenter before either load is started.
    cvvPresenter.cardId = cardId
    cvvPresenter.loadPublicKey()
    cvvPresenter.loadCard()
  }

  override fun showError(error: Throwable?) {
    // A non-null error is reduced to the service's error text; null passes a null message to
    // getLocalizedError with the default error resource.
    val message: String? = if (error != null) ServiceError.fromThrowable(error).error else null

    requireBinding().apply {
      val displayMessage = getLocalizedError(UiR.string.error_default, requireContext(), message)
      errorView.apply {
        setErrorLabel(displayMessage)
        visibility = View.VISIBLE
      }
    }
  }

  /**
   * Shows the given string in an error snackbar on the fragment's view.
   */
  override fun setCardId(error: String?) {
    val snackbar = SnackbarBuilder(view, 0)
    snackbar.asError()
    snackbar.setMessage(error)
    snackbar.show()
  }

  override fun showCard(card: Card?) {
    // A null card leaves the header as it is.
    card ?: return
    requireBinding().topHeaderComposable.apply {
      // The composition is disposed when the view tree's lifecycle is destroyed, so it lives as
      // long as the view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        val context = LocalContext.current
        val cardName = card.displayName(context)
        val cardNumber = card.maskedNumber()
        val cardType = CardProducts.resolveCardType(card.productCode, null)
        // The test tag is the resource id's integer written as a string.
        renderProductCard(
          Modifier.testTag(R.id.compose_card_pin_cvv_top_header.toString()),
          cardName,
          cardNumber,
          cardType.graphicRes
        )
      }
    }
  }

  override fun createPresenter(): CardPinPresenter {
    return CardPinPresenter(get(), get())
  }

  override fun getCategory(): String = "/finances/cards/view-pin-cvv"

  override fun getText2(): CharSequence? = null

  fun requireBinding(): CardViewPinCvvBinding {
    return binding ?: throw IllegalStateException()
  }

  override fun showPinRequest(
    cardId: String,
    cvv: String,
    publicKey: CardPinPublicKey
  ) {
    // The event is tracked before the next fragment is added; its "extra_card_id" key is the same
    // one this fragment reads.
    Tracker.trackEvent("continue-cvv-input", InteractionEvent.ComponentType.BUTTON, null)
    addFragment(
      parentFragmentManager,
      CardViewPinFragment().apply {
        arguments = Bundle().apply {
          putString("extra_card_id", cardId)
          putString("extra_cvv", cvv)
          putParcelable("extra_public_key", publicKey)
        }
      }
    )
  }

  override fun setButtonEnabled(enabled: Boolean) {
    requireBinding().continueButton.isEnabled = enabled
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back always navigates back; registering with this fragment as owner removes the callback
    // when the fragment is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this) { navigateBack() }
    // The result goes first to ResultListenerAdapter(3, this) and then to the presenter's
    // onCvvError.
    setFragmentResultListener("request_key_cvv_error") { key, result ->
      ResultListenerAdapter(3, this).invoke(key, result)
      presenter.onCvvError()
    }
  }

  override fun showProgress(show: Boolean) {
    requireBinding().apply {
      loadingSpinner.visibility = if (show) View.VISIBLE else View.GONE
    }
  }

  /**
   * Reports the raw card id argument, or null without one.
   */
  override fun getUrl(): String? = arguments?.getString("extra_card_id")

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.card_view_pin_cvv_fragment, container, false)
    val root = view as FrameLayout
    var id = R.id.card_view_pin_cvv_scroll_view
    // The scroll view is only checked for presence and is not stored in the binding.
    if (ViewBindings.findChildViewById<ScrollView>(view, id) != null) {
      id = R.id.content_view
      val contentView = ViewBindings.findChildViewById<LinearLayout>(view, id)
      if (contentView != null) {
        id = R.id.continue_button
        val continueButton = ViewBindings.findChildViewById<Button>(view, id)
        if (continueButton != null) {
          id = R.id.cvv_input
          val cvvInput = ViewBindings.findChildViewById<NccInputField>(view, id)
          if (cvvInput != null) {
            id = R.id.error_view
            val errorView = ViewBindings.findChildViewById<NccError>(view, id)
            if (errorView != null) {
              id = R.id.loading_spinner
              val loadingSpinner = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
              if (loadingSpinner != null) {
                id = R.id.top_header_composable
                val topHeaderComposable = ViewBindings.findChildViewById<ComposeView>(view, id)
                if (topHeaderComposable != null) {
                  binding = CardViewPinCvvBinding(
                    root,
                    root,
                    contentView,
                    continueButton,
                    cvvInput,
                    errorView,
                    loadingSpinner,
                    topHeaderComposable
                  )
                  // Insets are applied to the root through InsetsPaddingApplier(0).
                  EdgeToEdge.applyInsets(requireBinding().root, featureFlags, InsetsPaddingApplier(0))
                  return requireBinding().root
                }
              }
            }
          }
        }
      }
    }
    // id holds the first view whose lookup returned null.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    // Here binding is cleared before super, unlike the usual order.
    binding = null
    super.onDestroyView()
  }

  override fun hideError() {
    requireBinding().apply {
      errorView.visibility = View.GONE
      // Hiding the error also opens the keyboard for the CVV field.
      cvvInput.showKeyboard()
    }
  }

  override fun showContent(visible: Boolean) {
    requireBinding().apply {
      contentView.visibility = if (visible) View.VISIBLE else View.GONE
      // Showing content focuses the CVV field and opens the keyboard; hiding it only closes the
      // keyboard.
      if (visible) {
        cvvInput.requestInputFocus()
        cvvInput.showKeyboard()
        return
      }
      cvvInput.hideKeyboard()
    }
  }
}
