/*
 * Shows PromotionWidget, with visibility from policyStatusFlow and content from entryPointFlow of
 * the activity-scoped EnrolmentViewModel. Its actions are references bound back to this fragment:
 * NavigateToEnrolmentRef opens the enrolment welcome screen, and DisableWidgetRef records the
 * dismissal in preferences.
 */
package app.mellenix.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.enrolment.EnrolmentViewModel
import app.enrolment.PromoInfo
import app.fragment.TopHeaderFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.fragment.compose.content

class MelleNixPromoFragment : TopHeaderFragment() {
    val enrolmentViewModel: EnrolmentViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return content {
            // Before the flows emit, the widget is hidden (false) and holds a default PromoInfo.
            PromotionWidget(
                showWidget = enrolmentViewModel.policyStatusFlow.collectAsState(initial = false).value,
                entryPointInfo = enrolmentViewModel.entryPointFlow.collectAsState(initial = PromoInfo()).value,
                navigateFunction = remember(this) {
                    NavigateToEnrolmentRef(0, this, MelleNixPromoFragment::class.java, "navigateToEnrolment", "navigateToEnrolment()V", 0)
                },
                disableFunction = remember(this) {
                    DisableWidgetRef(0, this, MelleNixPromoFragment::class.java, "disableWidget", "disableWidget()V", 0)
                }
            )
        }
    }
}
