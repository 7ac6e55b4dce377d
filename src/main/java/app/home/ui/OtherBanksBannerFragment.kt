/*
 * Hosts the other-banks banner panel. onCreateView inflates the layout and wraps its root panel in
 * a binding. onViewCreated needs that binding to attach the close and click listeners and set the
 * card margins, and onDestroyView drops it again. Closing the panel records a do-not-show flag in
 * the injected preferences, and tapping the panel opens the other-banks launcher.
 */
package app.home.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.ui2.PanelBinding
import app.otherbanks.OtherBanksLauncher
import app.ui6.setOnSingleClickListener
import com.cydalia.ncc.NccPanel
import com.cydalia.ncc.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import androidx.fragment.app.Fragment

class OtherBanksBannerFragment : Fragment() {

    private var _binding: PanelBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read outside the view's lifetime.
     */
    private val binding get() = requireNotNull(_binding)
    private val sharedPrefs: SharedPreferences by inject()

    /** The view binding, for the banner's dismiss handler; valid only while the view exists. */
    fun binding(): PanelBinding = binding

    /** The preferences the banner's dismissal is kept in. */
    val preferences: SharedPreferences
        get() = sharedPrefs
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.secondaryPanel.setOnCloseListener {
            // The flag is stored under the enum constant's name and written with apply, so the
            // write is asynchronous.
            sharedPrefs.edit().putBoolean(
                SharedPrefsKeys.DONT_SHOW_FOREIGN_ACCOUNTS_BANNER.name, true
            ).apply()
        }

        binding.secondaryPanel.setOnSingleClickListener {
            // The launcher is shown on the activity's fragment manager rather than on this
            // fragment's manager.
            get<OtherBanksLauncher>().show(requireActivity().supportFragmentManager, true)
        }

        binding.root.findViewById<View>(R.id.card_layout).let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = resources.getDimensionPixelSize(
                    R.dimen.ncc_margin_medium
                )
                rightMargin = resources.getDimensionPixelSize(
                    R.dimen.ncc_margin_medium
                )
                topMargin = resources.getDimensionPixelSize(
                    R.dimen.ncc_margin_x_small
                )
                bottomMargin = resources.getDimensionPixelSize(
                    R.dimen.ncc_margin_small
                )
                // Setting the params object again triggers a new layout pass, which makes the new
                // margins take effect.
                it.layoutParams = this
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(nb.features.home.R.layout.other_banks_banner_fragment, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be an NccPanel, or this cast throws ClassCastException.
        val panel = view as NccPanel
        _binding = PanelBinding(
            panel,
            panel
        )
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
