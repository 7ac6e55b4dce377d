/*
 * Shows one card product's page: a collapsing header bar with the card's title, colour and image,
 * above a list of fragments chosen by card rules and feature flags. onCreateView builds the header
 * and stores it in overlapHelper, and onViewCreated then attaches it, so those two callbacks must
 * run in that order. The presenter calls onListLoaded, onItemChanged and onItemRemoved, which turn
 * cards into CardInfoParcel values and push them into two activity-scoped view models.
 * createTabFragments also calls two of those callbacks itself, so the card's data is set before
 * the matching MelleNix fragment is added. bindProduct restyles the header and status bar, and
 * onDestroyView restores the default status bar.
 */
package nb.features.cards.view.v2

import app.analytics2.Analytics
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import app.enrolment3.CardInfoParcel
import app.card2.Card
import app.card2.CardInfo
import app.card2.CardProduct
import app.card.display.CardProducts
import app.cards4.toCardInfo as toCardInfoParcel
import cards.viewmodel.ProductCardsPresenter
import app.card.CardRules
import app.cards.ui2.CardActionsFragment
import app.cards.ui2.CardActionsFragment2
import app.cards.ui2.CardBadgesFragment2
import app.cards.ui2.CardComposeFragment
import app.cards.ui2.CardDetailsFragment
import app.cards.ui2.CardEnrolPromoFragment
import app.cards.ui2.CardTransactionsFragment
import app.mellenix.ui.MelleNixStatusFragment
import app.mellenix.ui2.MelleNixPromoFragment
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.R as NccR
import app.di.modules.DisputeViewModel
import edgetoedge.applyFragmentEdgeToEdge
import insets.setupEdgeToEdge
import app.enrolment.EnrolmentViewModel
import app.common.features.FeatureFlags
import kotlinx.coroutines.flow.update
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.cards.R as AccountsCardsResources
import nb.features.products_common.R as ProductsR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import permissions.UserAuthorisationPermissions
import app.bindings2.ProductHeaderContainerBinding
import listeners.ItemsListener
import products.view.ProductPageFragment
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import app.ui.util.ActivityUtils.applyDefaultStatusBarAppearance
import app.ui.util.ActivityUtils.applyStatusBarAppearance
import app.ui.util.resolveThemeResourceId
import app.wearables3.WearablesWidgetFragment

/**
 * Acts as its own ItemsListener, so ProductCardsPresenter reports loaded and changed cards
 * straight back to this fragment.
 */
internal class CardProductOverviewFragment : ProductPageFragment<ItemsListener, ProductCardsPresenter>(), ItemsListener {
    /**
     * Holds the header content view only between onCreateView and onDestroyView; requireNotNull on
     * it throws outside that window.
     */
    private var _binding: ProductHeaderContainerBinding? = null
    /**
     * Activity-scoped, so the card info set here outlives this fragment's view and is seen by
     * other fragments in the same activity.
     */
    private val cardViewModel: DisputeViewModel by activityViewModel()
    private val productsViewModel: EnrolmentViewModel by activityViewModel()
    /**
     * Resolved from Koin when the fragment is constructed, not when its view is created.
     */
    private val features: FeatureFlags = get()
    private val configuration: AppVariant = get()
    /**
     * Keeps the page view from being tracked again when createTabFragments runs more than once on
     * the same fragment instance, for example after a pull-to-refresh.
     */
    private var screenTracked: Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // overlapHelper.headerContainer is set in onCreateView; if it is still null, the header is
        // simply not attached.
        overlapHelper.headerContainer?.let { setHeaderContainer(it, true) }
        appBarViewModel.setActionVisible(true)

        applyFragmentEdgeToEdge(features)
    }

    override fun onListLoaded(items: List<Card?>) {
        context?.also { context ->
            // The presenter passes only loaded cards.
            val cardInfoParcelList = items.map { item -> item!!.toCardInfoParcel(context) }
            // Replaces the whole list rather than merging, so cards missing from items drop out of
            // the state.
            productsViewModel.cardListState.update { cardInfoParcelList }
        }
    }

    override fun createPresenter(): ProductCardsPresenter {
        // Each service comes from Koin, so the presenter's dependencies follow the app's module
        // setup.
        return ProductCardsPresenter(
            productService = get(),
            cardsService = get(),
            features = get(),
            transactionsService = get()
        )
    }

    override fun onItemChanged(changed: Card?) {
        // The presenter passes only loaded cards.
        val item = changed!!
        // With no context, setCardInfo receives null instead of a parcel.
        cardViewModel.setCardInfo(context?.let {
            item.displayName(it).let { summary ->
                CardInfoParcel(
                    id = item.id,
                    graphicRes = CardProducts.resolveCardType(item.productCode, item.productSubCode).graphicRes,
                    thumbRes = CardProducts.resolveCardType(item.productCode, item.productSubCode).thumbRes,
                    productId = item.productCode,
                    productName = summary,
                    maskedCreditCardNumber = item.getCreditDetails()?.maskedCreditCardNumber,
                    maskedDebitCardNumber = item.getDebitDetails()?.maskedDebitCardNumber,
                    cardType = item.cardType,
                    isActive = features.isEnabled(FeatureFlag.CLICK_TO_PAY) &&
                            item.status == Card.CardStatus.ACTIVE &&
                            !(features.isEnabled(FeatureFlag.CARD_PERMISSIONS_FOR_WALLET_ENROLMENT) &&
                                    !item.permissions.allowedToEnrollMobilePayments)
                )
            }
        })
    }

    override fun onItemRemoved(item: Card?) {
        context?.also {
            // Passes true as the second argument to setCardData; it is skipped when the fragment
            // has no context.
            productsViewModel.setCardData(item!!.toCardInfoParcel(it), true)
        }
    }

    override fun createTabFragments(product: Product): List<Fragment> {
        // The flag is set after the if statement, so only the first call sends a page view, with
        // the product id taken from the EXTRA_PRODUCT_ID argument.
        if(!screenTracked){
            Analytics.tracker.trackPageView(
                "/finances/card",
                label = product.getLabel(requireContext()),
                productId = requireArguments().getString("EXTRA_PRODUCT_ID")
            )
        }
        screenTracked = true

        // The CARD category's products are cards in their Product form (CardProduct); throws
        // ClassCastException for any other product.
        val item = (product as CardProduct).card
        val fragmentList = mutableListOf<Fragment>()
        fragmentList.add(
            CardBadgesFragment2().apply {
                arguments = Bundle().apply {
                    // Child widgets read the card id under "product id", "card_id" or
                    // "PRODUCT_ID_KEY", depending on the widget, so each key must match what that
                    // widget reads.
                    putString("product id", item.id)
                }
            }
        )

        // CardRules decides from the flags and the card whether the card is shipped and waiting
        // for activation.
        if (CardRules.canActivateShippedCard(features, item)) {
            fragmentList.add(
                CardComposeFragment().apply {
                    arguments = Bundle().apply {
                        putString("card_id", item.id)
                    }
                }
            )
        }

        // The promo needs the card to qualify for this app variant and both enrolment flags to be
        // on.
        if (CardRules.isAvailableForVariant(features, item, configuration) && features.isEnabled(FeatureFlag.GOOGLE_PAY) && features.isEnabled(
                FeatureFlag.GOOGLE_PAY_ENROL_PROMO_WIDGET
            )) {
            fragmentList.add(
                CardEnrolPromoFragment().apply {
                    arguments = Bundle().apply {
                        putString("product id", item.id)
                    }
                }
            )
        }
        // The card is pushed to the activity-scoped view model before MelleNixPromoFragment is
        // added. It is skipped when the fragment has no context.
        if (features.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
            item.let { card ->
                onItemRemoved(card)
            }
            fragmentList.add(
                MelleNixPromoFragment()
            )
        } else {
            // Resolved only in this branch, so the permissions object is requested from Koin only
            // when CLICK_TO_PAY_V2 is off.
            val userAuthorisationPermissions: UserAuthorisationPermissions = get()

            // With AGREEMENT_SELECTION_IN_PROFILE off, the CUSTOMER_INFO_READ permission is not
            // checked; with it on, the user must hold that permission.
            if (features.isEnabled(FeatureFlag.CLICK_TO_PAY) &&
                (!features.isEnabled(FeatureFlag.AGREEMENT_SELECTION_IN_PROFILE) ||
                        userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.CUSTOMER_INFO_READ))
                && CardRules.canUseMelleNix(features, item)
            ) {
                // The card info is set on the shared view model before MelleNixStatusFragment is
                // added.
                item.let { card ->
                    onItemChanged(card)
                }
                fragmentList.add(
                    MelleNixStatusFragment()
                )
            }
        }
        fragmentList.add(
            CardActionsFragment2().apply {
                arguments = Bundle().apply {
                    putString("product id", item.id)
                }
            }
        )
        // Adds the details widget only when the card replacement widget flag is on.
        if (features.isEnabled(FeatureFlag.CARD_REPLACEMENT_WIDGET)) {
            fragmentList.add(
                CardDetailsFragment().apply {
                    arguments = bundleOf(
                        "card_id" to item.id
                    )
                }
            )
        }
        fragmentList.add(
            CardActionsFragment().apply {
                arguments = Bundle().apply {
                    putString("product id", item.id)
                }
            }
        )
        // Debit cards get no transactions list; every other subcategory gets one, passing both the
        // id and the product code.
        if (item.subCategory != ProductSubCategory.DEBIT) {
            fragmentList.add(
                CardTransactionsFragment().apply {
                    arguments = Bundle().apply {
                        putString("product id", item.id)
                        putString("product code", item.productCode)
                    }
                }
            )
        }
        // Index 2 is always in range, because the badges and both actions fragments are always
        // added. Example: with no optional widgets the list is badges, actions2, actions, and
        // wearables lands between actions2 and actions; with the compose fragment it lands right
        // after compose.
        fragmentList.add(
            2,
            WearablesWidgetFragment().apply {
                arguments = Bundle().apply {
                    putString("PRODUCT_ID_KEY", item.id)
                }
            }
        )
        return fragmentList
    }

    override fun bindProduct(product: Product) {
        // A non-null details value is used as a theme for the wrapper below; when it is null, the
        // fragment's own context theme is used.
        val colorInt: Int? = product.details?.value
        val context = colorInt?.let { ContextThemeWrapper(requireContext(), it) } ?: requireContext()
        // The app bar text colour is read from the chosen theme, so it follows the product's
        // colour when one is given.
        val textColorRes: Int = context.resolveThemeResourceId(NccR.attr.ncc_appBarText)
        overlapHelper.headerContainer?.apply {
            setTitleColor(textColorRes)
            title = product.getSummary(this.context)
            // Falls back to the default card drawable when the product has no details.
            setImageSource(product.details?.order ?: AccountsCardsResources.drawable.accounts_card_default)
        }

        requireNotNull(_binding).also { headerBinding ->
            headerBinding.root.tag = product.id
            val context = requireContext()
            headerBinding.text.text = product.getSummary(context)
            headerBinding.text.setTextColor(requireContext().getColor(textColorRes))

            // Defaults to true when the product has no details.
            applyStatusBarAppearance(requireActivity(), product.details?.isEnabled ?: true)
            appBarViewModel.showBackButton(color = textColorRes)
            appBarViewModel.setFlagVisible(visible = true)
            // Stops the spinner started by the refresh listener set in onCreateView, once the
            // reloaded product is bound.
            views.refreshLayout.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is created first, so views and overlapHelper are ready for the steps
        // below.
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        _binding = ProductHeaderContainerBinding.inflate(inflater, container)
        val headerBar = NccTopHeaderButtonContainer(requireContext())
        headerBar.setContent(requireNotNull(_binding).root)
        // Starts at the product header height and collapses on scroll, while its image stays fully
        // visible.
        headerBar.preferredHeight = headerBar.resources.getDimensionPixelSize(
            ProductsR.dimen.product_header_height
        )
        headerBar.fadeImageOnCollapse = false
        headerBar.collapsing = true
        overlapHelper.headerContainer = headerBar

        // Passes true to loadProduct, which bindProduct answers by clearing the refreshing state.
        views.refreshLayout.setOnRefreshListener { presenter.loadProduct(true) }
        views.refreshLayout.isEnabled = true

        views.root.setupEdgeToEdge(features) { insetsView, insets ->
            insetsView.updatePadding(bottom = insets.bottom)
        }

        return view
    }

    override fun onDestroyView() {
        // Cleared before super so that no later bindProduct call reaches a destroyed view.
        _binding = null
        super.onDestroyView()
        // Undoes the status bar appearance that bindProduct applied for this product.
        applyDefaultStatusBarAppearance(requireActivity())
    }

    /**
     * Marks the presenter inactive whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        (presenter as ProductCardsPresenter).setActive(active = false)
    }
}
