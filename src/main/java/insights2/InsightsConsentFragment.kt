/*
 * Shows a consent prompt whose title and details come from a ConsentItem in the fragment
 * arguments, and reports the user's choice to the parent through a fragment result. Views are
 * looked up in onCreateView into a binding, filled and wired in onViewCreated, and released in
 * onDestroyView. Button taps go to the presenter, which calls back onAcceptConsent or
 * onDeclineConsent; each publishes a result code and pops the back stack. A not-answered code is
 * published as soon as the view is created, so leaving the screen any other way still leaves that
 * code under the request key.
 */
package insights2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.analytics2.ScreenInfo
import app.fragment.BaseMvpFragment
import app.insights.InsightsConsentPresenter
import app.ui.binding.ConsentBinding
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.applyViewEdgeToEdge
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccSingleTextItem
import consent3.ConsentItem
import app.ui.padding2.PaddingInsets
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R
import org.koin.android.ext.android.get

class InsightsConsentFragment : BaseMvpFragment<InsightsConsentView, InsightsConsentPresenter>(), InsightsConsentView, ScreenInfo {
    /**
     * Holds the views only between onCreateView and onDestroyView; outside that window it is null
     * and binding?. calls do nothing.
     */
    private var binding: ConsentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyFragmentEdgeToEdge(
            features = get(),
        )
        setFragmentResult(
            requestKey = REQUEST_INSIGHTS_CONSENT_KEY,
            result = bundleOf(RESULT_INSIGHTS_CONSENT_KEY to RESULT_CONSENT_NOT_ANSWERED),
        )
        appBarViewModel.run {
            hideSearch(true)
            hideActions()
        }

        // Throws if there are no arguments or no ConsentItem under EXTRA_INSIGHTS_TAB_CONSENT;
        // createPresenter reads the same key the same way.
        val insightsTabConsent = requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, EXTRA_INSIGHTS_TAB_CONSENT, ConsentItem::class.java) }
        )

        (binding ?: throw IllegalStateException()).apply {
            title.text = insightsTabConsent.description
            details.text = insightsTabConsent.details

            // DebouncedClickListener wraps each tap before it reaches the presenter.
            acceptButton.setOnClickListener(DebouncedClickListener {
                presenter.onAcceptConsent()
            })
            declineButton.setOnClickListener(DebouncedClickListener {
                presenter.onDeclineConsent()
            })
        }
        // The container switches to content only after the text and listeners are set; showLoading
        // can later switch it to the loading state.
        binding?.container?.setViewState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * Built from the same ConsentItem in the arguments, so the fragment must be created with
     * EXTRA_INSIGHTS_TAB_CONSENT set.
     */
    override fun createPresenter() = InsightsConsentPresenter(
        consentDataSource = get(),
        eventBus = get(),
        consent = requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, EXTRA_INSIGHTS_TAB_CONSENT, ConsentItem::class.java) }
        ),
    )

    override fun showLoading() {
        binding?.container?.setViewState(LceContainerLayout.ViewState.LOADING)
    }

    /**
     * Called back by the presenter after an accept; this result replaces the not-answered code set
     * in onViewCreated.
     */
    override fun onAcceptConsent() {
        setFragmentResult(
            requestKey = REQUEST_INSIGHTS_CONSENT_KEY,
            result = bundleOf(RESULT_INSIGHTS_CONSENT_KEY to RESULT_CONSENT_ACCEPTED),
        )
        // The result is set before the pop, so it is already stored under the request key when
        // this screen leaves the back stack.
        parentFragmentManager.popBackStack()
    }

    override fun onDeclineConsent() {
        setFragmentResult(
            requestKey = REQUEST_INSIGHTS_CONSENT_KEY,
            result = bundleOf(RESULT_INSIGHTS_CONSENT_KEY to RESULT_CONSENT_DECLINED),
        )
        parentFragmentManager.popBackStack()
    }

    override fun getText2(): CharSequence? = null
    override fun getCategory(): String = "/insights/consent"
    override fun getUrl(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.insights_consent_acceptance, container, false)

        // Finds a child by ID and throws with the resource name if it is absent, so a layout that
        // lacks any listed view fails here rather than later.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val acceptButton = requireChild<NccButton>(R.id.customer_consent_accept_button)
        val declineButton = requireChild<NccButton>(R.id.customer_consent_decline_button)
        val details = requireChild<TextView>(R.id.customer_consent_details)
        // These lookups only check that the views exist; their results are not kept.
        requireChild<LinearLayout>(R.id.customer_consent_details_bullet_layout)
        requireChild<RelativeLayout>(R.id.customer_consent_details_section)
        requireChild<TextView>(R.id.customer_consent_details_title)
        requireChild<NccSingleTextItem>(R.id.customer_consent_first_bullet)
        requireChild<NccSingleTextItem>(R.id.customer_consent_second_bullet)
        val title = requireChild<TextView>(R.id.customer_consent_title)
        requireChild<NccActivityIndicator>(R.id.customers_consents_spinner_placeholder_guard_never_used.let { R.id.customer_consents_spinner })

        // The layout's root must be an LceContainerLayout; it is passed as both the binding root
        // and the container whose view state is switched.
        val root = view as LceContainerLayout
        binding = ConsentBinding(root, acceptButton, declineButton, details, title, root)
        // Applies the insets selected by PaddingInsets::topBottom to the root before it is
        // returned.
        root.applyViewEdgeToEdge(get(), PaddingInsets::topBottom)
        return root
    }

    override fun onDestroyView() {
        // Cleared before super so the views are not held after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Result codes put under RESULT_INSIGHTS_CONSENT_KEY; a listener on
         * REQUEST_INSIGHTS_CONSENT_KEY must compare against these exact values.
         */
        private const val RESULT_CONSENT_ACCEPTED = 3
        private const val RESULT_CONSENT_DECLINED = 1
        private const val RESULT_CONSENT_NOT_ANSWERED = 2

        private const val EXTRA_INSIGHTS_TAB_CONSENT = "EXTRA_INSIGHTS_TAB_CONSENT"
        internal const val REQUEST_INSIGHTS_CONSENT_KEY = "request_insights_consent_key"
        internal const val RESULT_INSIGHTS_CONSENT_KEY = "result_insights_consent_key"
    }
}
