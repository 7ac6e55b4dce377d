package nb.features.onboarding_consents.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.callbacks5.ScreenCallbacks
import app.consent.ui.ConsentFlow
import app.consent6.ConsentViewModel
import app.cydalia.internal.ActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The onboarding's consent prompt (FragmentType.ONBOARDING_CONSENT_PROMPT_FRAGMENT, which
 * OnboardingRouter opens without arguments): walks the customer through the essential consents
 * ([ConsentFlow]). When every consent is decided the hosting activity's [ScreenCallbacks.onStart2]
 * continues the onboarding (ActionHandler kind 7); confirming the logout dialog calls its
 * [ScreenCallbacks.onStop2], which leaves the onboarding.
 */
class ConsentPromptFragment : Fragment() {

    /** No single consent id: the view model loads the essential first-interaction consents. */
    val viewModel: ConsentViewModel by viewModel { parametersOf("") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition lives as long as the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ConsentFlow(
                onDoneCallback = { status -> ActionHandler(7, this@ConsentPromptFragment).invoke(status) },
                onCancelledCallback = { (activity as? ScreenCallbacks)?.onStop2() },
                viewModel = viewModel,
            )
        }
    }
}
