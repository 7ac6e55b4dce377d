package app.navigation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.common.coroutines.CoroutineAwaiter
import app.compose.core.KoinScopes
import app.coroutine.CoroutineLauncher
import app.actions.TaskRunner
import app.altetec.AnalyticsTracker
import app.ui.listeners2.LambdaHandler
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts
import T2.a_2
import T2.f_2
import androidx.fragment.app.Fragment
/**
 * Builds no content of its own. It returns an empty layout and lets the support launcher act once
 * permissions have loaded.
 */
class SavingsOfferFragment : Fragment() {

    /**
     * The support launcher: it loads the meeting booking permissions and opens meeting booking
     * (TelraRix), as the savings offer page's meeting button does (app.ui.listeners2.ActionLambda
     * kind 7).
     */
    val viewModel = KoinScopes.scopeOf(this).get(AnalyticsTracker::class, null, null) as AnalyticsTracker

    /** Back from meeting booking, this screen is reloaded (TaskRunner kind 6). */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { TaskRunner(6, this).invoke() } as f_2

    /**
     * Catches every Throwable, so callers can't tell whether the transaction ran.
     */
    fun reloadCurrentScreen() {
        // Any failure while leaving the screen is ignored
        try {
            val transaction = a_2(parentFragmentManager)
            transaction.o(this)
            transaction.j(true, true)
        } catch (ignore: Throwable) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        CoroutineLauncher.launch(lifecycleScope) {
            // A failure while loading or handling permissions leads to reloadCurrentScreen.
            try {
                val permissions = CoroutineAwaiter.await(viewModel.getPreBookedMeetingPermissions2())
                // The booking intent goes through this fragment's launcher (LambdaHandler kind 7).
                viewModel.openTelraRix({ intent -> LambdaHandler(7, this@SavingsOfferFragment).invoke(intent) }, requireContext(), permissions, null)
            } catch (error: Throwable) {
                reloadCurrentScreen()
            }
        }
        // Returned at once, before permissions arrive. It is full width, with its height wrapping
        // its empty content.
        return CoordinatorLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
