/*
 * Shows a card's PIN as four digits that stay masked except while the main button is held, or
 * reads it aloud through an accessibility announcement when touch exploration is on. onCreateView
 * builds the view binding by hand. onViewCreated sets up the app bar, starts the PIN flow and
 * separately fetches the card for the header, and onStart wires the button for the current
 * accessibility state. startPinFlow picks how the PIN is obtained and hands it to
 * CardDetailsPresenter, which calls back into the CardPinView methods here. The presenter's pin
 * field is what PinTouchListener reveals, and onPause and button release mask it again.
 */
package app.cards3

import app.analytics2.ScreenInfo
import app.appbar.appBar
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.card2.Card
import app.card2.CardPinPublicKey
import app.cards2.CardDetailsPresenter
import app.card.isTietoEvryCard as isExternalCardId
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import databinding.CardViewPinDigitBinding
import databinding.CardViewPinFragmentBinding
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.ui.padding2.applyEdgeToEdgePadding
import insets.setupEdgeToEdge
import mvp.Presenter
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R.string
import nb.features.cards.R
import org.koin.android.ext.android.get
import app.productcard2.renderProductCard
import app.card.display.CardProducts
import app.ui.util.getLocalizedError
import app.ui.util.NavigationUtils.popBackOrFinish

class CardViewPinFragment : BaseMvpFragment<CardPinView, CardDetailsPresenter>(), CardPinView, ScreenInfo {
    /**
     * Set in onCreateView from the extra_card_id argument and read by onViewCreated and
     * startPinFlow. Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var cardId: String
    /**
     * Holds the binding only between onCreateView and onDestroyView. The binding getter throws
     * IllegalStateException outside that window, so any view method called then fails.
     */
    private var _binding: CardViewPinFragmentBinding? = null
    /**
     * Resolved from Koin when the fragment is constructed. It gates the edge-to-edge padding and
     * the CARD_PIN_AUTHENTICATION path in startPinFlow.
     */
    private val featureFlags: FeatureFlags = get()

    override fun getCategory(): String = "/finances/cards/view-pin"

    override fun getText2(): CharSequence? = null

    /**
     * Reports the card id argument, or null when the fragment has no arguments.
     */
    override fun getUrl(): String? = arguments?.getString("extra_card_id")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // No parent is given, so the root's layout attributes are not applied here. The root must
        // be a FrameLayout because it is cast below.
        val view = LayoutInflater.from(context).inflate(R.layout.card_view_pin_fragment, null, false)

        // Finds a required child or throws NullPointerException naming the missing resource, so a
        // layout mismatch fails at creation instead of later.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val about1 = requireChild<TextView>(R.id.card_view_pin_about_1)
        // Looked up only to enforce that it exists; the binding does not keep this view, nor the
        // scroll view below.
        requireChild<TextView>(R.id.card_view_pin_about_2)
        val about3 = requireChild<TextView>(R.id.card_view_pin_about_3)
        val pinBar = requireChild<LinearLayout>(R.id.card_view_pin_bar)
        val digit1 = requireChild<TextView>(R.id.card_view_pin_digit_1)
        val pinDigit1 = CardViewPinDigitBinding(digit1, digit1)
        val digit2 = requireChild<TextView>(R.id.card_view_pin_digit_2)
        val pinDigit2 = CardViewPinDigitBinding(digit2, digit2)
        val digit3 = requireChild<TextView>(R.id.card_view_pin_digit_3)
        val pinDigit3 = CardViewPinDigitBinding(digit3, digit3)
        val digit4 = requireChild<TextView>(R.id.card_view_pin_digit_4)
        val pinDigit4 = CardViewPinDigitBinding(digit4, digit4)
        val root = view as FrameLayout
        requireChild<ScrollView>(R.id.card_view_pin_scroll_view)
        val content = requireChild<LinearLayout>(R.id.content)
        val genericError = requireChild<NccError>(R.id.generic_error)
        val primaryButton = requireChild<Button>(R.id.primary_button)
        val progressBar = requireChild<NccActivityIndicator>(R.id.progress_bar)
        val topHeaderComposable = requireChild<ComposeView>(R.id.top_header_composable)

        // The arguments are positional and must follow the binding constructor's order; root is
        // passed twice.
        _binding = CardViewPinFragmentBinding(
            root,
            about1,
            about3,
            pinBar,
            pinDigit1,
            pinDigit2,
            pinDigit3,
            pinDigit4,
            root,
            content,
            genericError,
            primaryButton,
            progressBar,
            topHeaderComposable,
        )
        binding.genericError.retryLabel = getString(string.G_Tap_To_Retry)
        // Retry reruns startPinFlow from the start.
        binding.genericError.setRetryOnClickListener(View.OnClickListener {
            startPinFlow()
        })
        arguments?.getString("extra_card_id")?.let { cardId = it } ?: IllegalArgumentException("Card id is missing")
        binding.root.applyEdgeToEdgePadding(featureFlags) { _, _, _ -> false }
        return binding.root
    }

    val binding: CardViewPinFragmentBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar().apply {
            setTitle(string.Cards_Household_CardDetails_Pin, 0)
            setToolbarVisible(true)
            showBackButton()
        }

        setupEdgeToEdge(featureFlags)

        // Runs only after the binding exists, because the presenter's callbacks write to the
        // binding's views.
        startPinFlow()

        val presenter = presenter as CardDetailsPresenter

        val id = cardId

        // This fetch only fills the header through showCard and a failure shows the generic error.
        // It runs apart from any fetch in startPinFlow, so the card can be requested twice.
        presenter.disposables.add(
            presenter.cardsService.getCard(id)
                .subscribe({ card: Card -> presenter.view().showCard(card) }) { presenter.view().showError(it) },
        )
    }

    override fun createPresenter(): CardDetailsPresenter {
        // Each dependency is resolved from Koin by type.
        return CardDetailsPresenter(
            get(),
            get(),
            get(),
            get(),
        )
    }

    override fun showMaskedPin() {
        // Puts the asterisk operator character in all four slots, never the real digits.
        setPinDigits('\u2217', '\u2217', '\u2217', '\u2217')
    }

    override fun showContent(show: Boolean) {
        binding.content.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun announcePin(pin: String) {
        // A PIN that is not exactly four characters is ignored, and the current digits stay as
        // they are.
        if (pin.length != 4) {
            return
        }

        // With touch exploration on, the on-screen digits are blanked and the PIN is spoken
        // instead. For pin "1234" the template receives "1 2 3 4", so each digit is read
        // separately.
        if (isAccessibilityEnabled()) {
            setPinDigits(' ', ' ', ' ', ' ')

            val event = AccessibilityEvent.obtain().apply {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(
                    String.format(
                        getString(string.Cards_Household_Pin_Read_Accessibility_Pin),
                        "${pin[0]} ${pin[1]} ${pin[2]} ${pin[3]}",
                    ),
                )
            }
            val accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            accessibilityManager.sendAccessibilityEvent(event)
        } else {
            // Otherwise the digits are drawn in the four slots, in order.
            setPinDigits(pin[0], pin[1], pin[2], pin[3])
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun hideError() {
        binding.genericError.visibility = View.GONE
    }

    override fun showCard(card: Card) {
        val binding = binding

        // Disposing with the view tree's lifecycle keeps the composition alive across a window
        // detach until the fragment view is destroyed. Each call replaces the header content.
        binding.topHeaderComposable.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.topHeaderComposable.setContent {
            val context = LocalContext.current
            renderProductCard(
                modifier = Modifier.testTag(R.id.compose_card_pin_top_header.toString()),
                productName = card.displayName(context),
                cardNumber = card.maskedNumber(),
                imageResId = CardProducts.resolveCardType(card.cardCode, null).graphicRes,
            )
        }
    }

    /**
     * Masks on every pause, so revealed digits are not left on screen when the fragment is
     * backgrounded mid-press.
     */
    override fun onPause() {
        super.onPause()
        (presenter as CardDetailsPresenter).view().showMaskedPin()
    }

    override fun showError(e: Throwable?) {
        // A null e passes a null reason along with the default message, which is how startPinFlow
        // reports a missing PIN argument.
        binding.genericError.setErrorLabel(
            getLocalizedError(
                string.error_default,
                requireContext(),
                e?.let { ServiceError.fromThrowable(it).errorReason },
            ),
        )
        binding.genericError.visibility = View.VISIBLE
    }

    override fun showCvvError(error: Throwable) {
        val bundle = bundleOf(
            "extra_card_pin_error_message" to getLocalizedError(
                string.error_default,
                requireContext(),
                ServiceError.fromThrowable(error).errorReason,
            ),
        )
        // The message is sent through the parent fragment manager under request_key_cvv_error
        // before this screen leaves, so a listener registered for that key receives it.
        parentFragmentManager.setFragmentResult("request_key_cvv_error", bundle)
        popBackOrFinish(this)
    }

    /**
     * Rewires the screen on every start, so turning touch exploration on or off while away takes
     * effect on return.
     */
    override fun onStart() {
        super.onStart()
        val accessibilityEnabled = isAccessibilityEnabled()
        binding.cardViewPinBar.visibility =
            if (accessibilityEnabled) View.GONE else View.VISIBLE

        binding.about1.setText(
            if (accessibilityEnabled) {
                string.Cards_Household_Pin_About_Accessibility_1
            } else {
                string.Cards_Household_Pin_About_1
            },
        )

        binding.about3.setText(
            if (accessibilityEnabled) {
                string.Cards_Household_Pin_About_Accessibility_3
            } else {
                string.Cards_Household_Pin_About_3
            },
        )
        binding.primaryButton.setText(
            if (accessibilityEnabled) {
                string.Cards_Household_Pin_Read_Accessibility
            } else {
                string.Cards_Household_Show_Pin
            },
        )
        // With accessibility on, a click asks the presenter to reveal the PIN. Without it, the
        // click listener is cleared and PinTouchListener reveals the PIN only while the button is
        // pressed.
        binding.primaryButton.setOnClickListener(
            if (accessibilityEnabled) {
                View.OnClickListener { (presenter as CardDetailsPresenter).onTapToShowClicked() }
            } else {
                null
            },
        )
        binding.primaryButton.setOnTouchListener(
            if (accessibilityEnabled) null else PinTouchListener(this),
        )
    }

    fun isAccessibilityEnabled(): Boolean {
        val accessibilityManager =
            requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Both must be true, so an enabled service without touch exploration counts as off here.
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    fun startPinFlow() {
        // With CARD_PIN_AUTHENTICATION on, the PIN arrives as an argument and none of the reset
        // steps below run. A missing PIN shows the generic error.
        if (featureFlags.isEnabled(FeatureFlag.CARD_PIN_AUTHENTICATION)) {
            val pin = arguments?.getString(EXTRA_PIN)
            if (pin != null) {
                (presenter as CardDetailsPresenter).onPinReceived(pin)
            } else {
                showError(null)
            }
            return
        }

        val presenter = presenter as CardDetailsPresenter
        val id = cardId
        val cvv = arguments?.getString(EXTRA_CVV)
        val publicKey = arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_PUBLIC_KEY, CardPinPublicKey::class.java)
        }

        // Resets the screen before loading: progress on, error hidden, digits masked, content
        // hidden.
        presenter.view().showProgress(true)
        presenter.view().hideError()
        presenter.view().showMaskedPin()
        presenter.view().showContent(false)
        // Clearing pin means a button press reveals nothing until the new PIN has loaded.
        presenter.pin = null

        val variant = presenter.variant
        // The demo variant skips all network calls and uses a fixed PIN.
        if (variant.isDemo) {
            presenter.onPinReceived("1234")
            return
        }

        // The card is fetched first unless the second PIN flow or an external card id is used.
        val loadsCardFirst = !(variant.pinFlowVersion() == 2 || isExternalCardId(id))
        // For example, flow version 1 with a non-external id loads the card and passes its PAN id,
        // or an empty string when it has none, to fetchPin.
        if (loadsCardFirst) {
            presenter.disposables.add(
                presenter.cardsService.getCard(id)
                    .map { card -> card.getPanId().orEmpty() }
                    .subscribe({ reference -> presenter.fetchPin(id, reference) }) { presenter.showError(it) },
            )
            return
        }

        // Version 2 needs a non-empty CVV and a public key from the arguments to request the
        // encrypted PIN. If either is missing, it reports IllegalArgumentException.
        if (variant.pinFlowVersion() == 2) {
            if (!cvv.isNullOrEmpty() && publicKey != null) {
                presenter.disposables.add(
                    presenter.cardsService.getCard(id)
                        .subscribe({ card ->
                            presenter.fetchEncryptedPin(id, cvv, publicKey, card)
                        }) { presenter.showError(it) },
                )
                return
            }
            presenter.showError(IllegalArgumentException("CVV or public key is missing"))
            return
        }

        // Only an external card id outside version 2 reaches here, and its PIN is loaded directly
        // by id.
        presenter.disposables.add(
            presenter.pinService.getPin(id)
                .subscribe({ pin -> presenter.onPinLoaded(id, pin) }) { presenter.showError(it) },
        )
    }

    fun setPinDigits(char1: Char, char2: Char, char3: Char, char4: Char) {
        binding.pinDigit1.digit.text = char1.toString()
        binding.pinDigit2.digit.text = char2.toString()
        binding.pinDigit3.digit.text = char3.toString()
        binding.pinDigit4.digit.text = char4.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so back presses go to the presenter
        // only while the fragment is active, and the callback is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            (presenter as CardDetailsPresenter).onBackPressed()
        }
    }

    override fun close() {
        popBackOrFinish(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not retained, since the fragment can outlive
        // its view.
        _binding = null
    }

    /**
     * Argument keys for the CVV, public key and PIN that startPinFlow reads.
     */
    companion object {
        const val EXTRA_CVV: String = "extra_cvv"
        const val EXTRA_PUBLIC_KEY: String = "extra_public_key"
        const val EXTRA_PIN: String = "extra_pin"
    }
}
