/*
 * Shows a widget with the pending wearable count for one product. onAttach reads the product id
 * from the arguments, and onCreateView inflates the widget and keeps its binding. The presenter's
 * loadProduct runs from onViewCreated with isFirstLoad true and from each onResume with false, so
 * the first display loads twice. The presenter answers with showPendingCount or hideCount. A tap
 * on the status call-to-action goes through the presenter, which has openWearables available to
 * call.
 */
package app.wearables3

import B0.q0_2
import mvp.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.remoteconfig.ItemStore
import app.tink.sections.TeamInvitationsScreenLayout
import app.wearables.WearablesService
import app.wearables.presenter.WearablesWidgetPresenter
import app.ui.listeners2.ActionLambda
import com.cydalia.ncc.NccStatus
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.wearables.R as WearablesResources
import androidx.viewbinding.ViewBindings

internal class WearablesWidgetFragment : BaseFragment<WearablesWidgetView, WearablesWidgetPresenter>(), WearablesWidgetView {
    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var productId: String
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: TeamInvitationsScreenLayout.WearablesWidget? = null
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        (presenter as WearablesWidgetPresenter).loadProduct(
            productId,
            isFirstLoad = true
        )
    }

    override fun createPresenter(): WearablesWidgetPresenter = WearablesWidgetPresenter(
        q0_2.b(this).b(WearablesService::class, null, null) as WearablesService,
        q0_2.b(this).b(ItemStore::class, null, null) as ItemStore
    )

    override fun showPendingCount(pendingCount: Int) {
        // Throws IllegalStateException if called while no view exists.
        val b = binding ?: throw IllegalStateException()
        b.pendingCountView.visibility = View.VISIBLE
        b.status.apply {
            setTitle(resources.getString(R.string.Cards_Household_Wearables_Start))
            // pendingCount picks the plural form and its string fills the placeholder; for example
            // 3 selects the plural form and inserts "3".
            setText(this@WearablesWidgetFragment.resources.getQuantityString(
                UiToolkitResources.plurals.Cards_Household_Wearables_Pending,
                pendingCount,
                pendingCount.toString()
            ))
            // The click is passed to the presenter instead of navigating here.
            setOnCtaClicked {
                (presenter as WearablesWidgetPresenter).onNavigateToWearables()
            }
        }
    }

    override fun openWearables() {
        ActionLambda(9, this).invoke(null)
    }

    override fun hideCount() {
        val b = binding ?: throw IllegalStateException()
        b.pendingCountView.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read on attach, so a fragment without PRODUCT_ID_KEY fails before any view or presenter
        // call uses productId.
        productId = arguments?.getString("PRODUCT_ID_KEY") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val id = WearablesResources.layout.cards_wearables_widget
        // Inflated with no parent, so the root's layout params from XML are not applied here.
        val view = inflater.inflate(id, null, false)
        val id2 = WearablesResources.Ids.wearables_widget
        val id3 = ViewBindings.findChildViewById<NccStatus>(view, id2) ?: run {
            throw NullPointerException(
                "Missing required view with ID: " + view.getResources()
                    .getResourceName(id2)
            )
        }
        val binding = TeamInvitationsScreenLayout.WearablesWidget(
            view as FrameLayout,
            id3,
            view
        )
        this.binding = binding
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super.onDestroyView(). Later view calls throw.
        binding = null
    }

    /**
     * Reloads each time the fragment resumes; on first display this follows the onViewCreated
     * load.
     */
    override fun onResume() {
        super.onResume()
        (presenter as WearablesWidgetPresenter).loadProduct(
            productId,
            isFirstLoad = false
        )
    }
}
