/*
 * Builds a full-width separator view whose height comes from the fragment arguments, adding large
 * side margins when the overview widget UI update feature is enabled.
 */
package nb.features.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R
import app.common.features.FeatureFlags
import nb.common.config.Feature
import org.koin.android.ext.android.get

class SeparatorFragment : Fragment() {
    private val features: FeatureFlags = get()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val height = arguments?.getInt(EXTRA_HEIGHT)
        // A missing arguments bundle gives null, and getInt gives 0 when the key is absent, so
        // both cases use the separator's default height.
        val separator: View = if (height != null && height != 0) {
            NccSeparator(requireContext(), height)
        } else {
            NccSeparator(requireContext())
        }
        return separator.apply {
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
            if (features.isEnabled(Feature.OVERVIEW_WIDGET_UI_UPDATES)) {
                // The margins are set only under the feature flag; the left margin copies the
                // right one after it is set.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    rightMargin = resources.getDimensionPixelSize(R.dimen.ncc_margin_large)
                    leftMargin = rightMargin
                }
            }
        }
    }

    companion object Factory {
        private const val EXTRA_HEIGHT = "extra_height"

        /**
         * It stores a height of 0, which onCreateView treats as the default height.
         */
        fun create() = SeparatorFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_HEIGHT, 0) }
        }
    }
}
