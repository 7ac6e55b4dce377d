/*
 * Extension functions on FragmentActivity that turn app actions into screens. Each one either
 * replaces or adds a fragment through FragmentTransactions on the activity's
 * supportFragmentManager, or builds an Intent with extras and starts an activity. Shared services
 * such as feature flags, the micro web app url factory, the app variant and the consent store are
 * fetched from the activity's Koin scope at call time, so these functions keep no state of their
 * own. Offer screens branch on the concrete Displayable type, One2OneOffer or One2OneOffer2, and
 * on feature flags to choose between a fragment and an activity. Functions that take an onError
 * callback pass four exception types to it and rethrow every other failure.
 */
package app.navigation2

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.ConsentStore
import core.KoinScopes
import app.dispatch3.ActionRunnable2
import app.display.CtaCategoryRef
import app.display.Displayable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.offer.fullpage.OfferFullPageFragment
import app.offer.fullpage.OfferFullPageFragment2
import app.actions.ProductNavigator
import app.actions.openCategory
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.offer.view.OfferFullPageActivity
import nb.features.offer.view.OfferFullPageActivityV3
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import product.ProductCategory
import app.remoteconfig.ItemStore
import services.ServiceFactory
import app.altetec.AnalyticsTracker
import app.ui6.FragmentType
import app.ui.util.PhoneCallHelper

/**
 * Permission handling is delegated to PhoneCallHelper, which gets this activity, the number, a
 * null third argument and a runnable built from the activity and the number.
 */
fun FragmentActivity.callPhoneNumber(phoneNumber: String) {
    PhoneCallHelper.callWithPermission(
        this,
        phoneNumber,
        null,
        ActionRunnable2(4, this, phoneNumber)
    )
}

fun FragmentActivity.showAccountsAndCards() {
    // Pushes the accounts and cards list with the back-stack variant of FragmentTransactions,
    // unlike the plain replace used by several functions below.
    FragmentTransactions.replaceFragmentWithBackStack(
        this.supportFragmentManager,
        FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.createFragment()
    )
}

fun FragmentActivity.openEditContactInfo(intentToBeUsed: Class<*>) {
    // Any activity class can be passed in, and it always receives this one boolean extra set to
    // true.
    val intentMswStamm = Intent(this, intentToBeUsed)
    intentMswStamm.putExtra("edit_contact_info_allow_reconfirm_existing_info", true)
    this.startActivity(intentMswStamm)
}

fun FragmentActivity.startFlowCoordinator() {
    // Resolved anew from this activity's Koin scope on every call.
    val serviceFactory =
        KoinScopes.getKoinScope(this).get<ServiceFactory>()
    // The object returned by createCache is subscribed right away and is not stored by this
    // function.
    val coordinator = serviceFactory.createCache(this)
    coordinator.subscribe()
}

/**
 * Picks the offer screen from the offer type and a flag. One2OneOffer opens OfferFullPageFragment
 * when MWA_PS_NAVIGATION is on and OfferFullPageActivity otherwise. One2OneOffer2 does the same
 * with OfferFullPageFragment2 and OfferFullPageActivityV3, unless it carries a pre-auth call
 * action. Any other Displayable type opens nothing.
 */
fun FragmentActivity.openOfferPage(
    offer: Displayable,
    featureManager: FeatureFlags,
    homeCloseAction: Boolean,
) {
    if (offer is One2OneOffer) {
        val offerTyped =
            offer
        if (featureManager.isEnabled(FeatureFlag.MWA_PS_NAVIGATION)) {
            // Uses replace without back stack, and the fragment arguments use the same key names,
            // "offer" and "home_close_action", as the activity extras in the else branch.
            FragmentTransactions.replaceFragmentAndCommit(
                this.supportFragmentManager,
                OfferFullPageFragment().also {
                        it.arguments = bundleOf(
                            Pair("offer", offerTyped),
                            Pair(
                                "home_close_action",
                                homeCloseAction
                            )
                        )
                    })
        } else {
            val activityIntent = Intent(
                this,
                OfferFullPageActivity::class.java
            )
                .also {
                    it.putExtra("offer", offerTyped)
                    it.putExtra(
                        "home_close_action",
                        homeCloseAction
                    )
                }

            this.startActivity(activityIntent)
        }
    } else if (offer is One2OneOffer2) {
        val offerTyped = offer
        // Takes the first full-page call to action whose categoryRef target contains
        // "pre-auth-call" and whose category contains "Internal destination". Both must hold, and
        // a missing fullPage, action list, categoryRef, target or category yields null.
        val preauthCallOffer =
            offer.fullPage?.callToActions?.firstOrNull { action ->
                val associationTag =
                    action.categoryRef
                associationTag?.target?.contains(
                    "pre-auth-call"
                ) == true
                        && action.categoryRef?.category
                    ?.contains(
                        "Internal destination"
                    ) == true
            }
        // This branch wins over the feature flag, so the V3 activity opens with
        // "preauth-call-requested" even when MWA_PS_NAVIGATION is on. home_close_action is not
        // passed on this path.
        if (preauthCallOffer != null) {
            val activityIntent = Intent(
                this,
                OfferFullPageActivityV3::class.java
            )
                .also {
                    it.putExtra("offer", offerTyped)
                    it.putExtra(
                        "preauth-call-requested",
                        true
                    )
                }
            this.startActivity(activityIntent)
            // Returning here keeps the flag-driven branch below from opening a second offer
            // screen.
            return
        }

        if (featureManager.isEnabled(FeatureFlag.MWA_PS_NAVIGATION)) {
            val page = OfferFullPageFragment2().also {
                it.arguments = bundleOf(
                    Pair("offer", offerTyped),
                    Pair(
                        "home_close_action",
                        homeCloseAction
                    )
                )
            }
            FragmentTransactions.replaceFragmentAndCommit(
                this.supportFragmentManager, page
            )
        } else {
            val activityIntent = Intent(
                this,
                OfferFullPageActivityV3::class.java
            )
                .also {
                    it.putExtra("offer", offerTyped)
                    it.putExtra(
                        "home_close_action",
                        homeCloseAction
                    )
                }

            this.startActivity(activityIntent)
        }
    }
}

/**
 * Instantiates fragmentClass by reflection and replaces the current fragment with it, passing the
 * link target and the offer as arguments. Both offer types go through identical steps, and any
 * other Displayable type does nothing.
 */
fun FragmentActivity.openLinkedOfferFragment(
    fragmentClass: Class<out Fragment>,
    internalLink: CtaCategoryRef,
    offer: Displayable,
    onError: (Throwable) -> Unit,
) {
    if (offer is One2OneOffer) {
        val offerTyped =
            offer
        runCatching {
            // getDeclaredConstructor() needs a no-argument constructor. Without one it throws
            // NoSuchMethodException, which is not among the handled types below, so it propagates
            // to the caller.
            val fragment = fragmentClass.getDeclaredConstructor().newInstance()
            val categoryConsentView = internalLink.target ?: ""

            supportFragmentManager.let { fragmentManager ->
                fragment.arguments =
                    Bundle().also { bundle ->
                        // edit-contact-info gets no arguments
                        if (categoryConsentView != "edit-contact-info") {
                            bundle.putString(
                                "consentCategoryConsentView",
                                categoryConsentView
                            )
                            bundle.putParcelable(
                                "consentOne2OneOffer",
                                offerTyped
                            )
                            bundle.putBoolean(
                                "tink_onboarding_offer",
                                true
                            )
                        }
                    }

                FragmentTransactions.replaceFragmentAndCommit(
                    fragmentManager,
                    fragment
                )
            }
        }.onFailure { exception ->
            when (exception) {
                is IllegalAccessException -> {
                    // runCatching catches every Throwable. Only these four types reach onError,
                    // and the else branch rethrows everything else unchanged.
                    onError.invoke(exception)
                }

                is InstantiationException -> {
                    onError.invoke(exception)
                }

                is IllegalStateException -> {
                    onError.invoke(exception)
                }

                is IllegalArgumentException -> {
                    onError.invoke(exception)
                }

                else -> throw exception // we rethrow all the other exception
            }
        }
    } else if (offer is One2OneOffer2) {
        // Same steps as the One2OneOffer branch, so both offer types arrive under the same
        // argument keys.
        val offerTyped = offer
        runCatching {
            val fragment = fragmentClass.getDeclaredConstructor().newInstance()
            val categoryConsentView = internalLink.target ?: ""

            supportFragmentManager.let { fragmentManager ->
                fragment.arguments =
                    Bundle().also { bundle ->
                        // edit-contact-info gets no arguments
                        if (categoryConsentView != "edit-contact-info") {
                            bundle.putString(
                                "consentCategoryConsentView",
                                categoryConsentView
                            )
                            bundle.putParcelable(
                                "consentOne2OneOffer",
                                offerTyped
                            )
                            bundle.putBoolean(
                                "tink_onboarding_offer",
                                true
                            )
                        }
                    }

                FragmentTransactions.replaceFragmentAndCommit(
                    fragmentManager,
                    fragment
                )
            }
        }.onFailure { exception ->
            when (exception) {
                is IllegalAccessException -> {
                    onError.invoke(exception)
                }

                is InstantiationException -> {
                    onError.invoke(exception)
                }

                is IllegalStateException -> {
                    onError.invoke(exception)
                }

                is IllegalArgumentException -> {
                    onError.invoke(exception)
                }

                else -> throw exception // we rethrow all the other exception
            }
        }
    }
}

/**
 * Same transaction as showLoans, but wrapped so that the four exception types below go to onError
 * instead of escaping to the caller.
 */
fun FragmentActivity.showLoansFragmentSafely(
    onError: (Throwable) -> Unit,
) {
    runCatching {
        // PRODUCT_LIST_LOANS_FRAGMENT is created with "mmf_force_show_secondary_label" set to true
        // and pushed with the back-stack variant.
        FragmentTransactions.replaceFragmentWithBackStack(
            supportFragmentManager,
            FragmentType.PRODUCT_LIST_LOANS_FRAGMENT.createFragment()
                .also { instance ->
                    instance.arguments = Bundle().also { bundle ->
                        bundle.putBoolean(
                            "mmf_force_show_secondary_label", true
                        )
                    }
                }
        )
    }.onFailure { exception ->
        when (exception) {
            is IllegalAccessException -> {
                onError.invoke(exception)
            }

            is InstantiationException -> {
                onError.invoke(exception)
            }

            is IllegalStateException -> {
                onError.invoke(exception)
            }

            is IllegalArgumentException -> {
                onError.invoke(exception)
            }

            else -> throw exception // we rethrow all the other exception
        }
    }
}

/**
 * Unguarded twin of showLoansFragmentSafely: any exception from creating the fragment or running
 * the transaction propagates to the caller.
 */
fun FragmentActivity.showLoans() {
    FragmentTransactions.replaceFragmentWithBackStack(
        this.supportFragmentManager,
        FragmentType.PRODUCT_LIST_LOANS_FRAGMENT.createFragment()
            .also { instance ->
                instance.arguments = Bundle().also { bundle ->
                    bundle.putBoolean(
                        "mmf_force_show_secondary_label", true
                    )
                }
            }
    )
}

fun FragmentActivity.showInfoDialog() {
    // Uses the add variant of FragmentTransactions rather than replace.
    FragmentTransactions.addFragmentAndCommit(
        this.supportFragmentManager,
        SavingsOfferFragment()
    )
}

fun FragmentActivity.openWebApp(url: String) {
    val intent = Intent(this, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()).also {
        // A url starting with "https" becomes the base url itself, with no "webapp" extra. Any
        // other value, for example a path like "loans/overview", goes into "webapp" next to the
        // base url from MicroWebAppsUrlFactory.
        val isItLocalUrl = url.startsWith("https")
        if (!isItLocalUrl) {
            val baseUrl =
                KoinScopes.getKoinScope(this)
                    .get<MicroWebAppsUrlFactory>()
                    .baseUrl()
            it.putExtra("baseurl", baseUrl)
            it.putExtra("webapp", url)
        } else {
            it.putExtra("baseurl", url)
        }
        // "fullscreen" is stored as the string "true", not a boolean, matching the string "false"
        // set by the two fragment variants below, so readers must fetch it as a string.
        it.putExtra("fullscreen", "true")
    }
    this.startActivity(intent)
}

/**
 * Embeds the web app in the current container instead of starting an activity. url is always
 * placed under "webapp" next to the factory base url, with no "https" check like openWebApp makes.
 */
fun FragmentActivity.showWebAppFragment(url: String) {
    val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment().also {
        it.arguments = Bundle().also { bundle ->
            bundle.putString(
                "baseurl",
                KoinScopes.getKoinScope(this)
                    .get<MicroWebAppsUrlFactory>()
                    .baseUrl()
            )
            bundle.putString("webapp", url)
            bundle.putString("fullscreen", "false")
        }
    }
    FragmentTransactions.replaceFragmentAndCommit(
        this.supportFragmentManager,
        fragment
    )
}

/**
 * Counterpart of showWebAppFragment for a complete url: the url becomes "baseurl" and no "webapp"
 * argument is set.
 */
fun FragmentActivity.showWebAppFragmentDirect(url: String) {
    val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment().also {
        it.arguments = Bundle().also { bundle ->
            bundle.putString("baseurl", url)
            bundle.putString("fullscreen", "false")
        }
    }
    FragmentTransactions.replaceFragmentAndCommit(
        this.supportFragmentManager,
        fragment
    )
}

fun FragmentActivity.showVariantDialog() {
    // Both AppVariant and, later, ConsentStore are fetched from this activity's Koin scope.
    val appVariant = KoinScopes.getKoinScope(this).get<AppVariant>()
    val eInvoiceOfferTypes =
        OneToOneOfferGate.offerTypes

    // Nothing happens when variantType() returns 0. For any other value, an enabled ConsentStore
    // gets saveFlag called with false. Otherwise EInvoiceLauncherFragment is added through the add
    // variant.
    if (appVariant.variantType() != 0) {
        val consentStore =
            KoinScopes.getKoinScope(this).get<ConsentStore>()

        if (consentStore.isEnabled()) {
            consentStore.saveFlag(
                this,
                "",
                false
            )
        } else {
            FragmentTransactions.addFragmentAndCommit(
                this.supportFragmentManager,
                EInvoiceLauncherFragment()
            )
        }
    }
}

fun FragmentActivity.launchOnboarding() {
    // The tracker performs the navigation itself, and this function starts no intent or
    // transaction of its own.
    val tracker =
        KoinScopes.getKoinScope(this).get<AnalyticsTracker>()
    // Nova, the chat assistant, is opened as the support screen with its chat launched.
    tracker.openSupportWithChat(this)
}

fun FragmentActivity.showTinkConsent() {
    // Uses plain replace, so this screen is not put on the back stack by this call.
    FragmentTransactions.replaceFragmentAndCommit(
        this.supportFragmentManager,
        FragmentType.TINK_CONSENT_FRAGMENT.createFragment()
    )
}

fun FragmentActivity.openOtherBankPayment(features: FeatureFlags) {
    // With OTHER_BANKS_PAYMENT_PROVIDER_LIST on, shows the provider list fragment. Otherwise it
    // opens the payment activity with a prebuilt reservation.
    if (features.isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST)) {
        FragmentTransactions.replaceFragmentAndCommit(
            this.supportFragmentManager,
            FragmentType.TINK_PIS_PROVIDERS_FRAGMENT.createFragment()
        )
    } else {
        // The Builder gets kind OWN_TRANSFER before Reservation is constructed from it. The result
        // travels as "EXTRA_PAYMENT_DATA" together with a true "EXTRA_TRANSFER_FROM_OTHER_BANK"
        // flag.
        val reservation =
            Reservation(
                Reservation.Builder()
                    .also { builder ->
                        builder.kind =
                            PaymentType.OWN_TRANSFER
                    }
            )

        val intent = Intent(
            this,
            FragmentType.PAYMENT_ACTIVITY.activityClass()
        ).also {
            it.putExtra("EXTRA_PAYMENT_DATA", reservation)
            it.putExtra("EXTRA_TRANSFER_FROM_OTHER_BANK", true)
        }
        this.startActivity(intent)
    }
}

fun FragmentActivity.openProductCategory(productCategory: ProductCategory) {
    // All four collaborators are looked up from the Koin scope on each call and passed to
    // ProductNavigator together with this activity's fragment manager.
    ProductNavigator.openCategory(
        productCategory, this.supportFragmentManager,
        KoinScopes.getKoinScope(this)
            .get<MicroWebAppsUrlFactory>(),
        KoinScopes.getKoinScope(this).get<AppVariant>(),
        KoinScopes.getKoinScope(this).get<FeatureFlags>(),
        KoinScopes.getKoinScope(this).get<ItemStore>()
    )
}

fun FragmentActivity.openProduct(productId: String) {
    // Same dependency set as openProductCategory, keyed by a product id instead of a category.
    ProductNavigator.openProduct(
        productId,
        this.supportFragmentManager,
        KoinScopes.getKoinScope(this)
            .get<MicroWebAppsUrlFactory>(),
        KoinScopes.getKoinScope(this).get<AppVariant>(),
        KoinScopes.getKoinScope(this).get<FeatureFlags>(),
        KoinScopes.getKoinScope(this).get<ItemStore>()
    )
}

/**
 * Starts intentToBeUsed with the offer under "OFFER" and, when one is found, an SSO target taken
 * from the offer's leading call to action. Other Displayable types start nothing.
 */
fun FragmentActivity.openOfferWithSavingsSso(
    intentToBeUsed: Class<*>,
    offer: Displayable,
    fromFullPage: Boolean,
) {
    var ssoType: String?

    if (offer is One2OneOffer) {
        val offerTyped =
            offer
        // fromFullPage selects the full page's first call to action. Otherwise it takes entry 0 of
        // the offer's own list, where an empty or null list gives null. For example, fromFullPage
        // false with an empty callToActions list leads to no SSO extra at all.
        val firstImportantCta =
            if (fromFullPage)
                offerTyped.fullPage?.firstCallToAction
            else
                offerTyped
                    .callToActions
                    ?.getOrNull(0)

        // Null whenever any step of the chain from call to action through externalLink and sso to
        // target is missing.
        ssoType = firstImportantCta?.externalLink?.sso?.target ?: run { null }
        val intent =
            Intent(this, intentToBeUsed)
                .apply {
                    putExtra("OFFER", offerTyped)
                    // The extra is put only when ssoType is not null, so the receiving activity
                    // sees it as absent rather than as null.
                    ssoType?.also {
                        putExtra("SAVINGS_SSO_TYPE_EXTRA", ssoType)
                    }
                }
        this.startActivity(intent)

    } else if (offer is One2OneOffer2) {
        val offerTyped = offer
        // Same selection as the One2OneOffer branch, and the intent is built under the same extra
        // names.
        val firstImportantCta =
            if (fromFullPage)
                offerTyped.fullPage?.firstCallToAction
            else
                offerTyped
                    .callToActions
                    ?.getOrNull(0)

        ssoType = firstImportantCta?.externalLink?.sso?.target ?: run { null }
        val intent =
            Intent(this, intentToBeUsed)
                .apply {
                    putExtra("OFFER", offerTyped)
                    ssoType?.also {
                        putExtra("SAVINGS_SSO_TYPE_EXTRA", ssoType)
                    }
                }
        this.startActivity(intent)
    }
}

fun FragmentActivity.openSwishSettings() {
    // Starts the activity class registered as FragmentType.SWISH_ACTIVITY with
    // "extra_settings_or_profile" set to true.
    val intent = Intent(
        this,
        FragmentType.SWISH_ACTIVITY.activityClass()
    ).also {
        it.putExtra(
            "extra_settings_or_profile",
            true
        )
    }
    this.startActivity(intent)
}

/**
 * Opens [url] in the browser. Without an app that can show it, nothing happens.
 */
fun FragmentActivity.openWebPage(url: String) {
    try {
        // Uri.parse does not validate the string. Only ActivityNotFoundException is caught, so any
        // other exception from startActivity still propagates.
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    } catch (_: android.content.ActivityNotFoundException) {
    }
}
