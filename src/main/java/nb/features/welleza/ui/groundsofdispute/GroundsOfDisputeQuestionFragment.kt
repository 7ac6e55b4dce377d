/*
 * A question screen driven by a required "questionId" integer argument. onCreateView reads it,
 * passes it to the step view model, and exposes it as layoutId before the base class creates the
 * view. screenName is a fixed route.
 */
package nb.features.welleza.ui.groundsofdispute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import app.callbacks3.GroundsOfDisputeQuestionArgs
import fragmentlazy.OwnerStoreProducer
import app.welleza.groundsofdispute.GroundsOfDisputeQuestionViewModel
import app.error.logging.WelleZaQuestionFragment
import app.welleza.ui.StateSource
import viewmodelproducers.CreationExtrasProducer
import viewmodelproducers.ViewModelFactoryProducer

class GroundsOfDisputeQuestionFragment : WelleZaQuestionFragment() {
  private val questionViewModel: GroundsOfDisputeQuestionViewModel by ViewModelLazy(
    GroundsOfDisputeQuestionViewModel::class,
    OwnerStoreProducer(1, this),
    ViewModelFactoryProducer(this),
    CreationExtrasProducer(0, this)
  )

  private val shouldSelectLayoutId: String = "/card-dispute/grounds-of-reason-selection"

  private var reasonId: Int = 0

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Arguments are checked before super.onCreateView, so a missing argument fails before any view
    // is built.
    val fragmentArgs = arguments ?: throw IllegalArgumentException("Missing argument 'questionId'")
    // Setting the class loader lets the bundle unparcel values whose classes sit beside the args
    // class.
    fragmentArgs.classLoader = GroundsOfDisputeQuestionArgs::class.java.classLoader
    if (!fragmentArgs.containsKey("questionId")) {
      throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
    }
    // Assigned before super.onCreateView, so layoutId already returns it rather than 0 if the base
    // class reads it while creating the view.
    reasonId = fragmentArgs.getInt("questionId")
    questionViewModel.stepViewModel.updateReasonId(reasonId)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override val screenName: String
    get() = shouldSelectLayoutId

  override val layoutId: Int
    get() = reasonId

  override val viewModel: StateSource
    get() = questionViewModel
}
