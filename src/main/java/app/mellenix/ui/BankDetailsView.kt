package app.mellenix.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.appbar.AppBarViewModel
import app.card2.CardType
import app.common.features.FeatureFlags
import app.di.modules.DisputeViewModel
import app.fragment.TopHeaderFragment
import faq.model.common.uitoolkit.R
import insets.setupEdgeToEdge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.features.mellenix.view.EnrolmentWelcomeFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The enrolment step after the details: the provider's terms with the card side to enrol; accepting
 * starts signing, and the signed result is submitted and shown on the result screen.
 */
class BankDetailsView : TopHeaderFragment() {
    val viewModel: DisputeViewModel by activityViewModel()
    private val appBarViewModel: AppBarViewModel by activityViewModel()
    private val features: FeatureFlags = get()
    private val loading = LoadingView()

    /** Opens the signing screen; its result goes to ActivityResultHandler kind 0. */
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(0, this))

    fun viewModel(): DisputeViewModel = viewModel

    fun loadingView(): LoadingView = loading

    /** Runs [action] once the fragment is resumed (at once when it already is). */
    fun runWhenResumed(action: () -> Unit) {
        lifecycleScope.launch { withResumed { action() } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        content {
            val providerState by viewModel.providerFlow.collectAsState()
            val cardSelection by viewModel.cardSelection.collectAsState()
            val cardInfo by viewModel.cardInfo.collectAsState()
            renderEnrolmentBody(
                providerState = providerState,
                selectedCardPart = cardSelection.type,
                skipComboSelector = false,
                cardInfo = cardInfo,
                selectComboCardType = ::selectCardType,
                startEnrolment = viewModel::startEnrolment,
                exitEnrolment = ::exitEnrolment,
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.setSubtitleIds(R.string.Cards_MelleNix_Enrol_Page_Title, 0)
        setupEdgeToEdge(features)
        viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleCollector(this@BankDetailsView).run() }
    }

    override fun onDestroyView() {
        loading.hide()
        super.onDestroyView()
    }

    private fun selectCardType(type: CardType) {
        viewModel.cardSelection.update { DisputeViewModel.CardSelection(type) }
    }

    // Pops back to the enrolment welcome screen, as the result screen does.
    private fun exitEnrolment() {
        parentFragmentManager.popBackStack(EnrolmentWelcomeFragment::class.java.name, 0)
    }

    /**
     * The host's full-screen loading (AppBarViewModel counts its users); this screen holds at most
     * one count, so repeated shows and hides stay balanced.
     */
    inner class LoadingView {
        private var shown = false

        fun show(loading: Boolean, cancellable: Boolean) {
            if (shown) return
            shown = true
            appBarViewModel.setLoading(loading, cancellable)
        }

        fun hide() {
            if (!shown) return
            shown = false
            appBarViewModel.setLoading(false, false)
        }
    }
}
