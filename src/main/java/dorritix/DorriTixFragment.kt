/*
 * Shows a single LinearLayout that is filled with payments and beneficiaries list entries when the
 * fragment starts, and hands every renderList call to a DisturbanceBanners instance. onCreateView
 * inflates the view and keeps it in a binding until onDestroyView, and onStart reads that binding,
 * so rendering only works while the view exists.
 */
package dorritix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.binding.LinearPairBinding
import app.common.features.Feature
import app.ui.renderer.DisturbanceBanners
import app.ui.renderer.ListRenderer
import nb.features.payment.R as PaymentResources

/**
 * Payment Disturbance fragment
 */
class DorriTixFragment : Fragment(), ListRenderer {
    /**
     * Each renderList call is passed on unchanged, so this fragment lists items the same way the
     * delegate does.
     */
    private val delegate = DisturbanceBanners()
    /**
     * Non-null only between onCreateView and onDestroyView, and cleared there so the destroyed
     * view is not kept.
     */
    private var binding: LinearPairBinding? = null
    override fun renderList(
        fragment: Fragment,
        screenPath: String,
        layout: LinearLayout?,
        features: List<*>?,
        renderBusy: Boolean,
        force: Boolean,
        clickable: Boolean
    ) {
        delegate.renderList(fragment, screenPath, layout, features, renderBusy, force, clickable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(PaymentResources.layout.payment_disturbance_message_widget, null, false)
            ?: throw NullPointerException("rootView")
        val payments_disturbance_message_widget = view as LinearLayout
        // Both halves of the pair are the same LinearLayout, and onStart renders into the second
        // one.
        binding = LinearPairBinding(payments_disturbance_message_widget, payments_disturbance_message_widget)
        return payments_disturbance_message_widget
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val loggableTag = requireNotNull(DorriTixFragment::class.java.canonicalName)
        // Throws if no view exists yet or it has already been destroyed.
        val root = (binding ?: throw IllegalStateException()).second
        val listOf =
            listOf(Feature.PAYMENTS, Feature.BENEFICIARIES)
        // A missing arguments bundle or a missing FORCE_REFRESH key both give false.
        val renderBusy = arguments?.getBoolean("FORCE_REFRESH") ?: false
        ListRenderer.ListRendererDefaults.renderWithDefaults(
            this,
            this,
            loggableTag,
            root,
            listOf,
            renderBusy,
            0
        )
    }
}
