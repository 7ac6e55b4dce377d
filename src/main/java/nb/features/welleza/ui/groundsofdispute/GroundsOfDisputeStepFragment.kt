/*
 * Hosts the questionnaire in a FragmentContainerView whose NavHostFragment runs the navigation.
 * When the view is created it inflates the questionnaire graph and picks a start destination from
 * the current reason value. The value is also passed as "questionId", the argument the question
 * screen requires. Later reason changes go to QuestionStepObserver.
 */
package nb.features.welleza.ui.groundsofdispute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import app.disputes.binding.FragmentPanelBinding
import app.welleza.summary.BaseFragment
import app.welleza.summary.PresenterFragment
import app.welleza.ui.DisputeBaseViewModel
import app.callbacks3.QuestionStepObserver
import fragmentlazy.OwnerStoreProducer
import app.welleza.groundsofdispute.GroundsOfDisputeStepViewModel
import nb.features.welleza.R
import androidx.navigation.fragment.NavHostFragment
import viewmodelproducers.CreationExtrasProducer
import viewmodelproducers.ViewModelFactoryProducer

class GroundsOfDisputeStepFragment : PresenterFragment() {
  private val viewModel: GroundsOfDisputeStepViewModel by ViewModelLazy(
    GroundsOfDisputeStepViewModel::class,
    OwnerStoreProducer(1, this),
    ViewModelFactoryProducer(this),
    CreationExtrasProducer(0, this)
  )
  /**
   * Lazy because it needs the view. Reading it before onCreateView returns makes requireView
   * throw, and the root must be a FragmentContainerView hosting a NavHostFragment.
   */
  val navController: NavController by lazy { (requireView() as FragmentContainerView).getFragment<NavHostFragment>().navController }

  override fun getState(): LiveData<BaseFragment.UiState> {
    @Suppress("UNCHECKED_CAST")
    return viewModel.visibleLive as LiveData<BaseFragment.UiState>
  }

  override fun getPresenter(): DisputeBaseViewModel {
    return viewModel
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    val view = inflater.inflate(R.layout.grounds_of_dispute_step_fragment, container, false)
      ?: throw NullPointerException("rootView")
    return FragmentPanelBinding(view as FragmentContainerView)
  }

  override fun observeViewModel() {
    getViewModel().reasonLive.observe(
      viewLifecycleOwner,
      QuestionStepObserver(this)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The graph is set only if reasonLive already holds a value when the view is created.
    // Otherwise the controller gets no graph here.
    getViewModel().reasonLive.value?.let {
      val graph = navController.navInflater.inflate(R.xml.grounds_of_dispute_questionaire_nav_graph)
      // Question 1 is answered in the form, every other question in the question screen
      val destinationId = if (it == 1) {
        R.id.groundsOfDisputeFormFragment
      } else {
        R.id.groundsOfDisputeQuestionFragment
      }
      graph.setStartDestination(destinationId)
      val questionArguments = Bundle()
      questionArguments.putInt("questionId", it)
      // Passing the bundle with setGraph makes it the start destination's arguments, so the
      // question screen finds "questionId".
      navController.setGraph(graph, questionArguments)
    }
  }

  /**
   * A private extension that returns the lazily created viewModel.
   */
  private fun GroundsOfDisputeStepFragment.getViewModel() = viewModel
}
