/*
 * Follows the same dispatch scheme as ActionCallback, for a different set of screen actions: the
 * mode fixes the action and the type that target is cast to. Mode 6 returns a new EnrollmentDeps,
 * and every other branch returns Unit. Modes 9 and 11 have no branch of their own, so they reach
 * the else branch, which expects a TinkConsentFragment.
 */
package app.actions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.handlers.ProductPresenter
import accountlist.NicknameFragment2
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bank.disconnect.SignupTermsFragment
import app.welleza.summary.SummaryFragment
import app.events.LanguageChangedEvent
import app.overview.BaseProductListFragment
import app.overview.ProductListEditFragment
import app.payment.form.PaymentFormPresenter
import app.settings.logout.CategoryPagerFragment
import app.tasks2.ProvisioningContext
import app.ui.listeners2.CrossborderFormFragment
import app.ui.util.EventUtils
import googlepay.EnrollmentDeps
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.cards.googlepay.view.GooglePayBaseActivity
import nb.features.einvoicemanagement.view.EinvoiceActivity
import nb.features.einvoicemanagement.view.EinvoiceSettingsFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.tink_common.enrol.view.TinkConsentFragment
import nb.features.whatsnew.view.WhatsNewFragment
import app.compose.core.getKoinScope
import app.crossborder.model.PaymentCodeType
import presenter.SupportPresenter

class ScreenActionCallback(@JvmField val mode: Int, @JvmField val target: Any) : () -> Any?
{

    override operator fun invoke(): Any?
    {
        when (this.mode)
        {
            0 ->
            {
                // Opens the list screen in payment-code mode, and the picked result comes back
                // through the fragment's paymentResultLauncher.
                run {
                    (this.target as CrossborderPaymentInfoFragment).paymentResultLauncher.launch(
                        Intent(
                            (this.target as CrossborderPaymentInfoFragment).requireActivity(),
                            CrossborderListActivity::class.java
                        ).putExtra(
                            "EXTRA_LIST_TYPE",
                            PaymentCodeType.PAYMENT_CODE
                        )
                    )
                }
            }
            1 ->
            {
                // The target is a function taking an Int, and this mode always passes it 12.
                run {
                    (this.target as (Int) -> Unit).invoke(12);
                }
            }
            2 ->
            {
                run {
                    (this.target as CrossborderFormFragment).goToPreviousPage();
                }
            }
            3 ->
            {
                run {
                    // The same name is passed as both arguments of trackScreen.
                    Analytics.tracker.trackScreen(
                        "Welcome-Login",
                        "Welcome-Login"
                    );
                    (this.target as WhatsNewFragment).exitOrLogin();
                }
            }
            4 ->
            {
                run {
                    (this.target as SummaryFragment).onBackToSelection();
                }
            }
            5 ->
            {
                run {
                    val nicknameFragment2 = this.target as NicknameFragment2;
                    val presenter = nicknameFragment2.presenter as ProductPresenter;
                    // The !! means a presenter without a product throws NullPointerException here.
                    presenter.view().openNickname(presenter.product!!);
                }
            }
            6 ->
            {
                run {
                    val activity = this.target as GooglePayBaseActivity;
                    // Builds a new EnrollmentDeps on each call. Reading provisioningService.value
                    // creates the provisioning service if it doesn't exist yet.
                    return EnrollmentDeps(
                        activity.provisioningService.value as ProvisioningContext,
                        activity
                    );
                }
            }
            7 ->
            {
                run {
                    (this.target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid);
                }
            }
            8 ->
            {
                run {
                    val viewPager = (this.target as CategoryPagerFragment).requireBinding().viewPager;
                    // Moves the pager back one page, for example from item 2 to item 1.
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                }
            }
            10 ->
            {
                run {
                    Analytics.tracker.trackScreen("Einvoice-Settings-AddIssuer-Button");
                    val einvoiceSettingsFragment = this.target as EinvoiceSettingsFragment;
                    // The variant is fetched from Koin. When it is enabled, the not-supported
                    // dialog replaces opening the e-invoice screen.
                    if (einvoiceSettingsFragment.getKoinScope().get<AppVariant>().enabled)
                    {
                        EventUtils.showNotSupportedDialog(einvoiceSettingsFragment);
                    }
                    else
                    {
                        // startActivity is used, not a result launcher, so the request code
                        // reaches EinvoiceActivity only as an intent extra.
                        einvoiceSettingsFragment.requireActivity().startActivity(
                            Intent(
                                einvoiceSettingsFragment.requireContext(),
                                EinvoiceActivity::class.java
                            ).putExtra(
                                "einvoice_request_code",
                                6834
                            )
                        );
                    }
                }
            }
            12 ->
            {
                run {
                    val calvaFenFragment = this.target as CalvaFenFragment;
                    (calvaFenFragment.presenter as SupportPresenter).onDataReloaded(
                        LanguageChangedEvent()
                    );
                }
            }
            13 ->
            {
                run {
                    val baseProductListFragment = this.target as BaseProductListFragment;
                    // The edit screen opens only when there are products. Otherwise nothing
                    // happens.
                    if (baseProductListFragment.hasProducts())
                    {
                        val parentFragmentManager = baseProductListFragment.parentFragmentManager;
                        // The categories are copied into a new ArrayList, so later changes to the
                        // fragment's collection don't affect the list handed to the edit screen.
                        val arrayList2 = ArrayList(baseProductListFragment.productCategories);
                        val productListEditFragment = ProductListEditFragment();
                        productListEditFragment.setArguments(bundleOf("product_categories" to arrayList2));
                        // This replacement is added to the back stack, unlike the else branch,
                        // which uses replaceFragmentAndCommit.
                        FragmentTransactions.replaceFragmentWithBackStack(parentFragmentManager, productListEditFragment);
                    }
                }
            }
            else ->
            {
                // Opens signup terms with both Tink onboarding flags set to false, and tracks the
                // tap only after the transaction has been committed.
                run {
                    val supportFragmentManager =
                        (this.target as TinkConsentFragment).parentFragmentManager;
                    val signupTermsFragment = SignupTermsFragment();
                    val bundle = Bundle();
                    bundle.putBoolean("tink_consent_onboarding", false);
                    bundle.putBoolean("tink_onboarding_offer", false);
                    signupTermsFragment.setArguments(bundle);
                    FragmentTransactions.replaceFragmentAndCommit(supportFragmentManager, signupTermsFragment);
                    Analytics.tracker.trackInteraction(
                        "See-terms-and-conditions-Tink-Manage-external-banks",
                        InteractionEvent.ComponentType.BUTTON
                    );
                }
            }
        }
        return Unit;
    }
}
