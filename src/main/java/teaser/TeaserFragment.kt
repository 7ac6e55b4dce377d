package teaser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.actions.SwitchClickListener
import app.common.features.FeatureFlags
import app.display.Displayable
import app.display.One2OneOffer
import app.fragment.BaseMvpFragment
import app.navigation2.openOfferPage
import org.koin.android.ext.android.get

/**
 * An offer teaser: the offer handed in under "offer" (a One2OneOffer, as the full offer page
 * takes it) shown by its title and description; a tap opens the offer's full page
 * (SwitchClickListener kind 4).
 */
class TeaserFragment : BaseMvpFragment<TeaserView, TeaserPresenter>(), TeaserView {

    private val featureToggles: FeatureFlags = get()
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    override fun createPresenter(): TeaserPresenter = TeaserPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        titleView = TextView(context).also { root.addView(it) }
        descriptionView = TextView(context).also { root.addView(it) }
        root.setOnClickListener(SwitchClickListener(4, this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val offer = arguments?.let { BundleCompat.getParcelable(it, "offer", One2OneOffer::class.java) }
        presenter.setOffer(offer)
    }

    override fun onDestroyView() {
        titleView = null
        descriptionView = null
        super.onDestroyView()
    }

    override fun showContent(content: Displayable) {
        titleView?.text = content.title
        descriptionView?.text = content.description
    }

    override fun openFullPage(content: Displayable) {
        requireActivity().openOfferPage(content, featureToggles, false)
    }
}
