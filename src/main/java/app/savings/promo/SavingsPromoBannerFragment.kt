/*
 * Shows a dismissible savings promotion panel, wiring its close and call-to-action handlers and
 * adjusting its card margins. Closing the panel is tracked, persisted as a boolean preference and
 * hides the panel. The call to action is tracked and opens the non-saver landing page on the back
 * stack. The view binding exists only between onCreateView and onDestroyView.
 */
package app.savings.promo

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.compose.core.KoinScopes
import androidx.fragment.app.Fragment
import app.ui.binding3.NccPanelBinding
import com.cydalia.ncc.NccPanel
import com.cydalia.ncc.R
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment

class SavingsPromoBannerFragment : Fragment() {

    /**
     * Resolved once from the fragment's Koin scope on first use, which happens only when the close
     * handler runs.
     */
    private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinScopes.getKoinScope(this).get<SharedPreferences>(SharedPreferences::class, null, null)
    }

    private var binding: NccPanelBinding? = null

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; a null root or a root that is not an
        // NccPanel throws.
        val nccPanel = (li.inflate(nb.features.savings.R.layout.savings_promo_banner_fragment, container, false)
            ?: throw NullPointerException("rootView")) as NccPanel
        binding = NccPanelBinding(nccPanel)
        return nccPanel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set the binding and throws otherwise.
        val b = binding ?: throw IllegalArgumentException("Required value was null.")
        b.nccPanel.apply {
            setOnCloseListener {
                Analytics.trackInteraction("Moneytab-SavingsPromo-Dismiss", InteractionEvent.ComponentType.BUTTON, null)
                prefs.edit().run {
                    putBoolean("savings_promotion_closed_key", true)
                    // apply writes the flag asynchronously, so the panel hides without waiting for
                    // storage.
                    apply()
                }
                // Clearing the click listener and setting GONE removes the panel from layout and
                // stops further clicks on it.
                setOnClickListener(null)
                visibility = View.GONE
            }

            // Adding the replacement to the back stack lets Back return to this screen.
            onCtaClicked = {
                Analytics.trackEvent("Moneytab-SavingsPromo-Entry")
                val fragmentManager = requireActivity().supportFragmentManager
                FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, NonSaverLandingPageFragment())
            }

            findViewById<View>(R.id.card_layout).apply {
                val marginLayoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                marginLayoutParams.run {
                    // Left and right get the medium margin, top the extra-small and bottom the
                    // small one, each converted to whole pixels.
                    leftMargin = this@SavingsPromoBannerFragment.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
                    rightMargin = this@SavingsPromoBannerFragment.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
                    topMargin = this@SavingsPromoBannerFragment.resources.getDimensionPixelSize(R.dimen.ncc_margin_x_small)
                    bottomMargin = this@SavingsPromoBannerFragment.resources.getDimensionPixelSize(R.dimen.ncc_margin_small)
                }
                // Reassigning layoutParams makes the view request a new layout with the changed
                // margins.
                layoutParams = marginLayoutParams
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the panel is not kept beyond the view's life.
        binding = null
        super.onDestroyView()
    }

}
