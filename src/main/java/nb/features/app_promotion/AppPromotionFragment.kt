/*
 * Shows a promotion card for another app, in one of two layouts chosen by the "app_installed"
 * argument. onCreateView inflates the card and builds the binding by hand. onViewCreated then sets
 * up either the installed layout (an open button, no store badge) or the store layout (badge
 * shown, whole card tappable), and onDestroyView drops the binding. The package name and analytics
 * id are read lazily from the arguments, so each is read once on first use and later changes to
 * the arguments are ignored.
 */
package nb.features.app_promotion

import app.accessibility.ToggleAccessibilityDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.cydalia.ncc.NccButton
import presenter.resolve
import fragment.BaseFragment
import faq.model.common.uitoolkit.R as UiToolkitR
import promotionbinding.AppPromotionFragmentBinding
import android.content.ActivityNotFoundException
import android.content.Intent
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ui.insets.AccessibilityUtils as ViewAccessibility
import app.ui.util.ActivityUtils
import androidx.viewbinding.ViewBindings
internal class AppPromotionFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws IllegalStateException.
     */
    var _binding: AppPromotionFragmentBinding? = null
    val binding: AppPromotionFragmentBinding
        get() = _binding ?: throw IllegalStateException()
    /** The package name of the promoted app, from the arguments; the mobile token app by default. */
    internal val titleLazy = lazy { arguments?.getString("app_package_name", "com.cydalia.mobiletoken") ?: "com.cydalia.mobiletoken" }
    /** Whether the promoted app is installed: then the card offers to open it instead of the store. */
    internal val adVariantEnabled = lazy { arguments?.getBoolean("app_installed", false) ?: false }
    /** The analytics id of the banner. */
    val promoTextLazy = lazy { arguments?.getString("analytics_id", "MTA-Ad-Banner") ?: "MTA-Ad-Banner" }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Installed layout: the title gets an extra start margin. The cast assumes the title's
        // layout params are margin params, or it throws ClassCastException.
        if (adVariantEnabled.value) { resources.getDimensionPixelSize(R.dimen.cydalia_mta_ad_banner_title_margin).also {
            // The layoutParams are assigned back so the changed margin is applied to the view.
            binding.adBannerTitle.layoutParams = binding.adBannerTitle.layoutParams.apply { (this as ViewGroup.MarginLayoutParams).marginStart = it } }
            binding.googlePlayBadge.isVisible = false
            ViewAccessibility.setAccessibilityDelegate(binding.card, ToggleAccessibilityDelegate())
            binding.card.contentDescription = getString(UiToolkitR.string.Accessibility_AppPromotion_OpenCydaliaId)
            // Here only the button opens the app; the card gets no click listener in this branch.
            binding.openAppButton.apply {
                isVisible = true
                setOnClickListener {
                    openCydaliaId()
                }
            }
        } else {
            // Store layout: the open button is hidden and the whole card is the tap target.
            binding.openAppButton.isVisible = false
            binding.googlePlayBadge.isVisible = true
            binding.card.contentDescription = getString(UiToolkitR.string.Accessibility_AppPromotion_GetCydaliaId)
            binding.card.setOnClickListener { getCydaliaId() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.app_promotion_fragment, container, false)
        val root = view as CardView
        // missingId always holds the id being checked, so a failed lookup reports the first absent
        // view by its resource name.
        var missingId = R.id.ad_banner_title
        val adBannerTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (adBannerTitle != null) {
            missingId = R.id.app_icon
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                missingId = R.id.app_icon_container
                // The icon, icon container and bottom layout must be present but are not kept in
                // the binding.
                if (ViewBindings.findChildViewById<CardView>(view, missingId) != null) {
                    missingId = R.id.bottom_layout
                    if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                        missingId = R.id.google_play_badge
                        val googlePlayBadge = ViewBindings.findChildViewById<ImageView>(view, missingId)
                        if (googlePlayBadge != null) {
                            missingId = R.id.open_app_button
                            val openAppButton = ViewBindings.findChildViewById<NccButton>(view, missingId)
                            if (openAppButton != null) {
                                // The root card is passed twice, as the binding root and as the
                                // card field.
                                _binding = AppPromotionFragmentBinding(root, root, adBannerTitle, googlePlayBadge, openAppButton)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not hold on to a destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    /** Starts the installed app in its own task; a package without a launch intent does nothing. */
    private fun openCydaliaId() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; in that case nothing happens.
            val intent = requireActivity().packageManager.getLaunchIntentForPackage(titleLazy.value)
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task, not on top of this
                // app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.toString()
        }
    }

    /** Opens the app's store page. */
    private fun getCydaliaId() {
        // The tap is tracked under the analytics id before the store call, so it is recorded even
        // if that call fails.
        Analytics.trackInteraction(promoTextLazy.value, InteractionEvent.ComponentType.OTHER, null)
        ActivityUtils.hasStoreApp(requireContext(), titleLazy.value)
    }
}
