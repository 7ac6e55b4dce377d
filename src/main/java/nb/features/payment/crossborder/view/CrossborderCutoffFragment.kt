/*
 * Shows cross-border payment cutoff information as three texts that each contain a clickable
 * phrase: the cutoff table and two bullet points. onCreateView inflates the binding and applies
 * edge-to-edge insets. onViewCreated then sets up the activity's app bar and fills each text by
 * passing CurrencyUtils.linkify the text, the phrase to link and a click action. A click opens a
 * web page or a PDF, and any failure is passed to onError. The binding is only usable between
 * onCreateView and onDestroyView.
 */
package nb.features.payment.crossborder.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.appbar.AppBarViewModel
import bindings.CrossborderCutoffBinding
import com.cydalia.ncc.NccNotificationBuilder
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import app.payment.fees.CurrencyUtils
import app.payment.fees.termsUrl
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui6.ResourceStringProvider

class CrossborderCutoffFragment : TopHeaderFragment() {
    /**
     * Nullable so the view hierarchy can be released in onDestroyView while the fragment instance
     * stays alive.
     */
    private var binding: CrossborderCutoffBinding? = null

    /**
     * Throws IllegalStateException when binding is null, which is before onCreateView or after
     * onDestroyView.
     */
    fun getBinding() = binding ?: throw IllegalStateException()

    /**
     * Resolved eagerly with get() when the fragment is constructed, unlike featureFlags, which is
     * injected lazily. Its variantId picks the cutoff page link and its termsUrl gives the terms
     * link.
     */
    private val config: AppVariant = get()
    private val featureFlags: FeatureFlags by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the host activity, so the back button and subtitle set here apply to the
        // activity's shared app bar.
        val appBarViewModel: AppBarViewModel by activityViewModel()
        appBarViewModel.showBackButton()
        appBarViewModel.setSubtitleIds(R.string.Payment_CrossBorder_CutoffTimes_title, 0)
        val stringProvider = ResourceStringProvider(resources)
        with(getBinding()) {
            // cutoffTable is passed both as the whole text and as the phrase to link.
            val cutoffTable = stringProvider.getString(R.string.Payment_CrossBorder_Cutoff_Table)
            cutoffUrgentValue.text =
                CurrencyUtils.linkify(
                    requireContext(),
                    SpannableStringBuilder(cutoffTable),
                    cutoffTable,
                    {
                        // Variant 2 links to the Norwegian page
                        val bankRegNumIbans2 =
                            if (config.variantId() == 2) {
                                "https://www.bank-no.example/privat/vare-produkter/konto-og-betalinger/valuteringsregler-og-cut-off-for-utenlandsbetalinger.html"
                            } else {
                                "https://www.bank.example/en/our-services/cash-management/cut-off-times"
                            }
                        CurrencyUtils.openUrl(
                            requireContext(),
                            bankRegNumIbans2
                        ) { e -> this@CrossborderCutoffFragment.onError(e) }
                    }
                )
            val doc = "https://www.bank.example/en/doc/payment-guide.pdf"
            // guideLink is formatted into Description2 after a newline, so the linked phrase
            // begins on its own line. The same string is then passed as the phrase to link.
            val guideLink = stringProvider.getString(R.string.Payment_CrossBorder_RecipientMessage_InfoBox_Description4)
            bullet2.text = (
                CurrencyUtils.linkify(
                    requireContext(),
                    SpannableStringBuilder(
                        stringProvider.getFormattedString(
                            R.string.Payment_CrossBorder_Cutoff_Description2,
                            arrayOf<Any>("\n" + guideLink)
                        )
                    ),
                    guideLink,
                    {
                        // Uses openDocument for the PDF rather than openUrl, and sends failures to
                        // the same error path.
                        CurrencyUtils.openDocument(requireContext(), doc) { e -> this@CrossborderCutoffFragment.onError(e) }
                    }
                )
            )
            // termsLink is the only format argument of Description3, and it links to
            // config.termsUrl().
            val termsLink = stringProvider.getString(R.string.Payment_CrossBorder_Cutoff_Description3_Link)
            bullet3.text = (
                CurrencyUtils.linkify(
                    requireContext(),
                    SpannableStringBuilder(
                        stringProvider.getFormattedString(
                            R.string.Payment_CrossBorder_Cutoff_Description3,
                            arrayOf<Any>(termsLink)
                        )
                    ),
                    termsLink,
                    {
                        CurrencyUtils.openUrl(
                            requireContext(),
                            config.termsUrl()
                        ) { e -> this@CrossborderCutoffFragment.onError(e) }
                    }
                )
            )
            // Clickable spans only react to taps when the view uses LinkMovementMethod. Without
            // these three assignments the texts show but clicks do nothing.
            cutoffUrgentValue.movementMethod = LinkMovementMethod.getInstance()
            bullet2.bulletText.movementMethod = LinkMovementMethod.getInstance()
            bullet3.bulletText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached. The returned root is handed back to the
        // fragment manager.
        binding =
            CrossborderCutoffBinding.inflate(
                inflater,
                null,
                false
            )
        with(getBinding()) {
            EdgeToEdge.applyInsets(root, featureFlags) { _, _, _ -> false }
            return root
        }
    }

    /** Tells the user that a link could not be opened. */
    private fun onError(error: Throwable) {
        // Every failure shows the same generic error text, marked as an error, in a notification
        // built on the fragment's current view.
        NccNotificationBuilder(view, 0).apply {
            markAsError()
            text = getString(R.string.error_general)
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held. getBinding throws from here until
        // the next onCreateView.
        binding = null
    }
}
