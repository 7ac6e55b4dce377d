/*
 * Holds fourteen unrelated callbacks behind one function object: invoke switches on index and
 * casts the held `this` to the receiver type that branch expects, so the index and receiver paired
 * at construction must match or the cast throws ClassCastException. Most branches record analytics
 * or delegate to a presenter, view or fragment manager and return Unit. Branch 0 returns a
 * view-model factory and branch 10 returns text, so what a caller gets back depends on the index.
 * Branch 4 builds a Reservation from the card held by a transfer presenter and hands it to the
 * presenter's view.
 */
package app.welleza.summary

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Intent
import android.os.Bundle
import cardaccounts.AccountListError
import app.cards.ui2.CardActionsFragment
import app.cards2.OwnTransferPresenter
import app.mellenix.ui2.ManageMelleNixFragment
import concat.StringConcat
import app.consent10.ConsentPresenter
import app.crypto.ServiceLocator
import app.welleza.ui.WelleZaViewModelFactory
import app.einvoice4.SearchTypeFragment
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.home.ui.HeaderActions
import homescreen.HomeScreenAnalytics
import app.identity.SearchType
import injection.KoinScopes
import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import java.time.LocalDate
import app.ui6.FragmentType
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.welleza.ui.WelleZaActivity
import nb.features.cards.view.CardRepayTransferFragment
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import nb.features.profiletab.view.ProfileTabFragment
import app.overview.BaseProductListFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import app.productcard3.ProductCardFragment
import app.personalization.SettingsEntry
import app.home.content.ProductType
import app.search.SearchFragment
import app.remoteconfig.ItemStore
import text.Strings
import androidx.compose.foundation.text.input.TextFieldState
import app.accounts.TransactionPresenter
import app.ui.util.EventUtils
import app.user2.UserRepository
import app.widget.autoremoval.ProductCardWidget

// Each index selects one action performed on the object held in `this`.
class ActionFunction(
    val index: Int,
    val `this`: Any?
) : () -> Any? {

    override fun invoke(): Any? =
            when (index) {
                0 -> run {
                    // The activity is passed together with five dependencies, each looked up by
                    // class in the scope obtained for that activity, with null qualifier and null
                    // parameters.
                    WelleZaViewModelFactory(
                            `this` as WelleZaActivity,
                            KoinScopes.getKoinScope(`this` as WelleZaActivity).get(UserRepository::class, null, null) as UserRepository,
                            KoinScopes.getKoinScope(`this` as WelleZaActivity).get(ServiceLocator::class, null, null) as ServiceLocator,
                            KoinScopes.getKoinScope(`this` as WelleZaActivity).get(AppVariant::class, null, null) as AppVariant,
                            KoinScopes.getKoinScope(`this` as WelleZaActivity).get(FeatureFlags::class, null, null) as FeatureFlags,
                            KoinScopes.getKoinScope(`this` as WelleZaActivity).get(ItemStore::class, null, null) as ItemStore
                    )
                }
                1 -> run {
                    // Because the list is cleared before showTransactions, the view is asked to
                    // render an empty list.
                    val presenter = `this` as TransactionPresenter
                    presenter.items.clear()
                    presenter.getView().showTransactions(presenter.items)
                    Unit
                }
                2 -> run {

                    (`this` as BasePaymentPresenter<*>).proceed()
                    Unit
                }
                3 -> run {
                    (`this` as PaymentFormPresenter2).showNameError(PaymentFormPresenter2.MIN_LENGTH_ERROR)
                    Unit
                }
                4 -> run {

                    val fragment = (`this` as CardRepayTransferFragment)
                    val presenter = fragment.presenter as OwnTransferPresenter
                    val context = fragment.requireContext()
                    // With no card on the presenter, return@run ends the branch with Unit and no
                    // account is built or shown.
                    val card = presenter.card ?: return@run

                    val accountBuilder = Reservation.Builder()
                    // The author depends on the market value. Market 1 maps the card's product
                    // code to one of two fixed names, and any unlisted code gives an empty string;
                    // market 2 uses a fixed name; market 3 asks the card for its issuer name with
                    // the fragment's context; any other market gives an empty string. For example,
                    // market 1 with product code FI82900 falls into the second group of codes.
                    accountBuilder.author = when (val variant = presenter.variant.market()) {
                        1 -> when (card.productCode) {
                            "FI39000",
                            "FI39100",
                            "FI39200",
                            "FI39210",
                            "FI39300",
                            "FI39310",
                            "FI39412",
                            "FI39415",
                            "FI39512",
                            "FI39514",
                            "FI39515",
                            "FI39700",
                            "FI56100",
                            "FI56101",
                            "FI82020",
                            "FI82120" -> "Example Finance Company"
                            "FI82900",
                            "FI82909",
                            "FI83000",
                            "FI83009",
                            "FI83100",
                            "FI83109",
                            "FI83200",
                            "FI83209" -> "Example Lending Corp"
                            else -> ""
                        }
                        2 -> "Example Lending Corp, Norway Branch"
                        3 -> card.issuerName(context)
                        else -> {
                            ""
                        }
                    }
                    // Code and location are both derived by AccountListError from the same market
                    // value and card.
                    accountBuilder.code = AccountListError.codeFor(presenter.variant.market(), card)
                    accountBuilder.flagged = true
                    accountBuilder.starred = false
                    // Stays null when the card has no credit details or no booked balance.
                    accountBuilder.price = card.getCreditDetails()?.creditBookedBalance?.amount
                    accountBuilder.location = AccountListError.locationFor(presenter.variant.market(), card)
                    // A message is produced only for market 3 with a listed product code; every
                    // other case yields null. The card number has its spaces stripped first.
                    // SE200, SE210, SE240 and SE260 pass it to Strings.concat with "83", and SE230
                    // passes it to StringConcat.join after "00". A missing number reaches those
                    // helpers as null.
                    accountBuilder.message = run {
                        val variant = presenter.variant.market()
                        if (variant == 3) {
                            val creditCardNumber = card.getCreditDetails()?.creditCardNumber?.replace(" ", "")
                            when (card.productCode) {
                                "SE200", "SE210", "SE240", "SE260" -> Strings.concat(creditCardNumber, "83")
                                "SE230" -> StringConcat.join("00", creditCardNumber)
                                else -> {
                                    null
                                }
                            }
                        }
                        else {
                            null
                        }
                    }
                    accountBuilder.date = LocalDate.now()
                    // Each safe-call chain skips its reset when options or modificationPermissions
                    // is null.
                    accountBuilder.options?.modificationPermissions?.resetTo()
                    accountBuilder.options?.modificationPermissions?.resetMessage()
                    accountBuilder.options?.modificationPermissions?.resetDue()
                    accountBuilder.commitSession()
                    accountBuilder.pinned = false
                    // Only market 3 assigns a priority; every other market leaves the builder's
                    // own value in place.
                    if (presenter.variant.market() == 3) {
                        accountBuilder.priority = AccountType.PG
                    }
                    // The Reservation is constructed from the builder, so every field must be
                    // assigned above this line to take effect.
                    presenter.getView().showAccount(Reservation(accountBuilder))
                    Unit
                }
                5 -> run {
                    // The tap is recorded before the fragment returns NAME as the chosen search
                    // type.
                    Analytics.trackInteraction("Name", InteractionEvent.ComponentType.BUTTON, null)
                    (`this` as SearchTypeFragment).returnSelectedType(SearchType.NAME)
                    Unit
                }
                6 -> run {

                    val fragment = (`this` as CardActionsFragment)
                    Analytics.trackInteraction("card-settings", InteractionEvent.ComponentType.BUTTON, null)
                    // The intent targets the activity class registered for CARD_SETTINGS_ACTIVITY
                    // and carries the fragment's product id under "card_id".
                    val intent = Intent(fragment.context, FragmentType.CARD_SETTINGS_ACTIVITY.activityClass()).putExtra("card_id", fragment.productId)
                    fragment.activityLauncher.launch(intent)
                    Unit
                }
                7 -> run {
                    (`this` as SearchFragment).searchViewModel.search(null, null)
                    Unit
                }
                8 -> run {

                    val fragment = (`this` as ProfileTabFragment)
                    // In demo mode, only the not-supported dialog appears; no analytics event is
                    // sent and no navigation happens.
                    if (fragment.variant.isDemoMode) {
                        EventUtils.showNotSupportedDialog(fragment)
                    }
                    else {
                        Analytics.trackEvent("open-documents-overview")
                        val args = Bundle()

                        // The web-app fragment reads three arguments: the base URL from the
                        // factory in the fragment's scope, the documents overview path, and a
                        // visible title.
                        args.putString(
                                "baseurl",
                                (KoinScopes.getKoinScope(fragment).get(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory).baseUrl()
                        )
                        args.putString("webapp", "ndw-app-documents/overview")
                        args.putBoolean("title_visible", true)
                        val fragmentManager = fragment.requireActivity().supportFragmentManager
                        val carousel = (FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment())
                        carousel.setArguments(args)
                        // The swap uses the hosting activity's fragment manager, not the
                        // fragment's child manager.
                        FragmentTransactions.replaceFragment(fragmentManager, carousel)
                    }
                    Unit
                }
                9 -> run {
                    BaseProductListFragment.showTinkConsent(`this` as BaseProductListFragment)
                    Unit
                }
                // Unlike most branches, this one returns the field's current text instead of Unit.
                10 -> run {

                    (`this` as TextFieldState).text
                }
                11 -> run {
                    val p1 = ProductType.ACCOUNTS_CARDS
                    val fragment = `this` as ProductCardFragment
                    val f = SettingsEntry.WidgetType.PRODUCT_CARD
                    // The flag falls back to false both when the fragment has no arguments and
                    // when the key is absent.
                    val p3 = fragment.arguments?.getBoolean("product_external", false)
                            ?: false
                    HomeScreenAnalytics.trackWidgetClick(p1, f, p3)
                    val presenter = fragment.presenter as ProductCardWidget
                    // An error is shown only when externalState is non-null; the view must
                    // implement HeaderActions or the cast throws.
                    presenter.externalState?.let {
                        (presenter.view as HeaderActions).showError(
                                presenter.product(),
                                it
                        )
                    }
                    Unit
                }
                12 -> run {
                    Analytics.trackEvent("data-usage-consents-marketing-decline-button")
                    ((`this` as DataUsageOnboardingFragment).presenter as ConsentPresenter).submitConsent(false)
                    Unit
                }
                else -> run {

                    (`this` as ManageMelleNixFragment).getParentFragmentManager().popBackStack()
                    // Any index outside 0 to 12, including a negative one, lands here and pops the
                    // parent back stack.
                    Unit
                }
            }

}
