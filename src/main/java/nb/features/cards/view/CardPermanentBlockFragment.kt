/*
 * Drives the screen for permanently blocking or closing a card: it turns button and switch input
 * into calls on `CardBlockPresenter` and implements `CardFlowView` so the presenter can set texts,
 * visibility and the swipe action. `onViewCreated` passes the card id and the closing and dispute
 * flags from the fragment arguments to the presenter, and the presenter answers through the view
 * methods below. On success, `finishWithResult` sets the activity result and replaces the back
 * stack with a `CardBlockFragment` that carries the outcome flags. View access goes through
 * `binding`, which only works between `onCreateView` and `onDestroyView`.
 */
package nb.features.cards.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cydalia.ncc.NccSliderButton
import com.cydalia.ncc.NccStepIndicator
import app.card.display.lifecycleStateFor
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import androidx.activity.addCallback
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.cards3.CardBlockFragment
import app.cards3.CardFlowView
import app.card2.Card
import com.cydalia.ncc.SnackbarBuilder
import app.ui6.ResourceStringProvider
import common.onClick
import databinding.CardPermanentBlockBinding
import app.common.features.FeatureFlags
import insets.applyFragmentEdgeToEdge
import insets.setupEdgeToEdge
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import nb.features.cards.R as CardsR
import org.koin.android.ext.android.get
import app.cards2.CardBlockPresenter
import app.productcard2.renderProductCard
import app.card.display.CardProducts
import app.navigation2.callPhoneNumber
import app.ui.util.runOnResume
import app.cards2.onCallConfirm
import app.cards2.onCallCustomerCenterClick
import app.cards2.onCardFeaturesReceived
import app.cards2.onCardWillBeBlockedClick
import app.cards2.onCardWillBeBlockedUndoClick
import app.cards2.onCloseConfirmClick
import app.cards2.onConfirmClick
import app.cards2.onDeliveryExpressClick
import app.cards2.onDeliveryNormalClick
import app.cards2.onReplacementFeesClick
import app.cards2.setFromExtras
import app.cards2.setStringProvider

open class CardPermanentBlockFragment : BaseMvpFragment<CardFlowView, CardBlockPresenter>(), CardFlowView, ScreenInfo {
    private val config = get<AppVariant>()
    /**
     * Despite the name, this is the `FeatureFlags` instance. It is passed to the edge-to-edge
     * helpers and to `lifecycleStateFor`.
     */
    private val analytics = get<FeatureFlags>()

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`, so it is null whenever no view exists.
     */
    private var _binding: CardPermanentBlockBinding? = null

    /**
     * Re-read from the arguments on each access; null when the argument is absent.
     */
    private val cardId: String? get() = arguments?.getString("extra_card_id")
    /**
     * The `== true` check makes a missing argument or missing bundle count as false.
     */
    private val isClosingFlow: Boolean
        get() = arguments?.getBoolean("extra_is_closing_flow") == true
    private val isDisputeFlow: Boolean
        get() = arguments?.getBoolean("extra_is_dispute_flow") == true

    /**
     * Dispute is checked first, so when both flags are set the category is
     * "/card-dispute/block-card".
     */
    override fun getCategory(): String = when {
            isDisputeFlow -> "/card-dispute/block-card"
            isClosingFlow -> "/finances/cards/block/close"
            else -> "/finances/cards/block/permanent-block"
        }
    /**
     * The card id serves as the screen URL. `showErrorState` sends it as the tracked value.
     */
    override fun getUrl(): String? = cardId
    override fun getText2(): CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner ties the back callback to this
        // fragment's lifecycle. System back then goes through `handleBack` instead of the activity
        // default.
        requireActivity().onBackPressedDispatcher.addCallback(this) { handleBack() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setStringProvider(ResourceStringProvider(resources), requireContext().packageName)
        appBarViewModel.showBackButton()
        appBarViewModel.setVisible(true)
        applyFragmentEdgeToEdge(analytics)
        // Unlike `cardId`, this fails fast: a missing id throws IllegalArgumentException with the
        // given message.
        presenter.setFromExtras(
            requireNotNull(arguments?.getString("extra_card_id")) {
                "Missing cardId argument"
            },
            isClosingFlow,
            isDisputeFlow
        )
    }

    /**
     * Shared by system back and `returnToPreviousStep`. It pops one fragment if the parent manager
     * has back stack entries; otherwise it finishes the hosting activity.
     */
    fun handleBack() {
        when {
            parentFragmentManager.backStackEntryCount > 0 ->
                parentFragmentManager.popBackStack()
            else -> {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attach because the fragment manager adds the returned root to the
        // container itself.
        _binding = CardPermanentBlockBinding.inflate(inflater, container, false)
        binding.replacementServiceFees.onClick { presenter.onReplacementFeesClick() }
        binding.deliveryExpress.onClick { presenter.onDeliveryExpressClick() }
        binding.deliveryNormal.onClick { presenter.onDeliveryNormalClick() }
        // Applies the window insets as padding on all four sides of the scroll view, so the
        // content stays clear of the system bars.
        binding.cardPermanentBlockScrollView.setupEdgeToEdge(analytics) { scrollview, windowInsets ->
            scrollview.updatePadding(
                left = windowInsets.left,
                right = windowInsets.right,
                bottom = windowInsets.bottom,
                top = windowInsets.top
            )
        }

        return binding.root
    }

    override fun onDestroyView() {
        appBarViewModel.reset()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed. Any later `binding` access throws until the next `onCreateView`.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Six dependencies are resolved from Koin in the order of the presenter's constructor
     * parameters.
     */
    override fun createPresenter(): CardBlockPresenter = CardBlockPresenter(
        get(), get(), get(), get(),
        get(),
        get()
    )

    override fun setChecked(isShortenedTextShown: Boolean) {
        binding.getNewCardSwitch.visibility = View.VISIBLE
        binding.getNewCardSwitch.setItemChecked(isShortenedTextShown)
        // The listener is attached after the initial checked state is set, so only later toggles
        // reach the presenter. Checking the switch calls `onCardWillBeBlockedClick` and unchecking
        // it calls the undo method.
        binding.getNewCardSwitch.setSwitchOnCheckedListener { _, isChecked ->
            if (isChecked) presenter.onCardWillBeBlockedClick()
            else presenter.onCardWillBeBlockedUndoClick()
        }
        // Overwrites info text 3 with a fixed string, replacing any text that `setDetails` put
        // there.
        showInfoText3(getString(R.string.Card_Household_CardBlocking_PermanentBlockBodyText3_CreditWillBeChargedLater))
    }

    private fun showInfoText3(infoText3Text: String) {
        binding.cardPermanentBlockInfoText3.setPrimaryText(infoText3Text)
    }

    override fun setLabel(address: String?) {
        binding.newCardDeliveryAddress.setPrimaryText(address)
    }

    override fun setNewCardDeliveryAddressVisible(isVisible: Boolean) {
        binding.newCardDeliveryAddress.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.newCardDeliveryAddressInfo.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Only 2 and 3 are handled. Any other number, for example 1, changes nothing.
     */
    override fun setInfoTextVisible(number: Int, isVisible: Boolean) {
        when (number) {
            2 ->
                binding.cardPermanentBlockInfoText2.visibility =
                    if (isVisible) View.VISIBLE else View.GONE

            3 ->
                binding.cardPermanentBlockInfoText3.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setRequired(isVisible: Boolean) {
        binding.replacementSwitchInfo.visibility = if (isVisible) View.VISIBLE else View.GONE

        if (isVisible) {
            // The text is only set when the view is shown; hiding it leaves the old text in place.
            binding.replacementSwitchInfo.setText(R.string.Card_Household_CardClosing_ReasonBrokenCard)
        }
    }

    /**
     * Each non-null argument sets its text and makes that view visible. A null argument leaves the
     * view as it was and does not hide it.
     */
    override fun setDetails(
        textResString: String?,
        textHtmlString: String?,
        text3ResString: String?
    ) {
        if (textResString != null) {
            binding.cardPermanentBlockInfoText1.setPrimaryText(textResString)
            binding.cardPermanentBlockInfoText1.visibility = View.VISIBLE
        }

        if (textHtmlString != null) {
            binding.cardPermanentBlockInfoText2.setPrimaryText(textHtmlString)
            binding.cardPermanentBlockInfoText2.visibility = View.VISIBLE
        }

        if (text3ResString != null) {
            binding.cardPermanentBlockInfoText3.setPrimaryText(text3ResString)
            binding.cardPermanentBlockInfoText3.visibility = View.VISIBLE
        }
    }

    override fun setVisible(isExpressDelivery: Boolean) {
        binding.expressDeliveryFrame.visibility =
            if (isExpressDelivery) View.VISIBLE else View.GONE
    }

    override fun setPasswordVisible(isLinkCard: Boolean) {
        binding.replacementServiceFees.visibility = if (isLinkCard) View.VISIBLE else View.GONE
    }

    /**
     * Checks exactly one of the two delivery options; for example, passing true checks express and
     * unchecks normal.
     */
    override fun setSelected(isExpressDelivery: Boolean) {
        binding.deliveryNormal.setItemChecked(!isExpressDelivery)
        binding.deliveryExpress.setItemChecked(isExpressDelivery)
    }

    override fun setAutoLock(isClosingFlow: Boolean) {
        val swipeButton = binding.cardPermanentBlockButton as NccSliderButton
        if (isClosingFlow) {
            swipeButton.title = getString(R.string.Card_Household_CardClosing_SwipeToClose)
            // `getConfirmationAction` runs at swipe time, so it sees the switch state at that
            // moment, not at setup.
            swipeButton.onSwipe = { presenter.onCloseConfirmClick(getConfirmationAction()) }
        } else {
            swipeButton.title = getString(R.string.Card_Household_CardBlocking_SwipeToBlock)
            swipeButton.onSwipe = { presenter.onConfirmClick() }
        }
    }

    override fun setTitle(resId: Int) {
        appBarViewModel.setSubtitleIds(resId, 0)
    }

    override fun showCallCustomerCenterDialog(title: String) {
        Analytics.trackInteraction(
            "call-card-block-error",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // The "call_confirmation" key links this dialog to the result listener registered just
        // below.
        NbDialogFragment.showWithExtras(
            this, title,
            getString(R.string.Cards_Household_CardBlocking_CallConfirmationDialog),
            R.string.G_Call, R.string.G_Cancel, "call_confirmation", null
        )
        // The listener ignores the result bundle and calls `onCallConfirm` for any result
        // delivered under that key. Passing `this` scopes the listener to this fragment's
        // lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "call_confirmation",
            this
        ) { _, _ -> presenter.onCallConfirm() }
    }

    override fun showCard(card: Card?) {
        // With no card, nothing is composed and the header keeps its previous content.
        card ?: return
        (binding.topHeaderComposable as ComposeView).apply {
            // Disposing the composition when the view tree lifecycle is destroyed releases it
            // together with the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = LocalContext.current
                renderProductCard(
                    modifier = Modifier.testTag(
                        CardsR.id.compose_card_permanent_block_top_header.toString()
                    ),
                    productName = card.displayName(context),
                    cardNumber = card.maskedNumber(),
                    imageResId = CardProducts.resolveCardType(card.productCode, null)
                        .graphicRes,
                    status = card.lifecycleStateFor(analytics),
                )
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // The false branch goes through `showContent`, which hides the same progress indicator
            // and also reveals the content.
            appBarViewModel.setProgressVisible(true, false)
        } else {
            showContent()
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun closeCardBlock() {
        close()
    }

    override fun returnToPreviousStep() {
        handleBack()
    }

    override fun finishWithResult(
        cardId: String, isBlocked: Boolean, isReplacementOrdered: Boolean, isDisputeFlow: Boolean,
        isDebitCard: Boolean
    ) {
        (requireActivity() as CardBlockActivity).run {
            result = Activity.RESULT_OK
            setResult(Activity.RESULT_OK)
        }

        // Reuses a `CardBlockFragment` already in the parent manager if there is one; otherwise it
        // creates a new one.
        val cardBlockFragment = FragmentTransactions.findFragment(
            parentFragmentManager,
            CardBlockFragment::class.java
        ) ?: CardBlockFragment()

        val args = Bundle().apply {
            putString("extra_card_id", cardId)
            putBoolean("extra_is_card_removed", isBlocked)
            // Always true here, while `extra_is_card_removed` carries the `isBlocked` value the
            // presenter passed in.
            putBoolean("extra_is_card_now_blocked_or_closed", true)
            putBoolean("extra_is_replacement_card_ordered", isReplacementOrdered)
            putBoolean("extra_is_dispute_flow", isDisputeFlow)
            putBoolean("extra_is_debit_card", isDebitCard)
        }

        cardBlockFragment.apply {
            arguments = args
        }

        // Clearing the back stack means back from the result screen cannot return to this block
        // step.
        FragmentTransactions.clearBackStackAndReplace(parentFragmentManager, cardBlockFragment)
    }

    override fun showCardInfo() {
        // Four labels, the first specific and the rest generic. The indicator starts at step 0,
        // the first label.
        val headers = intArrayOf(
            R.string.Cards_Household_Dispute_Header_Transactions,
            R.string.G_NA,
            R.string.G_NA,
            R.string.G_NA
        )

        (binding.stepIndicator as NccStepIndicator).apply {
            setStepLabels(headers)
            activeStep = 0
            visibility = View.VISIBLE
        }
    }

    // Outside the closing flow a hidden switch counts as a replacement card being ordered.
    fun getConfirmationAction(): String {
        // In the closing flow only the switch decides. In other flows the switch decides only
        // while it is visible.
        val isNewCardWillBeBlockedChecked: Boolean = when {
            isClosingFlow -> binding.getNewCardSwitch.isItemChecked()
            binding.getNewCardSwitch.isVisible -> binding.getNewCardSwitch.isItemChecked()
            else -> true
        }

        // For example, in the permanent-block flow with the switch hidden the result is true, so
        // "confirm-card-close-with-replacement-card" is returned.
        return if (isNewCardWillBeBlockedChecked) "confirm-card-close-with-replacement-card"
        else "confirm-card-close-without-replacement-card"
    }

    override fun showErrorDialog() {
        SnackbarBuilder(requireView(), 0).let {
            it.setErrorStyle()
            it.setText(R.string.Cards_Household_CardList_ErrorLabel)
            it.show()
        }
    }

    override fun setHint(phoneNumber: String?) {
        val activity = requireActivity()
        // callPhoneNumber offers to copy the number when the call cannot be made.
        activity.callPhoneNumber(
            phoneNumber ?: return
        )
    }

    override fun setName(url: String?) {
        // A null URL is ignored. Otherwise the PDF viewer opens in the activity's fragment
        // manager, not in this fragment's parent manager.
        url ?: return
        FragmentTransactions.replaceFragmentAndCommit(
            requireActivity().supportFragmentManager, (PdfViewerFragment.Factory).newInstance(
                url,
                getString(R.string.Card_Household_CardBlocked_GetReplacementCardLink),
                "replacement_fees.pdf",
                false
            )
        )
    }

    override fun showNext() {
        binding.cardPermanentBlockButton.setEnabled(true)
    }

    override fun showContent() {
        appBarViewModel.setProgressVisible(false, false)
        binding.waitIndicator.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    override fun showErrorState() {
        // `category` and `url` resolve to `getCategory` and `getUrl`. In a plain block this tracks
        // "/finances/cards/block/permanent-block/error" with the card id.
        Analytics.trackScreen(category + "/error", value = url)
        binding.blockContentContainer.visibility = View.GONE
        binding.errorContent.visibility = View.VISIBLE
        // The error-state button is wired here, only once the error content is shown.
        binding.cardPermanentBlockError.onClick {
            presenter.onCallCustomerCenterClick()
        }
    }

    override fun showBlockingNotAllowed() {
        SnackbarBuilder(requireView(), 0).let {
            it.setErrorStyle()
            it.setText(CardsR.string.card_blocking_not_allowed)
            it.show()
        }
    }

    override fun showMessages(cardFeatures: ArrayList<String?>) {
        // The card features are handed to the presenter through `runOnResume` rather than
        // directly.
        runOnResume {
            presenter.onCardFeaturesReceived(cardFeatures)
        }

    }

    override fun setEnabled(enabled: Boolean) {
        binding.cardPermanentBlockButton.isEnabled = enabled
    }

    /**
     * Forwards to `setInfoTextVisible`, so `amount` acts as the info text number; only 2 or 3 have
     * an effect.
     */
    override fun setIndex(amount: Int, isFallbackDefault: Boolean) = setInfoTextVisible(amount, isFallbackDefault)

    /**
     * Only `amount` is used, and it becomes info text 1. The boolean flags are ignored.
     */
    override fun showSummary(amount: String?, isFallbackDefault: Boolean, isPermanent: Boolean, successAnnounced: Boolean, isError: Boolean) =
        setDetails(amount, null, null)

    override fun showRetry() = showErrorState()

    /**
     * Hides both the content and the wait indicator but leaves the error container untouched.
     */
    override fun hideAll() {
        binding.contentContainer.visibility = View.GONE
        binding.waitIndicator.visibility = View.GONE
    }

    override fun showAlert() = showErrorDialog()

    override fun showLoading() = setLoading(true)

    override fun setMessage(message: String?) {
        SnackbarBuilder(requireView(), 0).let {
            it.setErrorStyle()
            it.setMessage(message)
            it.show()
        }
    }

    override fun showError() = showErrorDialog()

    /**
     * Throws IllegalStateException before `onCreateView` and after `onDestroyView`, so view
     * callbacks must only run while the view exists.
     */
    val binding: CardPermanentBlockBinding get() = _binding
        ?: throw IllegalStateException()
}
