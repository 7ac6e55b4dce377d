/*
 * Runs one of many unrelated UI actions as a no-argument function object. The integer mode chosen
 * at construction decides both the action and the type that the stored target is cast to, so the
 * two must be paired to match. Most actions act on a fragment, presenter or view model held in
 * target, mostly for side effects: navigation, analytics, presenter state or a network patch.
 * Modes 4, 7 and 14 return a value, and every other branch ends by returning Unit.
 */
package app.actions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card.display.patchOperationFor
import app.card2.CardLayoutModel
import app.cards2.CardPermissionPresenter
import app.cards2.CardPermissionUpdateHandler
import app.cards2.EcomUsageErrorHandler
import app.cards3.CardInternetUsageFragment2
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import app.common.features.ExpandableState
import app.common.features.MicroWebAppsUrlFactory
import app.crossborder.PaymentCodeType
import nb.features.payment.crossborder.view.CrossborderListActivity
import app.insights.model.BudgetItemViewData
import app.meeting.booking2.TelraRixPresenter
import app.overview.BaseProductListFragment
import app.payment.form.PaymentFormPresenter2
import app.consent8.ConsentPresenter
import androidx.core.os.BundleCompat
import app.ui5.LoginBaseFragment
import app.ui6.FragmentType
import app.ui.util.EventUtils
import com.cydalia.ncc.NccAccordionView
import okhttp3.Call
import einvoice.EInvoiceViewModel
import telrarix.ContactInfoFragment
import navigation.WebAppLauncher
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.app_promotion.AppPromotionFragment
import nb.features.einvoicemanagement.view.EinvoiceSettingsFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import nb.features.support.view.SupportFragment
import nb.features.tink_common.enrol.view.TinkConsentFragment
import app.compose.core.getKoinScope
import savings.unsupported.DeeplinkNavigator
import java.time.LocalDateTime

/**
 * Both fields are fixed when the object is built, so a single instance always performs the same
 * action each time it is invoked.
 */
class ActionCallback(@JvmField val mode: Int, @JvmField val target: Any) : () -> Any?
{

    override operator fun invoke(): Any?
    {
        // Each branch casts target without checking its type first, so an instance built with a
        // mode and a target that don't match throws ClassCastException when it is invoked.
        when (this.mode)
        {
            0 ->
            {
                run {
                    // Opens the country list for the recipient's address on the form's accounts page
                    // (the page that holds the recipient's country); the page's countryLauncher hands
                    // the picked code to the payment presenter. The list takes no preselection.
                    val fragment = this.target as CrossBorderAccountsFragment;
                    val intent = Intent(fragment.requireActivity(), CrossborderListActivity::class.java);
                    intent.putExtra("EXTRA_LIST_TYPE", PaymentCodeType.COUNTRY);
                    intent.putExtra("EXTRA_IS_BANK_COUNTRY", false);
                    fragment.countryLauncher.launch(intent);
                }
            }
            1 ->
            {
                // The target is a function taking an Int, and this mode always passes it 5. Mode 1
                // of ScreenActionCallback passes 12 to a callback of the same shape.
                run {
                    (this.target as (Int) -> Unit).invoke(5);
                }
            }
            2 ->
            {
                // The !! means a summary item whose onClickCallback is null throws
                // NullPointerException here instead of doing nothing.
                run {
                    (this.target as GroundsOfDisputeSummaryViewModel.SummaryItem).onClickCallback!!.invoke();
                }
            }
            3 ->
            {
                run {
                    val supportFragment = this.target as SupportFragment;
                    // The flag is set before scrollToMeetingsIfReady runs, so that call already
                    // sees the scroll request.
                    supportFragment.scrollToMeetings = true;
                    supportFragment.scrollToMeetingsIfReady();
                }
            }
            4 ->
            {
                run {
                    // Returns the alpha that NccAccordionView computes for this view directly, in
                    // place of Unit.
                    return NccAccordionView.resolveDisabledAlpha(this.target as NccAccordionView);
                }
            }
            5 ->
            {
                run {
                    val contactInfoFragment = this.target as ContactInfoFragment;
                    // If the fragment has no arguments, nothing is booked and no error is shown.
                    if (contactInfoFragment.getArguments() != null)
                    {
                        val bundle = contactInfoFragment.getArguments() as Bundle;
                        // Each extra is read by key, and a missing string comes back as null.
                        val string = bundle.getString("extra_topic_code");
                        // From API 33 the start time is read through the typed serializable lookup
                        val startTime = (if (Build.VERSION.SDK_INT >= 33) BundleCompat.getSerializable(bundle, "extra_start_time", LocalDateTime::class.java) else bundle.getSerializable("extra_start_time") as? LocalDateTime) as? LocalDateTime;
                        // Outside the API branches, the outer as? leaves startTime as a
                        // LocalDateTime or null. For example, an extra stored as a String gives
                        // null, and no booking is made.
                        val string2 = bundle.getString("extra_advisor_id");
                        val z = bundle.getBoolean("extra_is_online_meeting");
                        val string3 = bundle.getString("extra_branch");
                        val string4 = bundle.getString("extra_message");
                        // A booking is made only when the topic code, start time, advisor id,
                        // branch and message are all non-null. The online-meeting flag can't block
                        // it, because getBoolean falls back to false when the key is absent.
                        if (string != null && startTime != null && string2 != null && string3 != null && string4 != null)
                        {
                            (contactInfoFragment.presenter as TelraRixPresenter).bookMeeting(
                                string,
                                string2,
                                string3,
                                string4,
                                contactInfoFragment.requireBinding().phoneField.getTextString(),
                                contactInfoFragment.requireBinding().emailField.getTextString(),
                                startTime,
                                z,
                                contactInfoFragment.requireBinding().emailSwitch.isChecked
                            );
                        }
                    }
                }
            }
            6 ->
            {
                run {
                    // Records the banner tap before the navigator is looked up and the portfolio
                    // designer is opened.
                    Analytics.tracker.trackInteraction(
                        "Investments-Landing-Page-Portfolio-Designer-Banner-CTA",
                        InteractionEvent.ComponentType.BUTTON,
                        null as String?
                    );
                    val nonSaverLandingPageFragment = this.target as NonSaverLandingPageFragment;
                    // The navigator is fetched from the fragment's Koin scope on each tap, not
                    // kept in a field.
                    val deeplinkNavigator = nonSaverLandingPageFragment.getKoinScope().get<DeeplinkNavigator>();
                    // The subscription is made with no handlers and stored in the fragment's
                    // disposables, so it is disposed of together with that container.
                    val subscription = deeplinkNavigator.openPortfolioDesigner(nonSaverLandingPageFragment.requireContext()).subscribe();
                    nonSaverLandingPageFragment.disposables.add(subscription);
                }
            }
            7 ->
            {
                // Returns the target itself, typed as Call.Factory, and does nothing else.
                return this.target as Call.Factory;
            }
            8 ->
            {
                run {
                    val invalidCharactersErrorRes = PaymentFormPresenter2.INVALID_CHARACTERS_ERROR;
                    val paymentFormPresenter2 = this.target as PaymentFormPresenter2;
                    // This only changes presenter state: it turns on the account error and points
                    // it at the invalid-characters message resource.
                    paymentFormPresenter2.accountErrorEnabled = true;
                    paymentFormPresenter2.accountErrorRes = invalidCharactersErrorRes;
                }
            }
            9 ->
            {
                run {
                    val budgetItemViewData = this.target as BudgetItemViewData;
                    (budgetItemViewData.clickListener as (Any?) -> Unit).invoke(budgetItemViewData.budgetId);
                }
            }
            10 ->
            {
                run {
                    // Tracks the login menu tap and then tells the fragment that help is ready.
                    Analytics.tracker.trackInteraction(
                        "Login-Menu",
                        InteractionEvent.ComponentType.BUTTON,
                        null as String?
                    );
                    (this.target as LoginBaseFragment).onHelpReady();
                }
            }
            11 ->
            {
                run {
                    val cardInternetUsageFragment2 = this.target as CardInternetUsageFragment2;
                    // Four guards come in turn: a card, a permission, no update in progress, and a
                    // non-null patch operation. If any one fails, the tap does nothing.
                    val presenter = cardInternetUsageFragment2.presenter as CardPermissionPresenter;
                    val card = presenter.card;
                    if (card != null)
                    {
                        val permission = presenter.permission;
                        // Because updating is set to true below before the request is subscribed,
                        // repeated taps while a request is running are ignored.
                        if (permission != null && !presenter.updating)
                        {
                            val internetUsage = card.internetUsage;
                            // A card without internetUsage passes null as the current usage value.
                            // A null result means there is nothing to patch, so no request is
                            // sent.
                            val patchOperationFor = patchOperationFor(
                                permission,
                                if (internetUsage == null) null else internetUsage.usageValue,
                                CardLayoutModel.ECOMMERCE_SHIELD
                            );
                            if (patchOperationFor != null)
                            {
                                // The loading state and the updating flag are set before
                                // subscribing, so they are already in place when the success or
                                // error handler runs.
                                presenter.view().setLoading(true);
                                presenter.updating = true;
                                // The patch is sent for the card's id. Success goes to
                                // CardPermissionUpdateHandler with the permission, and failure
                                // goes to EcomUsageErrorHandler with the card. The subscription is
                                // kept in the presenter's disposables.
                                presenter.disposables.add(
                                    presenter.cardsService.createCall(
                                        patchOperationFor,
                                        card.id
                                    ).subscribe(
                                        CardPermissionUpdateHandler(presenter, permission),
                                        EcomUsageErrorHandler(presenter, card)
                                    )
                                );
                            }
                        }
                    }
                }
            }
            12 ->
            {
                run {
                    Analytics.tracker.trackScreen("Einvoice-Settings-YTA-Button");
                    val einvoiceSettingsFragment = this.target as EinvoiceSettingsFragment;
                    // The URL is the factory's base URL with "/einvoice-management/open-yta-modal"
                    // appended by plain string concatenation.
                    val bundle = bundleOf(
                        "baseurl" to (einvoiceSettingsFragment.getKoinScope()
                            .get<MicroWebAppsUrlFactory>().baseUrl() + "/einvoice-management/open-yta-modal")
                    );
                    WebAppLauncher.launch(
                        einvoiceSettingsFragment.requireContext(),
                        bundle,
                        true,
                        8
                    );
                    (einvoiceSettingsFragment.viewModelLazy.value as EInvoiceViewModel).firstLoad = true;
                }
            }
            14 ->
            {
                // Returns a package name. It comes from the "app_package_name" argument, and the
                // default package string is used when there are no arguments or the key is absent.
                run {
                    val arguments = (this.target as AppPromotionFragment).arguments;
                    var string5 = "com.cydalia.mobiletoken";
                    if (arguments != null)
                    {
                        val string6 = arguments.getString("app_package_name", "com.cydalia.mobiletoken");
                        if (string6 != null)
                        {
                            string5 = string6;
                        }
                    }
                    return string5;
                }
            }
            15 ->
            {
                run {
                    val profileTabFragment = this.target as ProfileTabFragment;
                    // When the variant is enabled, only the not-supported dialog is shown and no
                    // web app is opened.
                    if (profileTabFragment.variant.enabled)
                    {
                        EventUtils.showNotSupportedDialog(profileTabFragment);
                    }
                    else
                    {
                        // Builds a micro web app fragment for the "settings-benefits" web app.
                        // Note that fullscreen is passed as the string "false", not as a Boolean.
                        val createFragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment();
                        createFragment.setArguments(bundleOf(
                            "baseurl" to profileTabFragment.getKoinScope().get<MicroWebAppsUrlFactory>().baseUrl(),
                            "webapp" to "settings-benefits",
                            "fullscreen" to "false"
                        ));
                        // Uses replaceFragmentAndCommit, whereas mode 13 of ScreenActionCallback
                        // uses replaceFragmentWithBackStack.
                        FragmentTransactions.replaceFragmentAndCommit(profileTabFragment.parentFragmentManager, createFragment);
                    }
                }
            }
            16 ->
            {
                run {
                    (this.target as AccountProductListOverviewFragment).onExploreNewCards(true);
                }
            }
            17 ->
            {
                run {
                    // Delegates to the static helper on BaseProductListFragment, passing the
                    // target fragment.
                    BaseProductListFragment.showTinkConsent(this.target as BaseProductListFragment);
                }
            }
            18 ->
            {
                run {
                    // Only tracks the expansion, using the target state's id as the event value.
                    // The expansion itself isn't changed here.
                    Analytics.tracker.trackInteraction(
                        "customer-alert-expand",
                        InteractionEvent.ComponentType.BUTTON,
                        value = (this.target as ExpandableState).id
                    );
                }
            }
            else ->
            {
                // Every mode not listed above, including 13, lands here and expects a
                // TinkConsentFragment whose presenter's view shows the terms.
                run {
                    ((this.target as TinkConsentFragment).presenter as ConsentPresenter).view().showTerms();
                }
            }
        }
        // Branches that don't return early end here, so the caller gets Unit.
        return Unit;
    }
}
