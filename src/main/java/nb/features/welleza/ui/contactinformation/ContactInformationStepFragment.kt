/*
 * Hosts a nested navigation container for the contact-information step and starts its graph at the
 * step that the shared view model reports. The view model is scoped to the activity, so sibling
 * fragments share it, and its destinations stream is handed to a NavDestinationObserver. The nav
 * controller is found lazily from the root view, so it can only be read once the view exists, as
 * onViewCreated does.
 */
package nb.features.welleza.ui.contactinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import app.disputes.binding.FragmentHostBinding
import nb.features.welleza.R
import app.ui.callbacks3.NavDestinationObserver
import app.welleza.summary.PresenterFragment
import app.bridge.WelleZaFactory
import app.welleza.ui.ContactInfoViewModel
import app.welleza.ui.DisputeBaseViewModel

class ContactInformationStepFragment : PresenterFragment() {
    /**
     * Activity-scoped, so fragments of the same activity that ask for ContactInfoViewModel get the
     * same instance; WelleZaFactory is used only if it has to be created.
     */
    private val viewModel: ContactInfoViewModel by activityViewModels(factoryProducer = WelleZaFactory(this))
    /**
     * Casts the root view to FragmentContainerView, which holds only because createBinding
     * inflates that type; requireView throws if this is first read before a view exists.
     */
    internal val navControllerLazy: Lazy<NavController> =
        lazy { (requireView() as FragmentContainerView).getFragment<NavHostFragment>().navController }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.contact_information_step_fragment, container, false)
            ?: throw NullPointerException("rootView")
        return FragmentHostBinding(view as FragmentContainerView)
    }

    override fun getPresenter(): DisputeBaseViewModel = viewModel

    override fun observeViewModel() {
        viewModel.destinations.observe(viewLifecycleOwner, NavDestinationObserver(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = navControllerLazy.value
        val step: Int = viewModel.stepId

        val graph = navControllerLazy.value.navInflater.inflate(R.xml.contact_information_nav_graph)

        // The start destination is taken from the view model's current step.
        graph.setStartDestination(step)

        // Setting the graph moves the controller to the start destination, so the start must be
        // set before this assignment.
        navController.graph = graph
    }
}
