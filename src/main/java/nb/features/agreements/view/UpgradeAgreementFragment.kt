/*
 * Shows the prompt to accept an upgraded agreement and serves as the AuthenticationView of an
 * AgreementUpgradePresenter, which calls back into this fragment to sign, show dialogs, switch to
 * the error state or change progress. onCreateView binds the layout by hand into binding, which
 * stays set until onDestroyView; every method that reads it throws IllegalStateException outside
 * that window. Taps go either straight to the presenter or through numbered dispatcher objects
 * given this fragment. Signing runs in SigningActivity through resultLauncher, and dialog outcomes
 * return through fragment result listeners keyed by request strings.
 */
package nb.features.agreements.view

import app.activityresult.AuthenticationView
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import backpress.addBackCallback
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R as NccResources
import databinding.UpgradeAgreementBinding
import databinding.UpgradeAgreementErrorBinding
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.agreements.R as AppResources
import nb.features.authentication.signing.SigningActivity
import org.koin.android.ext.android.get
import app.signing4.ResultSource
import app.ui.util.ActivityUtils
import agreement.upgrade.AgreementUpgradePresenter
import app.ui6.bindClick
import app.activityresult.ActivityResultHandler
import app.actions.DispatchingFunction0
import app.actions.LambdaDispatcher
import app.bootstrap.CallbackDispatcher
import app.cydalia.internal.CaseFunction0
import app.ui.callbacks.ClickActions
import app.ui.callbacks.DispatchAction2
import app.ui.callbacks.ResultListenerAdapter
import ui.callbacks2.MultiCallback
import app.ui6.linkify
/**
 * The fragment is both the presenter's view type and its implementation, so presenter callbacks
 * land in the overrides below.
 */
@Suppress("TooManyFunctions")
internal class UpgradeAgreementFragment : BaseMvpFragment<AuthenticationView, AgreementUpgradePresenter>(), AuthenticationView, ScreenInfo {

    /**
     * Non-null only from the end of onCreateView until onDestroyView, and set only once every
     * required view was found.
     */
    private var binding: UpgradeAgreementBinding? = null

    /** The session that the leave-and-log-out actions of this screen log out of. */
    val viewModel: app.session.SessionManager
        get() = get()

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Each result goes to a new ActivityResultHandler built with 0
     * and this fragment.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        ActivityResultHandler(0, this).onActivityResult(result)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system back button ends the flow the same way as the negative button.
        requireActivity().onBackPressedDispatcher.addBackCallback(this) { presenter.finishFlowCancelled() }
        // The androidx extension registers on the parent fragment manager. Results under this key
        // go to ResultListenerAdapter with 2 and this fragment.
        setFragmentResultListener("request_key_ncc_confirm_clicked", ResultListenerAdapter(2, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hostViewModel.setSubtitleIds(R.string.UpgradeAgreement_Title, 0)

        val upgradePresenter = presenter
        // If the presenter already recorded a failed upgrade, the view goes straight to the error
        // layout. binding exists here because onCreateView runs before onViewCreated.
        if (upgradePresenter.upgradeFailed) {
            upgradePresenter.view.finishFlow()
        }

        val b = binding ?: throw IllegalStateException()

        // Link taps in the first body text opt out through the presenter. Taps in the second pass
        // the tapped number to showMessage, which asks for confirmation before calling.
        b.upgradeAgreementBodyText1.linkify(false, { presenter.optOut() }, 15)
        b.upgradeAgreementBodyText2.linkify(false, { number -> showMessage(number) }, 15)
        // Each document link builds a dispatcher with a code and this fragment and invokes it at
        // once on every tap.
        b.upgradeAgreementOnlineAgreementTermsLink.bindClick {
            DispatchingFunction0(7, this).invoke()
        }
        b.upgradeAgreementMobileBankRulesLink.bindClick {
            LambdaDispatcher(7, this).invoke()
        }
        b.upgradeAgreementElectronicIdentificationLink.bindClick {
            ClickActions(6, this).invoke()
        }

        // Checking the switch enables the positive button and unchecking disables it, since
        // setProgressVisible only changes the button's enabled state.
        b.upgradeAgreementCheckbox.setSwitchOnCheckedListener { _, isChecked ->
            setProgressVisible(isChecked)
        }
        // finishFlow relabels this button Try again, so this one click binding serves both the
        // first attempt and retries.
        b.upgradeAgreementPositiveButton.bindClick {
            DispatchAction2(8, this).invoke()
        }
        b.upgradeAgreementNegativeButton.bindClick { presenter.finishFlowCancelled() }
    }

    /**
     * Tracks pdfUrl as an analytics event. It then replaces the current fragment in the parent
     * manager with a PdfViewerFragment built from the two string resources: the title, the file
     * name, and the file name with .pdf appended.
     */
    fun showPdfDocument(pdfUrl: String, fileNameId: Int, titleId: Int) {
        Analytics.tracker.trackEvent(pdfUrl)
        val fragment = PdfViewerFragment.Factory.newInstance(
            getString(titleId), getString(fileNameId), "${getString(fileNameId)}.pdf", false
        )
        parentFragmentManager.replaceFragmentAndCommit(fragment)
    }

    override fun showMessage(phoneNumber: String) {
        Analytics.tracker.trackEvent("call-customer-center")
        // Tracking happens even when detached. Without an activity, no dialog is shown and no
        // listener is registered.
        if (activity == null) return
        // The dialog is tagged NbDialog and also carries the phone number in its extras under
        // EXTRA_PHONE_NUMBER.
        NbDialogFragment.DialogLauncher.showWithExtras(
            this,
            phoneNumber,
            getString(R.string.UpgradeAgreement_CallConfirmationDialog),
            R.string.G_Call,
            R.string.G_Cancel,
            "NbDialog",
            Bundle().apply {
                putString("EXTRA_PHONE_NUMBER", phoneNumber)
            }
        )
        // The listener key matches the dialog tag. Registering again for the same key replaces the
        // earlier listener, so repeated taps do not stack handlers.
        parentFragmentManager.setFragmentResultListener(
            "NbDialog",
            this
        ) { key, result ->
            MultiCallback(1, this).onFragmentResult(key, result)
        }
    }

    /**
     * ScreenInfo values for analytics: this screen reports only a fixed category, with no URL or
     * second text.
     */
    override fun getUrl(): String? = null

    override fun getCategory(): String = "/agreement-upgrade-prompt"

    override fun getText2(): CharSequence? = null

    /**
     * Switches to the error state: it hides the content and the switch, shows the error container
     * with linkified text whose numbers go to showMessage, and relabels the positive button Try
     * again.
     */
    override fun finishFlow() {
        val b = binding ?: throw IllegalStateException()
        b.upgradeAgreementContent.visibility = View.GONE
        b.upgradeAgreementCheckbox.visibility = View.GONE
        val error = b.upgradeAgreementError
        error.agreementUpgradeErrorContainer.visibility = View.VISIBLE
        error.upgradeAgreementErrorText.linkify(false, { number -> showMessage(number) }, 15)
        b.upgradeAgreementPositiveButton.text = resources.getText(R.string.G_TryAgain_Button)
        // The container gets a bordered background and new FrameLayout params with full width,
        // wrapped height and the large toolkit margin on all four sides, replacing its previous
        // params.
        val borderDrawable =
            requireContext().getDrawable(AppResources.drawable.upgrade_agreement_container_background)
        b.upgradeAgreementContainer.background = borderDrawable
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val marginLarge =
            b.upgradeAgreementContainer.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_large)
        layoutParams.setMargins(marginLarge, marginLarge, marginLarge, marginLarge)
        b.upgradeAgreementContainer.layoutParams = layoutParams
    }


    /**
     * Starts signing for the given order in SigningActivity; the outcome returns through
     * resultLauncher.
     */
    override fun showErrorMessage(signingOrderId: String) {
        val intent = SigningActivity.SigningIntents.createIntent(requireContext(), signingOrderId)
        resultLauncher.launch(intent)
    }

    /**
     * Shows a full-screen confirmation with the success image, header and text, and a close button
     * only. It has no body list, no secondary button, no margins and the normal image size, and is
     * shown without a tag.
     */
    override fun showSigningCancelled() {
        val drawableId = AppResources.drawable.upgrade_agreement_success
        val header = getString(R.string.UpgradeAgreement_UpgradeSucceeded_Header)
        val bodyText = getString(R.string.UpgradeAgreement_UpgradeSucceeded_Text)
        val primaryButtonText = getString(R.string.Login_ServiceInformation_Close)
        val dialog = NccFullScreenConfirmationDialog()
        val dialogArguments = Bundle()
        dialogArguments.putInt("dialog_drawable_id", drawableId)
        dialogArguments.putString("dialog_header", header)
        dialogArguments.putString("dialog_body_text", bodyText)
        dialogArguments.putStringArrayList("dialog_body_list", null)
        dialogArguments.putString("dialog_primary_button_text", primaryButtonText)
        dialogArguments.putString("dialog_secondary_button_text", null)
        dialogArguments.putBoolean("dialog_has_margins", false)
        dialogArguments.putBoolean("dialog_smaller_image", false)
        dialog.arguments = dialogArguments
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Only enables or disables the positive button; it shows no progress indicator itself.
     */
    override fun setProgressVisible(visible: Boolean) {
        val b = binding ?: throw IllegalStateException()
        b.upgradeAgreementPositiveButton.isEnabled = visible
    }

    /**
     * Shows the host's progress indicator. hideKeyboard and onDestroyView hide it again.
     */
    override fun showRetry() {
        hostViewModel.setProgressVisible(true, false)
    }

    override fun hideKeyboard() {
        hostViewModel.setProgressVisible(false, false)
    }

    /** Logs out of the upgrade prompt and closes it (the back-press logout of CallbackDispatcher). */
    override fun leaveFlow() {
        CallbackDispatcher(4, this).invoke(null)
    }

    /** Tracks the choice and logs out, to decide later. */
    override fun decideLater() {
        CaseFunction0(3, this).invoke()
    }

    /** The session that CaseFunction0 logs out of. */
    fun getActivityViewModel(): app.session.SessionManager = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching. The root is cast to ScrollView when the binding is built, so
        // the layout's root has to be one.
        val view: View =
            inflater.inflate(AppResources.layout.upgrade_agreement_fragment, container, false)
        // Binds the layout by hand, reporting the first missing view
        var id = AppResources.id.upgrade_agreement_body_text1
        // id always holds the ID looked up last, so the error after the nested checks names the
        // failing view. For example, a missing checkbox reports upgrade_agreement_checkbox.
        val bodyText1 = ViewBindings.findChildViewById<TextView>(view, id)
        if (bodyText1 != null) {
            id = AppResources.id.upgrade_agreement_body_text2
            val bodyText2 = ViewBindings.findChildViewById<TextView>(view, id)
            if (bodyText2 != null) {
                id = AppResources.id.upgrade_agreement_checkbox
                val checkbox = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
                if (checkbox != null) {
                    id = AppResources.id.upgrade_agreement_container
                    val containerLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (containerLayout != null) {
                        id = AppResources.id.upgrade_agreement_content
                        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (contentLayout != null) {
                            id = AppResources.id.upgrade_agreement_content_image
                            // The content image is only checked for presence and is not kept in
                            // the binding.
                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                id = AppResources.id.upgrade_agreement_electronic_identification_link
                                val identificationLink = ViewBindings.findChildViewById<NccSingleTextItem>(view, id)
                                if (identificationLink != null) {
                                    id = AppResources.id.upgrade_agreement_error
                                    val errorView = ViewBindings.findChildViewById<View>(view, id)
                                    if (errorView != null) {
                                        // The error view has to be a LinearLayout. It serves as
                                        // both root and container of the error binding, and a
                                        // missing error text raises its own error.
                                        val errorLayout = errorView as LinearLayout
                                        val errorTextId = AppResources.id.upgrade_agreement_error_text
                                        val errorText = ViewBindings.findChildViewById<TextView>(errorView, errorTextId)
                                        if (errorText == null) {
                                            val resourceName = errorView.resources.getResourceName(errorTextId)
                                            throw NullPointerException("Missing required view with ID: $resourceName")
                                        }
                                        val errorBinding = UpgradeAgreementErrorBinding(errorLayout, errorLayout, errorText)
                                        id = AppResources.id.upgrade_agreement_mobile_bank_rules_link
                                        val rulesLink = ViewBindings.findChildViewById<NccSingleTextItem>(view, id)
                                        if (rulesLink != null) {
                                            id = AppResources.id.upgrade_agreement_negative_button
                                            val negativeButton = ViewBindings.findChildViewById<NccButton>(view, id)
                                            if (negativeButton != null) {
                                                id = AppResources.id.upgrade_agreement_online_agreement_terms_link
                                                val termsLink = ViewBindings.findChildViewById<NccSingleTextItem>(view, id)
                                                if (termsLink != null) {
                                                    id = AppResources.id.upgrade_agreement_positive_button
                                                    val positiveButton = ViewBindings.findChildViewById<NccButton>(view, id)
                                                    if (positiveButton != null) {
                                                        this.binding = UpgradeAgreementBinding(
                                                            view as ScrollView, bodyText1, bodyText2, checkbox,
                                                            containerLayout, contentLayout, identificationLink,
                                                            errorBinding, rulesLink, negativeButton, termsLink,
                                                            positiveButton
                                                        )

                                                        // The host is reset only once binding succeeds:
                                                        // progress cleared, primary actions shown and the
                                                        // default status bar look applied.
                                                        val host = hostViewModel
                                                        val activity = requireActivity()
                                                        host.resetProgress()
                                                        host.showActionsPrimary()
                                                        ActivityUtils.applyDefaultStatusBarAppearance(activity)

                                                        val b = binding ?: throw IllegalStateException()
                                                        return b.root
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
        // Reached only when a lookup returned null; id names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The presenter gets its ResultSource from Koin.
     */
    override fun createPresenter(): AgreementUpgradePresenter {
        val resultSource = get<ResultSource>()
        return AgreementUpgradePresenter(resultSource)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding makes later binding reads throw rather than touch views of a
        // destroyed hierarchy. Host progress is hidden in case showRetry left it on.
        binding = null
        hostViewModel.setProgressVisible(false, false)
    }
}
