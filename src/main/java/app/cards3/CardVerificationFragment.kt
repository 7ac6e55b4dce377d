/*
 * Runs the Google Pay in-app card verification screen as an MVP fragment whose presenter is a
 * GooglePayPresenter. onCreateView builds the binding by hand and wires the buttons. onViewCreated
 * then decodes the verification payload from the hosting activity's intent, stores it on the
 * presenter, and either applies an existing result or starts a token fetch. The presenter drives
 * the screen back through the CardVerificationView methods, and openSigning hands off to
 * SigningActivity, whose result returns through ActivityResultHandler. The binding exists only
 * between onCreateView and onDestroyView, so every view method must be called inside that window.
 */
package app.cards3

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.Barrier
import androidx.viewbinding.ViewBindings
import app.analytics2.ScreenInfo
import app.binding2.CardIavBinding
import app.card2.CardInfo
import app.cards2.GooglePayPresenter
import app.common.features.FeatureFlags
import app.ui.EdgeInsetsPaddingApplier as InsetsPaddingListener
import app.fragment.BaseMvpFragment
import app.googlepay.PaymentAppProvider
import app.googlepay.PaymentNetwork
import app.remote.RemoteSettingsApi
import app.dispatch.CallbackDispatcher
import app.dispatch.MultiHandler
import telrarix.TaggedClickListener
import app.mvp.Presenter
import app.notifications3.ClickDispatcher
import app.ui.padding2.EdgeToEdge
import app.ui.util.ErrorMessages
import com.google.gson.Gson
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccError
import com.cydalia.ncc.SnackbarBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.features.authentication.signing.SigningActivity
import nb.features.cards.R
import nb.features.cards.model.InAppVerificationPayload
import org.koin.android.ext.android.get

/**
 * Acts both as the view of its own presenter and as the ScreenInfo source for the screen's
 * category, text and url.
 */
class CardVerificationFragment : BaseMvpFragment<CardVerificationView, GooglePayPresenter>(), CardVerificationView,
    ScreenInfo {
    /**
     * Set only once every required child is found in onCreateView, and cleared in onDestroyView;
     * read it through binding.
     */
    private var _binding: CardIavBinding? = null

    /**
     * Feature flags from Koin, passed to both EdgeToEdge calls.
     */
    private val viewModel: FeatureFlags = get()

    /**
     * Registered as a field initializer because the Activity Result API only accepts registrations
     * made before the fragment is started. openSigning launches it, and ActivityResultHandler
     * receives the results.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this)
        )

    override fun getCategory(): String = "/googlepay/verify"

    override fun getText2(): CharSequence? =
        null

    /**
     * Throws IllegalStateException when read before onCreateView has set _binding or after
     * onDestroyView, so any presenter callback that touches views after the view is gone fails
     * here.
     */
    val binding: CardIavBinding
        get() {
            val tmpVar = _binding
            if (tmpVar == null) {
                throw IllegalStateException()
            }
            return tmpVar
        }

    /** The view the error snackbars are anchored to: this screen's root, as on the sibling card screens. */
    val snackbarAnchor: View
        get() = requireView()

    override fun getUrl(): String? = null

    /**
     * Needs the hosting activity and its intent; without either, no payload is read and the
     * presenter is left untouched, but edge-to-edge setup still runs.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val activity = this.activity
        if (activity != null) {
            val intent = activity.intent
            if (intent != null) {
                val presenter = presenter as GooglePayPresenter
                val gson: Gson = get()
                // The verification payload arrives as Base64-encoded JSON
                val stringExtra = intent.getStringExtra("android.intent.extra.TEXT")
                var payload: InAppVerificationPayload?
                if (stringExtra != null) {
                    val bytes = Base64.decode(stringExtra, Base64.DEFAULT)
                    if (bytes != null) {
                        val json = String(bytes, Charsets.UTF_8)
                        payload = gson.fromJson(json, InAppVerificationPayload::class.java)
                        // A null result from Gson, as for blank JSON, ends the same way as a
                        // missing extra: payload becomes null.
                        if (payload != null) {
                            val action = intent.action
                            // The network comes from the intent action, not the payload. An action
                            // such as "x.a2a.verify" gives VISA, while no action, or one without
                            // the exact lowercase "a2a", gives MASTERCARD.
                            payload.paymentNetwork = if (action != null && action.contains("a2a"))
                                PaymentNetwork.VISA
                            else
                                PaymentNetwork.MASTERCARD
                        } else {
                            payload = null
                        }
                    } else {
                        payload = null
                    }
                } else {
                    payload = null
                }
                // Stored even when null, so a later signing result in ActivityResultHandler sees
                // no details and does nothing.
                presenter.paymentDetails = payload
                if (payload != null) {
                    // A payment result the presenter already holds is applied instead of fetching
                    // again; the verified state is shown only when the presenter's verified flag
                    // is set.
                    val enrolmentDetails = presenter.paymentResult
                    if (enrolmentDetails != null) {
                        presenter.applyPaymentDetails(enrolmentDetails)
                        if (presenter.verified) {
                            presenter.view.showVerifiedState()
                        }
                    } else {
                        // With no token reference id nothing is fetched and the screen stays as
                        // inflated.
                        val tokenReferenceId = payload.tokenReferenceId
                        if (tokenReferenceId != null) {
                            // Reads back the payload just stored, so this equals
                            // payload.panReferenceId and may be null.
                            val panReferenceId = presenter.paymentDetails?.panReferenceId
                            // The fetch runs on the io scheduler with callbacks on the main
                            // thread, and its disposable goes into the presenter's disposables.
                            val disposable = presenter.googlePayService
                                .fetchToken(panReferenceId, tokenReferenceId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(CallbackDispatcher(10, presenter), MultiHandler(9, presenter))
                            presenter.disposables.add(disposable)
                        }
                    }
                } else {
                    // The IllegalArgumentException has no message, so its getLocalizedMessage
                    // gives null.
                    presenter.view.showError(IllegalArgumentException())
                }
            }
        }
        // Runs whether or not a payload was found.
        EdgeToEdge.applyFragmentEdgeToEdge(this, viewModel)
    }

    /**
     * Looks up each required child in a fixed order. id always holds the last ID tried, so a
     * failed lookup falls through to the exception naming that view. error_message, top_barrier
     * and try_again must exist but are not kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.card_iav_fragment, viewGroup, false)
        var id = R.id.card_composable
        val cardComposable = ViewBindings.findChildViewById<ComposeView>(view, id)
        if (cardComposable != null) {
            // The layout root must be a ScrollView; any other root type fails this cast.
            val root = view as ScrollView
            id = R.id.close
            val close = ViewBindings.findChildViewById<NccButton>(view, id)
            if (close != null) {
                id = R.id.error_message
                if (ViewBindings.findChildViewById<NccError>(view, id) != null) {
                    id = R.id.gpay_logo
                    val gpayLogo = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (gpayLogo != null) {
                        id = R.id.top_barrier
                        if (ViewBindings.findChildViewById<Barrier>(view, id) != null) {
                            id = R.id.try_again
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.verified_checkmark
                                val verifiedCheckmark = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (verifiedCheckmark != null) {
                                    id = R.id.verified_message
                                    val verifiedMessage = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (verifiedMessage != null) {
                                        id = R.id.verified_ok
                                        val verifiedOk = ViewBindings.findChildViewById<NccButton>(view, id)
                                        if (verifiedOk != null) {
                                            id = R.id.verified_title
                                            val verifiedTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (verifiedTitle != null) {
                                                id = R.id.verify
                                                val verify = ViewBindings.findChildViewById<NccButton>(view, id)
                                                if (verify != null) {
                                                    id = R.id.verify_message
                                                    val verifyMessage = ViewBindings.findChildViewById<TextView>(view, id)
                                                    if (verifyMessage != null) {
                                                        this._binding = CardIavBinding(
                                                            root,
                                                            cardComposable,
                                                            close,
                                                            gpayLogo,
                                                            verifiedCheckmark,
                                                            verifiedMessage,
                                                            verifiedOk,
                                                            verifiedTitle,
                                                            verify,
                                                            verifyMessage
                                                        )
                                                        // Listeners are attached only after _binding is set,
                                                        // since binding throws before that; close and
                                                        // verifiedOk get listeners built with the same
                                                        // arguments.
                                                        this.binding.verify.setOnClickListener(ClickDispatcher(2, this))
                                                        this.binding.close.setOnClickListener(TaggedClickListener(3, this))
                                                        this.binding.verifiedOk.setOnClickListener(
                                                            TaggedClickListener(3, this)
                                                        )
                                                        val root4 = this.binding.root
                                                        // Window insets are applied as padding on the scroll
                                                        // root, steered by the feature flags.
                                                        EdgeToEdge.setupEdgeToEdge(root4, viewModel, InsetsPaddingListener(2))
                                                        return this.binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if verify_message is absent, id is R.id.verify_message and the message ends
        // with that view's full resource name, in the package:id/verify_message form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so once the view is gone any later view call throws from binding.
        this._binding = null
    }

    override fun createPresenter(): GooglePayPresenter {
        // RemoteSettingsApi comes from Koin.
        return GooglePayPresenter(get<RemoteSettingsApi>())
    }

    /**
     * Sets result -1 on the activity, then finishes it; when the fragment has no activity, both
     * steps are skipped.
     */
    override fun close() {
        val activity = this.activity
        if (activity != null) {
            activity.setResult(-1)
        }
        val activity2 = this.activity
        if (activity2 != null) {
            activity2.finish()
        }
    }

    override fun showError(th: Throwable?) {
        // Anchored through requireView, so calling this while the fragment has no view throws.
        val snackbarBuilder = SnackbarBuilder(snackbarAnchor, 0)
        snackbarBuilder.setErrorStyle()
        // A null throwable, or one without a message, gives a snackbar with a null message.
        snackbarBuilder.message = if (th != null) th.getLocalizedMessage() else null
        snackbarBuilder.show()
    }

    override fun showErrorMessage(str: String?) {
        val snackbarBuilder = SnackbarBuilder(snackbarAnchor, 0)
        snackbarBuilder.setErrorStyle()
        // The string goes to ErrorMessages.getLocalizedError together with the default error
        // resource and the context; error codes from a failed signing reach here from
        // ActivityResultHandler via the presenter's view.
        snackbarBuilder.message = ErrorMessages.getLocalizedError(
            faq.model.common.uitoolkit.R.string.error_default, context, str
        )
        snackbarBuilder.show()
    }

    override fun bindPaymentApp(paymentAppProvider: PaymentAppProvider) {
        this.binding.gpayLogo.setImageResource(
            if (paymentAppProvider.iconResId != null) paymentAppProvider.iconResId as Int else 0)
        // The message template is filled with the provider's name.
        this.binding.verifyMessage.text =
            getString(
                faq.model.common.uitoolkit.R.string.Cards_Household_Wallet_Verify_Message_Template,
                paymentAppProvider.name
            )
    }

    override fun showCardDetails(name: String, maskedNumber: String, expiryDate: String, cardInfo: CardInfo) {
        val binding = this.binding
        // The strategy is set before setContent, so the composition is disposed when the view
        // tree's lifecycle owner is destroyed rather than on window detach.
        binding.cardComposable.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.cardComposable.setContent {
            CardDetailsWrapper(name, maskedNumber, cardInfo)
        }
    }

    override fun openSigning(signingOrderId: String) {
        // The signing order id goes into SigningActivity's intent, and the outcome returns through
        // resultLauncher to ActivityResultHandler.
        this.resultLauncher.launch(
            SigningActivity.createIntent(requireContext(), signingOrderId)
        )
    }

    override fun showVerifiedState() {
        this.binding.verifiedCheckmark.setVisibility(View.VISIBLE)
        this.binding.verifiedOk.setVisibility(View.VISIBLE)
        this.binding.verifiedTitle.setVisibility(View.VISIBLE)
        this.binding.verifiedMessage.setVisibility(View.VISIBLE)
        // verifyMessage is INVISIBLE and keeps its space in the layout, while close and verify are
        // GONE and take none.
        this.binding.verifyMessage.setVisibility(View.INVISIBLE)
        this.binding.close.setVisibility(View.GONE)
        this.binding.verify.setVisibility(View.GONE)
    }

    override fun showVerifying() {
        // Shows the message and enables verify; it does not hide the views that showVerifiedState
        // made visible.
        this.binding.verifyMessage.setVisibility(View.VISIBLE)
        this.binding.verify.setEnabled(true)
    }
}
