/*
 * Shows the success screen that ends the card dispute. It builds its binding by hand, checking
 * that every required view exists, and queues an accessibility announcement of the title.
 * bindListeners wires the done button and observes the view model's jobResult. getPresenter
 * exposes the same lazily created DisputeSummaryViewModel to the base class. getState reports a
 * local LiveData that starts at NONE and is not changed in this class.
 */
package nb.features.welleza.ui.complete

import app.accessibility2.AccessibilityTextUtils
import app.actions.DispatchLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import bindingviews.ViewLookup
import app.ui.callbacks.ActionInvoker
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import disputebinding.CompleteStepBinding
import app.welleza.summary.BaseFragment.UiState as Stage
import app.welleza.summary.PresenterFragment
import app.welleza.ui.DisputeBaseViewModel
import app.welleza.ui.DisputeSummaryViewModel
import app.ui.padding2.EdgeToEdge
import app.welleza.summary.InsetsPaddingListener
import nb.features.welleza.R
import app.functions.ApkHashesLoader
import app.bridge.WelleZaFactory
import app.bridge.DeferredAction

class CompleteStepFragment : PresenterFragment() {

    override val screenName: String = "/card-dispute/success"

    /**
     * Nothing is created until .value is first read, in bindListeners or getPresenter. The store
     * comes from ApkHashesLoader(1, this), so the instance's lifetime follows that store rather
     * than this fragment's own.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = DisputeSummaryViewModel::class,
        storeProducer = ApkHashesLoader(1, this),
        factoryProducer = WelleZaFactory(this),
        extrasProducer = { DeferredAction(0, this)() as androidx.lifecycle.viewmodel.CreationExtras },
    )

    private val stepLiveData = MutableLiveData(Stage.NONE)

    override fun getState(): LiveData<Stage> =
        stepLiveData

    /**
     * Several lookups are kept only as presence checks, and each missing view throws with its
     * resource name. The root itself must be a RelativeLayout or the cast fails. It is passed
     * twice because it serves both as the binding root and as rootLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.card_dispute_complete_fragment, container, false)
        val doneButton = ViewLookup.findChildViewById(view, R.id.card_dispute_complete_done_button) as NccButton?
            ?: missingId(view, R.id.card_dispute_complete_done_button)
        val rootLayout = view as RelativeLayout
        ViewLookup.findChildViewById(view, R.id.card_dispute_complete_image) as ImageView?
            ?: missingId(view, R.id.card_dispute_complete_image)
        val messageView = ViewLookup.findChildViewById(view, R.id.card_dispute_complete_message) as TextView?
            ?: missingId(view, R.id.card_dispute_complete_message)
        ViewLookup.findChildViewById(view, R.id.card_dispute_complete_message_with_url) as TextView?
            ?: missingId(view, R.id.card_dispute_complete_message_with_url)
        val titleView = ViewLookup.findChildViewById(view, R.id.card_dispute_complete_title) as TextView?
            ?: missingId(view, R.id.card_dispute_complete_title)
        ViewLookup.findChildViewById(view, R.id.card_dispute_intro_guidance_content_container) as ScrollView?
            ?: missingId(view, R.id.card_dispute_intro_guidance_content_container)

        return CompleteStepBinding(rootLayout, rootLayout, messageView, titleView, doneButton).also {
            // Queued on the title each time a binding is created, so a recreated view announces
            // the title again.
            AccessibilityTextUtils.announceLater(titleView)
        }
    }

    override fun bindListeners() {
        ViewClickBinder.bind((binding as CompleteStepBinding).cardDisputeCompleteDoneButton, ActionInvoker(1, this))
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        val mediator = viewModelLazy.value.jobResult
        mediator.observe(viewLifecycleOwner, Observer { DispatchLambda(2, this)(it) })
    }

    override fun getPresenter(): DisputeBaseViewModel = viewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This cast relies on binding already holding a CompleteStepBinding once
        // super.onCreateView has returned.
        EdgeToEdge.setupEdgeToEdge(
            (binding as CompleteStepBinding).rootLayout,
            insetsHost,
            InsetsPaddingListener(0)
        )
        return view
    }

    /**
     * Returning Nothing lets the call sit on the right of an elvis operator, so the lookup
     * result's type stays non-null.
     */
    private fun missingId(view: View, @IdRes id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

}
