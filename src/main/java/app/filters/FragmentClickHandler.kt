/*
 * Click listener whose kind chooses the action. Kind 0 opens the type filter screen with copies of
 * the current filter lists. Kind 1 records a promotion interaction and checks for a store app.
 * Other kinds handle back navigation for the web-app fragment.
 */
package app.filters

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ui.util.ActivityUtils
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.app_promotion.AppPromotionFragment
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.messages.view.CommunicationTypeFilterFragment
import nb.features.microwebapps.view.CalvaFenFragment

/**
 * kind picks the behaviour and fixes the fragment type: 0 is CommunicationFilterFragment, 1 is
 * AppPromotionFragment, anything else is CalvaFenFragment. Any mismatch throws
 * ClassCastException.
 */
class FragmentClickHandler(private val kind: Int, private val fragment: Fragment): View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (fragment as CommunicationFilterFragment).also {
                    // The three lists are copied into fresh ArrayLists, so the new fragment's
                    // arguments do not share list instances with this fragment.
                    val allTypes = it.allCommunicationTypesFilter
                    val allTypesItemCount = it.allCommunicationTypesItemCount
                    val selectedTypes = it.currentCommunicationTypesFilter
                    val fragment = CommunicationTypeFilterFragment()
                    fragment.arguments = bundleOf(
                        "EXTRA_FILTER_ALL_TYPES" to ArrayList(allTypes),
                        "EXTRA_FILTER_ALL_TYPES_ITEM_COUNT" to ArrayList(allTypesItemCount),
                        "EXTRA_FILTER_SELECTED_TYPES" to ArrayList(selectedTypes)
                    )
                    Analytics.trackEvent("Filter communication types")
                    // The type filter replaces the current screen in the same parent
                    // FragmentManager.
                    it.parentFragmentManager.replaceFragmentAndCommit(fragment)
                }
            }
            1 -> {
                (fragment as AppPromotionFragment).also {
                    Analytics.trackInteraction(it.promoTextLazy.value, InteractionEvent.ComponentType.OTHER, null)
                    ActivityUtils.hasStoreApp(it.requireContext(), it.titleLazy.value)
                }
            }
            else -> {
                (fragment as CalvaFenFragment).also {
                    // parentFragmentManager throws IllegalStateException when the fragment is not
                    // attached; in that case the activity handles back and the click ends.
                    val backStackCount = try {
                        it.parentFragmentManager.backStackEntryCount
                    } catch (ise: IllegalStateException) {
                        it.requireActivity().onBackPressed()
                        return
                    }
                    // Pops only when there is history and this is not the first load. For example,
                    // a count of 2 with isFirstLoad false pops one entry, while a count of 0, or
                    // any count on first load, falls through to activity back.
                    if (backStackCount > 0 && !it.isFirstLoad){
                        it.parentFragmentManager.popBackStack()
                    } else {
                        it.requireActivity().onBackPressed()
                    }
                }
            }
        }
    }
}
