/*
 * Shows a Google Pay enrolment or verification prompt for one card inside a widget card that
 * starts hidden. onCreateView reads the card id, builds the status view and its binding, and wires
 * the call-to-action and close handlers; onViewCreated copies the id into the presenter. Each
 * resume connects the tap-and-pay client and, unless a stored preference flag is set, loads the
 * token status and the card; each pause disconnects the client. showWalletPrompt makes the card
 * visible and showTechnicalError keeps it hidden, while startInAppVerification starts the wallet's
 * activation activity.
 */
package app.cards.ui2

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import app.binding2.StatusBinding
import app.bindings2.ProductWidgetCardBinding
import app.cards.callbacks.CardCallback
import app.cards.settings.CardDetailsErrorHandler
import card.settings.GooglePayPresenter as CardEnrolPromoPresenter
import app.cards.settings.TokenStatusErrorHandler
import app.common.features.FeatureFlags
import app.config.filters.PaymentActionFilter
import app.crypto.ServiceLocator
import app.fragment.BaseFragment
import app.fragment.BasePresenter
import app.googlepay.EnrolmentDetails
import app.payment.callbacks.TokenCallback
import app.payment.tokens.TapAndPayClients
import app.remote.GooglePayInteractor
import app.ui.actions.CallbackHandler
import app.ui.actions.ParametersProvider
import app.ui.callbacks3.CallbackDispatcher
import app.ui.callbacks3.MultiActionHandler
import app.action.ResultCallback
import app.ui6.FragmentType
import com.cydalia.ncc.NccStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.cards.R as CardsR
import nb.features.cards.model.InAppVerificationPayload
import nb.features.products_common.R as ProductsCommonR
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class CardEnrolPromoFragment : BaseFragment(), CardEnrolPromo {
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (presenter as CardEnrolPromoPresenter).cardId = productId
    }

    override fun startInAppVerification(
        tokenReferenceId: String,
        paymentNetwork: EnrolmentDetails
    ) {
        val packageName = requireActivity().packageName
        val apiService = get<Gson>()
        val intent = InAppVerificationPayload.buildActivationIntent(
            tokenReferenceId,
            paymentNetwork,
            packageName,
            apiService
        )
        // buildActivationIntent can return null, and then the verification request is dropped
        // without any feedback.
        if (intent != null) {
            requireActivity().startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // The tap-and-pay Google API client is disconnected each time the fragment leaves the
        // foreground (paired with onResume, as CardSettingsFragment does).
        tokenStatus.client.disconnect()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it only refers to a live view
     * hierarchy.
     */
    var _binding: StatusBinding? = null

    lateinit var productId: String

    /**
     * Resolved lazily through Koin on first access, which is normally the connect call in
     * onResume.
     */
    val tokenStatus: TapAndPayClients by inject(parameters = ParametersProvider(15, this))

    override fun createPresenter(): BasePresenter {
        return CardEnrolPromoPresenter(
            get<AppVariant>(),
            get<FeatureFlags>(),
            get<ServiceLocator>(),
            get<GooglePayInteractor>(),
            get<SharedPreferences>()
        )
    }

    val binding: StatusBinding
        get() {
            // Reading it before onCreateView or after onDestroyView throws IllegalStateException.
            return _binding ?: throw IllegalStateException()
        }

    override fun openCardSettings() {
        val cls = FragmentType.CARD_SETTINGS_ACTIVITY.activityClass()
        val intent = Intent(context, cls)
        intent.putExtra("card_id", productId)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs before the early returns, so the client is connected on every resume.
        tokenStatus.client.connect()
        val promoPresenter = presenter as CardEnrolPromoPresenter
        val status = tokenStatus
        val cardId = promoPresenter.cardId ?: return
        val preferenceKey = promoPresenter.preferenceKey.value
        // Once the flag under the presenter's preference key is true, nothing is fetched and the
        // widget card keeps the GONE visibility set in onCreateView.
        if (promoPresenter.sharedPreferences.getBoolean(preferenceKey, false)) {
            return
        }
        val disposables = promoPresenter.disposables
        // The token status is requested only while the presenter holds no token, and its result is
        // delivered on the main thread. The card details below are requested on every resume that
        // gets this far.
        if (promoPresenter.token == null) {
            disposables.add(
                promoPresenter.googlePayTokenRefRepository.fetchCardStatus(cardId, status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TokenCallback(5, promoPresenter), TokenStatusErrorHandler)
            )
        }
        disposables.add(
            promoPresenter.cardService.getCard(cardId)
                .subscribe(CardCallback(7, promoPresenter), CardDetailsErrorHandler)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        productId = arguments?.getString("product id")
            ?: run { throw IllegalArgumentException("Missing product id") }
        // Inflated without a parent; its root must be an NccStatus, or the cast below fails with
        // ClassCastException.
        val rootView: View? = LayoutInflater.from(context)
            .inflate(CardsR.layout.card_enrol_promo_widget, null, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val promoStatus = rootView as NccStatus
        // The same view serves as both the root and the status of the binding.
        _binding = StatusBinding(promoStatus, promoStatus)
        // These are the initial handlers; showWalletPrompt later replaces the call-to-action
        // handler to suit the chosen prompt.
        binding.status.setOnCtaClicked { MultiActionHandler(8, this)(it) }
        binding.status.onCloseClicked = { CallbackDispatcher(6, this)(it) }
        binding.status.updateIcon(ProductsCommonR.drawable.googlepay_logo, false)
        val promoView = binding.root
        // The promo sits inside a widget card that stays hidden until a prompt is shown
        val cardBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(promoView.context))
        cardBinding.widgetCard.addView(promoView)
        val cardRoot = cardBinding.root
        // Hidden until showWalletPrompt runs; this returned card root is what view refers to in
        // the show methods.
        cardRoot.visibility = View.GONE
        return cardRoot
    }

    override fun showTechnicalError() {
        // Without the wallet state no prompt can be offered, so the widget card stays hidden.
        view?.visibility = View.GONE
    }

    override fun showWalletPrompt(isVerification: Boolean) {
        view?.visibility = View.VISIBLE
        // Verification mode shows the verify texts with a CallbackHandler action. Otherwise the
        // add-to-Google-Pay texts appear, with a settings call to action routed through
        // PaymentActionFilter.
        if (isVerification) {
            val binder = binding
            val title = getString(R.string.Cards_Household_Wallet_Verify_GooglePay)
            binder.status.setTitle(title)
            val description = getString(R.string.Cards_Household_Wallet_Verify_GooglePay_Message)
            binder.status.setText(description)
            val cta1 = getString(R.string.Cards_Household_Wallet_Verify)
            binder.status.setCtaText(cta1)
            binder.status.setOnCtaClicked(CallbackHandler(9, this))
        } else {
            val binder = binding
            val title = getString(R.string.GooglePay_Add_To_GooglePay)
            binder.status.setTitle(title)
            val description = getString(R.string.Cards_Household_AddToGooglePay_Description)
            binder.status.setText(description)
            val cta = getString(R.string.G_GoTo_Settings)
            binder.status.setCtaText(cta)
            binder.status.setOnCtaClicked { PaymentActionFilter(3, this)(it) }
        }
    }
}
