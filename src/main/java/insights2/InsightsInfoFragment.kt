package insights2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import app.ui.util.EventUtils
import com.cydalia.ncc.NccButton
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmR
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The information page of an insights screen (overview, expenses, income), opened from its info
 * menu item: the app bar shows "extra_title_bar_text"; the page shows the icon "extra_icon_res_id",
 * the title "extra_title_text" and the text "extra_body_text", and is tracked as
 * "extra_analytics_screen_id". Its close button goes back to the screen that opened it.
 */
class InsightsInfoFragment : Fragment() {
    private val appBarViewModel: AppBarViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(PfmR.layout.insights_info_screen_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        args.getString("extra_title_bar_text")?.let { appBarViewModel.setSubtitle(it) }
        appBarViewModel.showBackButton()

        view.findViewById<ImageView>(PfmR.id.insights_info_icon).setImageResource(args.getInt("extra_icon_res_id"))
        view.findViewById<TextView>(PfmR.id.insights_info_title).text = args.getString("extra_title_text")
        view.findViewById<TextView>(PfmR.id.insights_info_message).text = args.getString("extra_body_text")

        val closeButton = view.findViewById<NccButton>(PfmR.id.insights_info_close_button)
        closeButton.text = getString(R.string.G_Close)
        closeButton.setOnClickListener { parentFragmentManager.popBackStack() }

        args.getString("extra_analytics_screen_id")?.let { EventUtils.trackScreen(this, it) }
    }
}
