/*
 * Shows the outcome of a card enrolment in Compose, using an EnrolmentResultV2 passed in the
 * fragment arguments together with a live list of enrolment statuses. Both view models are created
 * against the host activity's ViewModelStore, so they are shared with other fragments in that
 * activity. The app bar title and close button are set when the view is created. Back press, close
 * and card click each finish the whole activity rather than popping the fragment.
 */
package app.mellenix.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.core.os.BundleCompat
import app.appbar.AppBarViewModel
import app.compose.ComposeView2
import app.enrolment.EnrolmentViewModel
import app.fragment.TopHeaderFragment
import cards.CardType
import mellenix.enrolment2.EnrolmentResultV2
import mellenix.enrolment2.ProviderId
import mellenix.status.ResultStatus
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import viewmodel.createViewModel
import kotlin.LazyThreadSafetyMode

class MelleNixActivateFragment3 : TopHeaderFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var result: EnrolmentResultV2
    @OptIn(KoinInternalApi::class)
    val cardsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so these
        // lazies must first be read after attachment. NONE skips locking and assumes main-thread
        // access.
        val activity = requireActivity()
        createViewModel(EnrolmentViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, getKoinScope(), null)
    }
    @OptIn(KoinInternalApi::class)
    val melleNixViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        createViewModel(AppBarViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, getKoinScope(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = melleNixViewModel
        viewModel.setSubtitleIds(R.string.Cards_MelleNix_Activate_Page_Title, 0)
        viewModel.showCloseButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the lifecycle owner makes the callback active only while the fragment is
        // started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        result = this.arguments?.let {
            BundleCompat.getParcelable(it, "ARG_RESULT", EnrolmentResultV2::class.java)
        } ?: EnrolmentResultV2(ResultStatus.ERROR, ProviderId.UNKNOWN, "", CardType.UNKNOWN, "")
        return ComposeView2.create(this){
            // The first composition shows an empty status list until the flow emits.
            val statuses = cardsViewModel.enrolmentStatusFlow.collectAsState(initial = emptyList())
            EnrolmentResult(
                result,
                statuses.value,
                onClose = {
                    requireActivity().finish()
                },
                onCardClick = {
                    requireActivity().finish()
                }
            )
        }
    }
}
