/*
 * Shows a card's block and security screen. It copies the card id and boolean flags from its
 * arguments into the presenter, starts loading the card in the presenter's scope, and implements
 * the PaymentFlowView callbacks the presenter uses to show or hide each option row, switch the
 * root between content, loading and error, and report errors in snackbars. Row clicks are wired
 * through ViewClickBinder with small action objects. Several callbacks leave the screen by
 * replacing this fragment, starting an activity, or opening a dialog whose answer comes back
 * through a fragment result listener. The binding exists only between onCreateView and
 * onDestroyView, so every view callback must arrive inside that window.
 */
package app.cards3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.appBar
import app.transactions.DispatchFunction1
import androidx.activity.addCallback
import app.card2.Card
import app.card.display.CardProducts
import app.cards2.loadCard
import app.cards2.CardStatusPresenter
import app.actions4.CardActionTask
import app.payments.accounts.CardLifecycleState
import app.productcard2.renderProductCard
import app.actions.ThunkAction2
import app.actions.LambdaDispatcher
import app.actions.ClickHandler
import app.actions.DispatchingFunction0
import app.common.ActivityRoute
import app.ui6.ViewClickBinder
import app.meeting.booking2.MultiCallback
import app.fragment.BaseMvpFragment
import app.common.features.FeatureFlags
import app.dispatch3.ActionRunnable2
import app.results.CallConfirmationResultListener
import app.ui.callbacks.DispatchAction2
import app.ui.callbacks.ClickActions
import app.ui.padding2.EdgeToEdge
import app.ui.util.errorMessage
import app.ui.util.EventUtils
import app.ui.util.PhoneCallHelper
import catalog.ProductCategory
import catalog.product.CategoryProductsFragment
import com.cydalia.ncc.SnackbarBuilder
import com.cydalia.ncc.NccSingleTextItem
import kotlinx.coroutines.launch
import nb.common.config.AppConfig
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.cards.databinding.CardBlockFragmentBinding
import nb.features.cards.view.CardBlockActivity
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.welleza.ui.WelleZaActivity
import org.koin.android.ext.android.get
import java.util.ArrayList
import com.cydalia.ncc.R as NccR
import nb.features.cards.R as CardsR

class CardBlockFragment : BaseMvpFragment<PaymentFlowView, CardStatusPresenter>(), PaymentFlowView, ScreenInfo {

    /**
     * Backing field for binding. It is set in onCreateView and cleared in onDestroyView, so the
     * fragment does not hold the view hierarchy after its view is gone.
     */
    private var _binding: CardBlockFragmentBinding? = null
    /**
     * Set by showTitleText and returned from getCategory; it is null until onViewCreated records a
     * name.
     */
    private var trackedScreenName: String? = null
    /**
     * Both dependencies are resolved from Koin when the fragment is constructed; the FeatureFlags
     * instance is what EdgeToEdge receives for inset handling.
     */
    private val insetsHandler: FeatureFlags = get()
    private val appConfig: AppConfig = get()

    /** The app variant, which tells the country the card rules depend on. */
    val countryProvider: AppConfig
        get() = appConfig

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, for example
     * from a presenter callback that arrives late.
     */
    val binding: CardBlockFragmentBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardBlockFragmentBinding.inflate(inflater, container, false)
        EdgeToEdge.applyInsets(binding.contentContainer, insetsHandler, InsetsPaddingApplier(0))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appBar = appBar()
        appBar.show()
        appBar.configure()
        // The safe cast makes this a no-op unless the root is an LceContainerLayout;
        // setProgressVisible(false) further down replaces this CONTENT state with LOADING.
        EdgeToEdge.applyFragmentEdgeToEdge(this, insetsHandler)
        (this.view as? LceContainerLayout)?.setState(LceContainerLayout.ViewState.CONTENT)

        // Hand the card flags from the arguments to the presenter and start loading the card
        val cardPresenter = presenter
        // With no arguments no presenter field is set and loading never starts, so the screen
        // stays in the CONTENT state set above.
        val args = arguments
        if (args != null) {
            // requireNotNull throws IllegalArgumentException if the card id is missing, while a
            // missing boolean key reads as false. Each presenter field takes exactly the key on
            // its line, so callers must use those keys.
            cardPresenter.cardId = requireNotNull(args.getString(EXTRA_CARD_ID))
            cardPresenter.isClosed = args.getBoolean("extra_is_card_removed")
            cardPresenter.showingDetails = args.getBoolean("extra_is_card_now_blocked_or_closed")
            cardPresenter.isBlocked = args.getBoolean("extra_is_replacement_card_ordered")
            cardPresenter.isInactive = args.getBoolean("extra_is_dispute_flow")
            cardPresenter.isEcom = args.getBoolean("extra_is_debit_card")
            // Example: arguments holding only the card id leave every flag false, so the title is
            // Cards_Household_Security, the tracked name is "/finances/cards/block", and the step
            // indicator and continue button stay hidden.
            cardPresenter.view().setTitle(
                if (cardPresenter.isInactive) R.string.Cards_Household_Dispute else R.string.Cards_Household_Security
            )
            if (cardPresenter.isInactive) {
                cardPresenter.view().openDetails()
                cardPresenter.view().refresh()
                cardPresenter.view().showTitleText("/card-dispute/block-card-success")
            } else {
                cardPresenter.view().showTitleText("/finances/cards/block")
            }
            // Passing false puts the root into LOADING. The card then loads in the presenter's
            // coroutine scope, which drives the later view callbacks.
            cardPresenter.view().setProgressVisible(false)
            cardPresenter.scope.launch { loadCard(cardPresenter) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the callback is active only while the fragment
        // is started and is removed when it is destroyed; back presses go to a DispatchFunction1
        // built from 5 and this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) { DispatchFunction1(5, this@CardBlockFragment).invoke(this) }
    }

    override fun onDestroyView() {
        // Dropping the binding here makes any later binding access throw instead of touching a
        // detached view.
        _binding = null
        super.onDestroyView()
    }

    override fun createPresenter(): CardStatusPresenter {
        // Each of the five dependencies is resolved by type from Koin.
        return CardStatusPresenter(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Shows or hides the permanent-block row; the click listener is attached only when the row is
     * shown.
     */
    override fun setSubmitEnabled(visible: Boolean) {
        binding.cardBlockPermanent.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            // Disabling save from the parent keeps the row's own state out of the hierarchy's save
            // and restore, so what the presenter sets here is what stays on screen.
            binding.cardBlockPermanent.isSaveFromParentEnabled = false
            ViewClickBinder.setOnSafeClickListener(binding.cardBlockPermanent, DispatchingFunction0(10, this))
        }
    }

    override fun setOptionStates(visible: Boolean, checked: Boolean, enabled: Boolean) {
        binding.cardBlockTemporary.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            binding.cardBlockTemporary.isSaveFromParentEnabled = false
            // The enabled value goes both to the row and to a CardStatusToggleListener that is
            // rebuilt on every call.
            binding.cardBlockTemporary.setItemChecked(checked)
            binding.cardBlockTemporary.isEnabled = enabled
            binding.cardBlockTemporary.setSwitchOnCheckedListener(CardStatusToggleListener(enabled, this))
        }
    }

    override fun refresh() {
        // This button is only ever made visible; nothing in this class hides it again.
        binding.cardContinueDisputeButton.visibility = View.VISIBLE
        ViewClickBinder.setOnSafeClickListener(binding.cardContinueDisputeButton, LambdaDispatcher(9, this))
    }

    /**
     * null hides the hard-block info, and any non-null id shows it. 0 gives empty text without a
     * resource lookup, so setBadgeCount(0) shows the view with "".
     */
    override fun setBadgeCount(textRes: Int?) {
        if (textRes != null) {
            binding.additionalHardBlockInfo.visibility = View.VISIBLE
            val text = if (textRes != 0) getString(textRes) else ""
            binding.additionalHardBlockInfo.setText(text)
        } else binding.additionalHardBlockInfo.visibility = View.GONE
    }

    override fun setContentVisible(visible: Boolean) {
        binding.getReplacementCard.visibility = if (visible) View.VISIBLE else View.GONE
        // Unlike the option rows, this listener is attached whether or not the row is visible;
        // setErrorVisible does the same.
        ViewClickBinder.setOnSafeClickListener(binding.getReplacementCard, ClickActions(7, this))
    }

    override fun setEditable(visible: Boolean) {
        binding.cardBlockBodytext.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setErrorVisible(visible: Boolean) {
        binding.cardContactUs.visibility = if (visible) View.VISIBLE else View.GONE
        binding.cardContactUs.isSaveFromParentEnabled = false
        ViewClickBinder.setOnSafeClickListener(binding.cardContactUs, ThunkAction2(10, this))
    }

    override fun setSwitchChecked(visible: Boolean) {
        binding.welleZaEntryPoint.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            ViewClickBinder.setOnSafeClickListener(binding.welleZaEntryPoint, DispatchAction2(11, this))
        }
    }

    /**
     * The secondary text is set even when the row is hidden, so textRes must be a valid string
     * resource either way or getString throws. The click reads the presenter's cardId when it
     * happens, not when it is bound.
     */
    override fun setStepState(textRes: Int, visible: Boolean) {
        binding.cardClose.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            ViewClickBinder.setOnSafeClickListener(binding.cardClose) { presenter.view().setDescription(presenter.cardId) }
        }

        binding.cardClose.setSecondaryText(getString(textRes))
    }

    /**
     * There are four labels, the transactions header and then three G_NA entries, with step 0
     * active.
     */
    override fun openDetails() {
        val stepIndicator = binding.stepIndicator
        stepIndicator.setStepLabels(
            intArrayOf(
                R.string.Cards_Household_Dispute_Header_Transactions,
                R.string.G_NA,
                R.string.G_NA,
                R.string.G_NA
            )
        )
        stepIndicator.setActiveStep(0)
        stepIndicator.visibility = View.VISIBLE
    }

    /**
     * true only starts the app bar's loading indicator and leaves the root state alone, while
     * false switches the root to LOADING. clearSelection returns the root to CONTENT and
     * hideLoading sets ERROR; both stop the app bar indicator.
     */
    override fun setProgressVisible(overlay: Boolean) {
        if (overlay) {
            appBar().setLoading(true, false)
            return
        }
        (view as? LceContainerLayout)?.setState(LceContainerLayout.ViewState.LOADING)
    }

    override fun clearSelection() {
        appBar().setLoading(false, false)
        (view as? LceContainerLayout)?.setState(LceContainerLayout.ViewState.CONTENT)
    }

    override fun hideLoading() {
        appBar().setLoading(false, false)
        (view as? LceContainerLayout)?.setState(LceContainerLayout.ViewState.ERROR)
    }

    /**
     * errorMessage builds the text from error_default, the context and the optional error code;
     * showEmptyState shows the same style with error_default alone.
     */
    override fun setSubtitle(errorCode: String?) {
        val notification = SnackbarBuilder(view, 0)
        notification.setErrorStyle()
        notification.setMessage(errorMessage(R.string.error_default, requireContext(), errorCode))
        notification.show()
    }

    override fun showEmptyState() {
        val notification = SnackbarBuilder(view, 0)
        notification.setErrorStyle()
        notification.setMessage(R.string.error_default)
        notification.show()
    }

    override fun showLoading() {
        // Starts the activity class resolved from ActivityRoute.OVERVIEW_ACTIVITY without
        // finishing the current activity.
        startActivity(
            Intent(
                requireContext(),
                ActivityRoute.OVERVIEW_ACTIVITY.activityClass()
            )
        )
    }

    override fun showCard(card: Card, cardStatus: CardLifecycleState?) {
        binding.topHeaderComposable.run {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // follows the fragment's view lifecycle rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                // The test tag is the decimal string of the resource id, and the graphic comes
                // from resolveCardType with the product code and a null second argument.
                renderProductCard(
                    Modifier.testTag(CardsR.id.compose_card_security_top_header.toString()),
                    card.displayName(context),
                    card.maskedNumber(),
                    CardProducts.resolveCardType(card.productCode, null).graphicRes,
                    status = cardStatus
                )
            }
        }
    }

    /**
     * Every element must be an Int string resource id, or the cast throws ClassCastException.
     * Items are appended, so a second call adds the rows again.
     */
    override fun showItems(infoTexts: ArrayList<*>) {
        for (textRes in infoTexts) {
            val content = binding.blockedCardContent
            val context = requireContext()
            val item = NccSingleTextItem.createWithIcon(context, getText(textRes as Int), R.drawable.info)
            item.setCustomItemPressableId(NccR.color.ncc_light_primary_background)
            item.setUrlClickHandler(ClickHandler(11, this)::invoke)
            content.addView(item)
        }
    }

    override fun setTitle(titleRes: Int) {
        appBar().setTitle(titleRes, 0)
    }

    override fun showTitleText(name: String) {
        trackedScreenName = name
    }

    /**
     * For ScreenInfo the category is the tracked screen name, the text is always null and the url
     * is the card id argument.
     */
    override fun getCategory(): String? = trackedScreenName

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = arguments?.getString(EXTRA_CARD_ID)

    override fun showMessage(phoneNumber: String?) {
        Analytics.trackInteraction(
            "call-card-block",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // Falls back to the built-in card-blocking number when none is passed; showWarning uses
        // the same fallback.
        val number = phoneNumber ?: getString(R.string.Cards_Household_CardBlocking_PhoneNumber)
        NbDialogFragment.showWithExtras(
            this,
            number,
            getString(R.string.Cards_Household_CardBlocking_CallConfirmationDialog),
            R.string.G_Call,
            R.string.G_Cancel,
            CALL_CONFIRMATION_KEY,
            null
        )
        // The listener uses the dialog's key on the parent fragment manager and is tied to this
        // fragment's lifecycle. Registering again replaces the earlier listener for that key.
        parentFragmentManager.setFragmentResultListener(
            CALL_CONFIRMATION_KEY,
            this,
            CallConfirmationResultListener(4, this)
        )
    }

    override fun showWarning(phoneNumber: String?) {
        val activity = requireActivity()
        val number = phoneNumber ?: getString(R.string.Cards_Household_CardBlocking_PhoneNumber)
        PhoneCallHelper.callWithPermission(activity, number, null, ActionRunnable2(4, activity, number))
    }

    override fun showCategory(status: Card.CardStatus, cardId: String?) {
        Analytics.trackInteraction(
            "temporary-card-block",
            InteractionEvent.ComponentType.SELECTOR,
            value = if (status == Card.CardStatus.ACTIVE) "On" else "Off"
        )
        // cardId must be non-null or !! throws NullPointerException. The task is deferred through
        // EventUtils.runOnResume.
        EventUtils.runOnResume(this, CardActionTask(this, cardId!!, status, 1))
        // The cast throws ClassCastException unless the host is CardBlockActivity. result is set
        // to -1, the same value as RESULT_OK.
        val cardBlockActivity = activity as CardBlockActivity
        cardBlockActivity.result = -1
        cardBlockActivity.setResult(Activity.RESULT_OK)
    }

    override fun showProductCategory(category: ProductCategory) {
        Analytics.trackInteraction(
            "open-product-store",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // Replaces in the activity's fragment manager, not the parent manager used by
        // setDescription and setFooterText.
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = CategoryProductsFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("category", category)
        }
        FragmentTransactions.replaceFragment(fragmentManager, fragment).i()
    }

    override fun setDescription(cardId: String?) {
        Analytics.trackInteraction(
            "card-close",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        val fragmentManager = parentFragmentManager
        val fragment = CardPermanentBlockFragment()
        fragment.arguments = Bundle().apply {
            putString(EXTRA_CARD_ID, cardId)
            // setDescription and setFooterText differ only in extra_is_closing_flow: true here and
            // false in setFooterText. Both pass the dispute flag as false.
            putBoolean("extra_is_closing_flow", true)
            putBoolean("extra_is_dispute_flow", false)
        }
        FragmentTransactions.replaceFragment(fragmentManager, fragment).i()
    }

    override fun setFooterText(cardId: String?) {
        Analytics.trackInteraction(
            "card-permanent-block",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        val fragmentManager = parentFragmentManager
        val fragment = CardPermanentBlockFragment()
        fragment.arguments = Bundle().apply {
            putString(EXTRA_CARD_ID, cardId)
            putBoolean("extra_is_closing_flow", false)
            putBoolean("extra_is_dispute_flow", false)
        }
        FragmentTransactions.replaceFragment(fragmentManager, fragment).i()
    }

    override fun showInfo(cardId: String?) {
        startActivity(Intent(requireContext(), WelleZaActivity::class.java).also {
            // The activity receives the id under "card_id", not the EXTRA_CARD_ID key used for
            // fragment arguments.
            it.putExtra("card_id", cardId)
        })
    }

    override fun showContent() {
        NbDialogFragment.showDialog(
            this,
            R.string.G_Confirm,
            R.string.Cards_Household_Dispute_Quit,
            R.string.G_Yes,
            R.string.G_No,
            "close",
            null,
            false,
            null
        )
        // The listener key "close" must match the dialog's key above, or the answer never arrives.
        parentFragmentManager.setFragmentResultListener("close", this, MultiCallback(5, this))
    }

    override fun navigateBack() {
        // Once the fragment is detached, activity is null and nothing happens.
        activity?.finish()
    }

    companion object {
        /**
         * The same key is read in onViewCreated and getUrl and written into the
         * CardPermanentBlockFragment arguments.
         */
        private const val EXTRA_CARD_ID: String = "extra_card_id"
        private const val CALL_CONFIRMATION_KEY: String = "call_confirmation"
    }
}
