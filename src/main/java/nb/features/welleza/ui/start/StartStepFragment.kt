/*
 * Runs the opening screen of the card dispute flow, which shows intro guidance with a continue
 * button. createBinding inflates the guidance layout, checks that each required view exists and
 * wraps the root, texts and button in a binding. bindListeners and observeViewModel then wire the
 * button and the view model's validity and intent events. The view model comes lazily from
 * ViewModelLazy and serves as the presenter, while onCreateView adds edge-to-edge inset padding to
 * the root.
 */
package nb.features.welleza.ui.start

import app.accessibility2.AccessibilityTextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import bindings.GroundsOfDisputeData
import app.listeners2.DispatchingClickListener
import com.cydalia.ncc.NccButton
import app.transactions.DispatchFunction1
import app.ui.padding2.EdgeToEdge
import app.bridge.WelleZaFactory
import app.bridge.DeferredAction
import app.cydalia.internal.CaseFunction1

import app.functions.ApkHashesLoader
import nb.features.welleza.R
import app.welleza.summary.PresenterFragment
import app.welleza.summary.InsetsPaddingListener
import app.welleza.ui.WelleZaState
import app.welleza.ui.DisputeBaseViewModel
import app.appbar.AppBarViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class StartStepFragment : PresenterFragment() {

    /**
     * The path doubles as the screen name reported through screenName.
     */
    val infoPath = "/card-dispute/info"
    override val screenName: String
        get() = infoPath

    /**
     * Created on first access of value from the given store, factory and extras producers, so
     * getPresenter and both observers share this one instance.
     */
    val viewModel = ViewModelLazy(
        WelleZaState::class,
        ApkHashesLoader(1, this),
        WelleZaFactory(this),
        { DeferredAction(0, this)() as androidx.lifecycle.viewmodel.CreationExtras }
    )

    override fun getPresenter(): DisputeBaseViewModel = viewModel.value

    /** The activity's app bar view model, which shows the flow's full-screen loading. */
    fun getFlowViewModel(): AppBarViewModel = activityViewModel<AppBarViewModel>().value

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Inflated unattached, and the returned view is added to container by the fragment
        // machinery.
        val rootView = inflater.inflate(R.layout.card_dispute_start_fragment, container, false)
        fun unbound(id: Int): Nothing {
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
        }
        val guidanceBody: TextView = ViewBindings.findChildViewById(rootView, R.id.card_dispute_intro_guidance_body) ?: unbound(R.id.card_dispute_intro_guidance_body)
        // The scroll container and image must exist but are not kept in the binding.
        ViewBindings.findChildViewById<ScrollView>(rootView, R.id.card_dispute_intro_guidance_content_container) ?: unbound(R.id.card_dispute_intro_guidance_content_container)
        val button: NccButton = ViewBindings.findChildViewById(rootView, R.id.card_dispute_intro_guidance_continue_button) ?: unbound(R.id.card_dispute_intro_guidance_continue_button)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.card_dispute_intro_guidance_image) ?: unbound(R.id.card_dispute_intro_guidance_image)
        val guidanceTitle: TextView = ViewBindings.findChildViewById(rootView, R.id.card_dispute_intro_guidance_title) ?: unbound(R.id.card_dispute_intro_guidance_title)
        // The root must be a RelativeLayout, and it fills two binding slots, the second of which
        // is read back in onCreateView.
        val group = rootView as RelativeLayout
        return GroundsOfDisputeData(group, group, guidanceBody, guidanceTitle, button).apply {
            AccessibilityTextUtils.announceLater(guidanceTitle)
        }
    }

    /**
     * The cast holds because createBinding always returns GroundsOfDisputeData.
     */
    override fun bindListeners() = with(binding as GroundsOfDisputeData) {
        continueButton.setOnClickListener(DispatchingClickListener(0, this@StartStepFragment))
    }

    override fun observeViewModel() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // events never reach a discarded binding.
        viewModel.value.disputIsValid.observe(viewLifecycleOwner) { CaseFunction1(1, this)(it) }
        viewModel.value.intentEvent.observe(viewLifecycleOwner) { DispatchFunction1(2, this)(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // binding is read only after super.onCreateView returns, because this code relies on that
        // call to have created it.
        val root = (binding as GroundsOfDisputeData).welleZaStartFragment
        val lifecycleOwner = insetsHost
        EdgeToEdge.setupEdgeToEdge(root, lifecycleOwner, InsetsPaddingListener(1))
        return view
    }
}
