/*
 * Renders disturbance banners into a fragment's LinearLayout. renderList checks feature flags, and
 * showDisturbances clears the container and hands the screen's messages to the DisturbanceStore
 * together with a DisturbanceListCallback. Messages passed to that callback are drawn by
 * addDisturbanceViews, one NccStatus view per message. The flags and store are resolved lazily
 * from Koin, and the close handler and lifecycle observer reach the store through this object.
 * Each banner carries its message as its tag so the close handler can dismiss it, and the end of
 * the fragment's view lifecycle clears both the container and the store's entries for the screen.
 */
package app.ui.renderer

import androidx.fragment.app.Fragment
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.mellenix.ui.MelleNixCallbacks
import app.common.features.DisturbanceStore
import app.common.features.ExpandableState
import app.common.features.FeatureFlags
import app.ui.util.DisplayUtils
import com.cydalia.ncc.NccStatus
import com.cydalia.ncc.R
import nb.common.config.FeatureFlag

class DisturbanceBanners : ListRenderer, KoinComponent {

    // resolved from the component's own scope if it has one, else from the root scope
    private val featuresLazy: Lazy<FeatureFlags> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FeatureFlags>()
    }

    /**
     * Internal so that DisturbanceCloseHandler and DisturbanceLifecycleObserver use the same store
     * instance. Because it is lazy, the observer can test isInitialized and skip resolving the
     * store only to clear it.
     */
    internal val disturbancesLazy: Lazy<DisturbanceStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DisturbanceStore>()
    }

    /**
     * Does nothing at all, not even clearing the container, when DISTURBANCE_HIDDEN_OUTSIDE_NC is
     * enabled. Otherwise the callback built here keeps expandable and compact, so messages later
     * passed to it are drawn by addDisturbanceViews with those settings.
     */
    override fun renderList(
        fragment: Fragment,
        screenPath: String,
        container: LinearLayout?,
        disturbances: List<*>?,
        apiFetchFailed: Boolean,
        expandable: Boolean,
        compact: Boolean
    ) {
        if (featuresLazy.value.isEnabled(FeatureFlag.DISTURBANCE_HIDDEN_OUTSIDE_NC)) {
            return
        }
        showDisturbances(
            fragment,
            screenPath,
            container,
            disturbances,
            apiFetchFailed,
            DisturbanceListCallback(
                this,
                fragment,
                container,
                expandable,
                compact
            )
        )
    }

    /**
     * The container is cast to LinearLayout, so any other ViewGroup type throws
     * ClassCastException; a null container is allowed. The container is emptied and hidden first,
     * so a null list or a disabled CUSTOMER_COMMUNICATIONS flag leaves it blank.
     */
    public fun showDisturbances(
        fragment: Fragment,
        screenPath: String,
        container: ViewGroup?,
        disturbances: List<*>?,
        apiFetchFailed: Boolean,
        viewCreateCallback: Function2<List<ExpandableState>, Exception?, Unit>?
    ) {
        // always remove content
        (container as LinearLayout?)
            ?.run {
                removeAllViews()
                setVisibility(View.GONE)
            }
        val featuresLazy: Lazy<FeatureFlags> = featuresLazy
        if (disturbances != null && featuresLazy.value.isEnabled(FeatureFlag.CUSTOMER_COMMUNICATIONS)) {
            // The observer is registered on fragment.viewLifecycleOwner, which Android only
            // provides while the fragment has a view, so this branch must run between view
            // creation and view destruction.
            val observer: DisturbanceLifecycleObserver = DisturbanceLifecycleObserver(
                this,
                container as LinearLayout?,
                screenPath
            )
            // clear the banners once the fragment's lifecycle is destroyed
            fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
            disturbancesLazy.value.show(
                screenPath,
                disturbances,
                apiFetchFailed,
                500L,
                true,
                false,
                true,
                viewCreateCallback
            )
            return
        }
    }

    /**
     * Rebuilds the banners from scratch. A null container is ignored, and an empty list leaves the
     * container emptied but with its visibility unchanged. The container must be a LinearLayout,
     * because each close handler receives it through a cast.
     */
    public fun addDisturbanceViews(
        fragment: Fragment,
        container: ViewGroup?,
        disturbanceMessages: List<ExpandableState>,
        expandable: Boolean,
        compact: Boolean
    ) {
        if (container == null) {
            return
        }
        container.removeAllViews()
        if (disturbanceMessages.isEmpty()) {
            return
        }
        // One MarginLayoutParams object is built here and passed to every addView call below.
        val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Compact mode gives 12 dp bottom, right and left margins, converted to pixels for the
        // screen density. Normal mode sets only a bottom margin, taken from the ncc_margin_medium
        // dimension.
        if (compact) {
            val requireContext = fragment.requireContext()
            params.bottomMargin = DisplayUtils.dpToPx(requireContext, 12.0f)
            val requireContext2 = fragment.requireContext()
            params.rightMargin = DisplayUtils.dpToPx(requireContext2, 12.0f)
            val requireContext3 = fragment.requireContext()
            params.leftMargin = DisplayUtils.dpToPx(requireContext3, 12.0f)
        } else {
            params.bottomMargin =
                fragment.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
        }
        for ((i, message) in disturbanceMessages.withIndex()) {
            // The third argument is 0 for INFO messages and 1 for any other severity; collapsible
            // follows the expandable flag.
            val status = NccStatus(
                fragment.requireContext(),
                0,
                if (ExpandableState.MessageSeverity.INFO == message.severity) 0 else 1,
                message.text,
                message.title,
                collapsible = expandable
            )
            // DisturbanceCloseHandler reads this tag back and dismisses the message in the store
            // only when the tag is an ExpandableState.
            status.tag = message
            status.onExpand =
                MelleNixCallbacks(2, message)
            // Each banner gets its own handler, bound to its message, this renderer and the shared
            // container.
            status.onCloseClicked = DisturbanceCloseHandler(
                message,
                this,
                container as LinearLayout
            )

            if (i == disturbanceMessages.size - 1 && !compact) {
                // last item
                params.bottomMargin = 0
            }
            container.addView(status, params)
        }
        // Reached only after at least one banner was added, since an empty list returns earlier.
        container.visibility = View.VISIBLE
    }

    /**
     * Always returns the global default Koin context, so FeatureFlags and DisturbanceStore come
     * from the application-wide container.
     */
    public override fun getKoin(): Koin {
        return KoinPlatformTools.defaultContext().get()
    }
}
