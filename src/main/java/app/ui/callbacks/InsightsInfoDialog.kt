package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmR

/**
 * The information dialog of the insights tab, opened from the tab's info menu item
 * (ScreenActionDispatcher kind 12). Its close button dismisses it (FragmentActionDispatcher kind 1).
 */
class InsightsInfoDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(PfmR.layout.insights_info_screen_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeButton = view.findViewById<NccButton>(PfmR.id.insights_info_close_button)
        closeButton.text = getString(R.string.G_Close)
        ViewClickBinder.bindClick(closeButton, FragmentActionDispatcher(1, this))
    }
}
