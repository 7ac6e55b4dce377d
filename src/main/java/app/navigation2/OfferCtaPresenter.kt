/*
 * Turns an offer's call-to-action into at most one navigation call on the view. handleCta branches
 * on the action type, and for category actions also on the reference name. Most branches call the
 * view at once. Savings checks, SSO token requests and product category lookups run
 * asynchronously, and the small consumer classes finish them; their subscriptions are passed to
 * disposables. Those consumers reach back into the presenter for its tracker, its URL builder and
 * the static routeDeepLink. routeDeepLink is also the fallback for category names not listed.
 */
package app.navigation2

import app.account.RxHelpers
import app.catalog.api.CatalogService
import app.common.features.FeatureFlags
import app.display.CtaCategoryRef
import app.display.Displayable
import app.display.OfferCta
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.offers.DeepLinkRegistry
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.routes.FragmentRoutes
import app.session2.UrlBuilder
import app.subjecttoken.ThreadApi
import app.ui6.FragmentType
import catalog.CategoryList
import catalog.ProductCategory
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import jalnoRex.OfferTracker
import productstore.isProductStoreVariant
import savings.unsupported.DeeplinkNavigator
import java.util.Locale
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * The fields are public because the consumer classes read them: the error consumers read analytics
 * and SubjectTokenConsumer reads urlEnhancer.
 */
class OfferCtaPresenter(
    val catalogService: CatalogService,
    val tokenExchangeService: ThreadApi,
    val analytics: OfferTracker,
    val urlEnhancer: UrlBuilder,
    val features: FeatureFlags,
    val variant: AppVariant,
    val configManager: ItemStore,
    val savingsLauncher: DeeplinkNavigator
) {

    /**
     * Each action ends in at most one of these calls, made either directly by handleCta or later
     * by a consumer.
     */
    interface OfferCtaView {
        fun openCategory(category: ProductCategory)
        fun onUnknownCta()
        fun openExternalUrl(url: String)
        fun openInAppWebView(url: String)
        fun openNativeProductStore(url: String)
        fun dialNumber(phoneNumber: String)
        fun openInternalUrl(url: String)
        fun openOffer(offer: Displayable)
        fun openSwishSettings()
        fun openProduct(productId: String)
        fun openLoanConversion()
        fun openNativeView(
            fragment: Class<out Fragment>,
            categoryRef: CtaCategoryRef,
            offer: Displayable
        )
        fun openProfile()
        fun openEInvoice()
        fun openActivity(activityClass: Class<*>)
        fun openInsights()
        fun openDashboard()
        fun openNova()
        fun openLoansOverview()
        fun openFlow(flowRoot: Class<*>, offer: Displayable)
        fun openAccountsCards()
        fun openOtherBanks()
        fun openPis()
        fun openCreateBudget()
        fun openBookAMeeting()
    }

    /**
     * Each subscription that handleCta and fetchProductCategories start is handed to this field's
     * b.
     */
    val disposables = G8.a_2()

    /**
     * A null payload for the type (categoryRef, externalLink, phoneCall, product, productCategory,
     * purchase) ends the call with no navigation. Types not listed reach onUnknownCta.
     */
    fun handleCta(
        view: OfferCtaView,
        analyticsId: String,
        offer: Displayable,
        cta: OfferCta
    ) {
        when (cta.type) {
            OfferCta.CtaType.CATEGORY -> {
                val categoryRef = cta.categoryRef ?: return
                // Names match exactly, so "insights" opens insights while "Insights" falls through
                // to routeDeepLink.
                when(categoryRef.name) {
                    "edit-contact-info" -> {
                        view.openActivity(FragmentType.EDIT_CONTACT_INFO_ACTIVITY.activityClass())
                    }
                    "swish-settings" -> {
                        view.openSwishSettings()
                    }
                    "loanconversion" -> {
                        view.openLoanConversion()
                    }
                    "savings-overview", "monthlysavings"  -> {
                        // Both savings names check hasActiveTink first. The Boolean reaches
                        // NativeViewConsumer, and a failure reaches SavingsErrorConsumer, which
                        // only logs.
                        val nativeViewEnabled = savingsLauncher.hasActiveTink()
                        disposables.b(
                            RxHelpers.createZip(
                                nativeViewEnabled,
                                nativeViewEnabled,
                                E8.b_2.a()
                            ).l(
                                NativeViewConsumer(this@OfferCtaPresenter, view, categoryRef, offer),
                                SavingsErrorConsumer(this@OfferCtaPresenter)
                            )
                        )
                    }
                    "loans-overview" -> {
                        view.openLoansOverview()
                    }
                    "create-budget" -> {
                        view.openCreateBudget()
                    }
                    "bookameeting" -> {
                        view.openBookAMeeting()
                    }
                    "e-invoice" -> {
                        view.openEInvoice()
                    }
                    "insights" -> {
                        view.openInsights()
                    }
                    "profile" -> {
                        view.openProfile()
                    }
                    "nova" -> {
                        view.openNova()
                    }
                    "accounts-cards" -> {
                        view.openAccountsCards()
                    }
                    "connect-to-other-banks" ->{
                        view.openOtherBanks()
                    }
                    "pis" -> {
                        view.openPis()
                    }
                    else -> {
                        // Inicia o fluxo nativo
                        routeDeepLink(view, categoryRef, offer)
                    }
                }
            }
            OfferCta.CtaType.DASHBOARD -> view.openDashboard()
            OfferCta.CtaType.EXTERNAL_LINK -> cta.externalLink?.let { externalLink ->
                val sso = externalLink.sso

                if (sso == null) {
                    view.openExternalUrl(externalLink.url)
                } else {
                    // For target "MWA", only a One2OneOffer2 whose additional parameters report
                    // isFullScreenOff opens in the native product store. Any other offer, or
                    // missing metadata, uses the in-app web view.
                    if (sso.target == "MWA") {
                        val openInsideMwa = when (offer) {
                            is One2OneOffer2 -> cta.metadata?.additionalParameters?.isFullScreenOff() ?: false
                            else -> false
                        }
                        if (openInsideMwa) {
                            view.openNativeProductStore(externalLink.url)
                        } else {
                            view.openInAppWebView(externalLink.url)
                        }
                    } else {
                        // Other targets request a token, upper-cased with Locale.ROOT so the
                        // device language cannot change it ("bank" becomes "BANK"). On success
                        // SubjectTokenConsumer opens a token URL; on failure SsoOfferErrorConsumer
                        // logs the error and opens the plain URL.
                        val tokenRequest = tokenExchangeService.fetchThread(
                            sso.target.uppercase(Locale.ROOT)
                        )
                        val tokenSubscription = RxHelpers.createZip(
                            tokenRequest,
                            tokenRequest,
                            E8.b_2.a()
                        ).l(
                            SubjectTokenConsumer(view, this@OfferCtaPresenter, externalLink, sso),
                            SsoOfferErrorConsumer(this@OfferCtaPresenter, analyticsId, view, externalLink)
                        )

                        disposables.b(tokenSubscription)
                    }
                }
            }
            OfferCta.CtaType.PHONE_CALL -> cta.phoneCall?.let {
                // Only space characters are removed, so "08 123 45" becomes "0812345"; other
                // separators stay.
                view.dialNumber(it.phoneNumber.replace(" ", ""))
            }
            OfferCta.CtaType.PRODUCT -> {
                val product = cta.product ?: return
                // && binds tighter than ||, so this reads as (both flags on and isExpired true) or
                // isProductStoreVariant. For example, with both flags on, isExpired false and a
                // variant that is not a product store, the result is openProduct.
                if (features.isEnabled(FeatureFlag.MWA_PRODUCT_STORE) &&
                    features.isEnabled(FeatureFlag.MWA_PS_NAVIGATION) &&
                    this.configManager.isExpired(RemoteConfigKey.MWA_PRODUCT_STORE)
                    || isProductStoreVariant(variant, features)
                ) {
                    view.openInternalUrl("services/productId/${product.id}")
                } else {
                    view.openProduct(productId = product.id)
                }
            }
            OfferCta.CtaType.PRODUCT_CATEGORY -> {
                val category = cta.productCategory ?: return
                if (features.isEnabled(FeatureFlag.MWA_PRODUCT_STORE) &&
                    features.isEnabled(FeatureFlag.MWA_PS_NAVIGATION) &&
                    this.configManager.isExpired(RemoteConfigKey.MWA_PRODUCT_STORE)
                    || isProductStoreVariant(variant, features)
                ) {
                    // Note: para decidir a navegação para PS fullscreen usar o additionalParams FULL SCREEN
                    val isFullScreen = cta.metadata?.additionalParameters?.fullScreen.toBoolean()
                    // fullScreen is null when metadata or parameters are missing, and toBoolean
                    // turns that into false, so the internal URL is the default.
                    if (isFullScreen) {
                        view.openInAppWebView("services/categoryId/${category.id}")
                    } else {
                        view.openInternalUrl("services/categoryId/${category.id}")
                    }
                } else {
                    fetchProductCategories(category.id, view, analyticsId)
                }
            }
            OfferCta.CtaType.PURCHASE -> {
                val purchase = cta.purchase ?: return

                // Purchase ids not found in DeepLinkRegistry.routes do nothing.
                DeepLinkRegistry.routes[purchase.id]?.let { route ->
                    view.openFlow(route, offer)
                }
            }
            OfferCta.CtaType.OFFER -> {
                // Only the two one-to-one offer types supply fullPage. Any other Displayable, or a
                // null page, leaves the action without effect.
                val page = when (offer) {
                    is One2OneOffer -> offer.fullPage
                    is One2OneOffer2 -> offer.fullPage
                    else -> null
                }

                if (page != null) {
                    view.openOffer(offer)
                }
            }
            else -> view.onUnknownCta()
        }
    }

    /**
     * The fetched list goes through CategoryList::categories and is tested with CategoryIdMatcher,
     * an exact id equality. The three handlers open the category, log an error, and do nothing on
     * completion.
     */
    private fun fetchProductCategories(
        categoryId: String,
        view: OfferCtaView,
        analyticsId: String
    ) {
        val subscription = S8.w_2(catalogService.fetchCategories(), E8.b_2.a())
            .h(CategoryList::categories)
            .k(CategoryIdMatcher(categoryId))
            .w(
                CategorySelectedConsumer(view),
                CategoryErrorConsumer(this, analyticsId),
                Functions.EMPTY_ACTION
            )

        disposables.b(subscription)
    }

    companion object {
        @JvmStatic
        fun routeDeepLink(view: OfferCtaView, categoryRef: CtaCategoryRef, offer: Displayable) {
            // Tink routes are keyed by name and tried first; consent routes are keyed by id. If
            // both lookups miss, nothing opens.
            val fragment = FragmentRoutes.tinkFragments[categoryRef.name]
                ?: FragmentRoutes.consentFragments[categoryRef.id]
            if (fragment != null) {
                // The value is cast to a Fragment class without any runtime check of its generic
                // type.
                @Suppress("UNCHECKED_CAST")
                view.openNativeView(fragment as Class<out Fragment>, categoryRef, offer)
            }
        }
    }
}
