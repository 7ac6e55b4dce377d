package app.mellenix.ui2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.os.BundleCompat
import compat.getAllCardsInfo
import compose.create
import app.fragment.TopHeaderFragment
import kotlinx.coroutines.flow.update
import mellenix.enrolment2.CardInfoParcel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import settings.EnrolmentPromptState
import app.enrolment.EnrolmentViewModel
import app.appbar.AppBarViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MelleNixFragment : TopHeaderFragment() {

    /**
     * Resolved in the activity's ViewModelStore, so the instance is shared across the activity's
     * fragments and outlives this fragment. The lazy has no locking, and requireActivity throws if
     * it is first read while the fragment is detached.
     */
    @OptIn(KoinInternalApi::class)
    private val viewModel: EnrolmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        resolveViewModel(
            EnrolmentViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    /** The activity-scoped enrolment view model, for the click handlers of this screen. */
    fun getEnrolViewModel(): EnrolmentViewModel = viewModel

    /** The activity's app bar, which shows the full-screen loading of this screen's requests. */
    private val appBarViewModel: AppBarViewModel by activityViewModel()

    /** The activity's app bar view model (loading and state), for the event collectors of this screen. */
    fun getMelleNixViewModel(): AppBarViewModel = appBarViewModel

    /** This screen's arguments (the card infos), handed on to the next enrolment step. */
    fun getPendingArguments(): Bundle? = arguments

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // The card is null when the argument is absent.
        viewModel.setCardData(arguments?.let {
            BundleCompat.getParcelable(it, "ARG_CARD_INFO", CardInfoParcel::class.java)
        }, true)
        val cards = (arguments?.let {
            // The typed getParcelableArrayList overload exists from API 33; older versions use the
            // untyped call. A missing bundle or list gives an empty list.
            if (Build.VERSION.SDK_INT >= 33) {
                getAllCardsInfo(it)
            } else {
                it.getParcelableArrayList<CardInfoParcel>("ARG_ALL_CARDS_INFO")
            }
        }) ?: emptyList()
        // Replaces the list on every view creation, so a recreated view takes the cards from the
        // arguments again.
        viewModel.cardListState.update { cards }

        return create(this) {

            // Hidden is shown until the settings prompt flow first emits.
            val policyStatus by viewModel.settingsPromptFlow.collectAsState(EnrolmentPromptState.Hidden)
            val profileState by viewModel.loadFlow.collectAsState()
            // Keyed on the fragment, so recompositions reuse one navigator instead of allocating a
            // new lambda each time.
            val navigateToEnrolment = remember(this@MelleNixFragment) {
                NavigateToEnrolment(this@MelleNixFragment)
            }
            val navigateToManageMelleNix = remember(this@MelleNixFragment) {
                NavigateToManageMelleNix(this@MelleNixFragment)
            }

            SettingsContent(
                settingsState = policyStatus,
                profileState = profileState,
                onEnrolmentClick = navigateToEnrolment,
                onManageClick = navigateToManageMelleNix
            )
        }
    }
}
