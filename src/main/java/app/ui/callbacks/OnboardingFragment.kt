/*
 * Hosts the settings onboarding wizard as a Compose screen and turns the onboarding view model's
 * navigation events into route navigation. On view creation it configures the activity-wide app
 * bar and reports an unsaved result to the parent fragment manager. It then starts collecting
 * events and notifies the view model. The same fragment-scoped view model instance drives both the
 * screen content and the event handling.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import insights.onboarding.SettingsOnboardingViewModel
import app.appbar.AppBarViewModel
import app.fragment.TopHeaderFragment
import app.common.ComposeView2
import app.ui.util.EventUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment : TopHeaderFragment() {
    /**
     * Activity-scoped, so the header changes made here act on the app bar that other fragments of
     * the activity share.
     */
    private val wizardViewModel: AppBarViewModel by activityViewModel()

    // Onboarding View Model
    private val onboardingViewModel: SettingsOnboardingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update header
        wizardViewModel.showActionsSecondary()
        wizardViewModel.setSubtitleIds(R.string.PFM_HH_SettingsGuidance_Title, 0)
        wizardViewModel.showCloseButton()
        wizardViewModel.hideSearch(true)

        // Pass wizard complete event to wizard manager fragment
        parentFragmentManager.setFragmentResult(
            KEY_SETTINGS_WIZARD_COMPLETED,
            bundleOf(KEY_SETTINGS_WIZARD_COMPLETED_RESULT_SAVED to false)
        )

        // Flow Collector
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so events are handled only while the fragment is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventCollector(this@OnboardingFragment)()
            }
        }

        onboardingViewModel.onViewCreated()
    }

    private class EventCollector(private val fragment: OnboardingFragment) {
        /**
         * Suspends for as long as the flow keeps emitting and routes every event to a new
         * EventHandler; it is called as EventCollector(...)() above.
         */
        suspend operator fun invoke() {
            fragment.onboardingViewModel.navigationEventsFlow.collect(EventHandler(fragment))
        }

        private class EventHandler(private val fragment: OnboardingFragment) : FlowCollector<SettingsOnboardingViewModel.NavigationEvent> {

            /**
             * Runs inside the fragment via with, so this is the fragment passed to EventUtils, and
             * parentFragmentManager resolves to the fragment's own.
             */
            override suspend fun emit(value: SettingsOnboardingViewModel.NavigationEvent) {
                with(fragment) {
                    when (value) {
                        is SettingsOnboardingViewModel.NavigationEvent.PeriodSelection -> {
                            EventUtils.navigateTo(this, "/insights/settings-onboarding-tracking-period")
                        }
                        is SettingsOnboardingViewModel.NavigationEvent.AccountSelection -> {
                            EventUtils.navigateTo(this, "/insights/settings-onboarding-account-selection")
                        }
                        is SettingsOnboardingViewModel.NavigationEvent.SharedAccountSelection -> {
                            EventUtils.navigateTo(this, "/insights/settings-onboarding-shared-accounts")
                        }
                        is SettingsOnboardingViewModel.NavigationEvent.SettingsSaved -> {
                            // Pass wizard complete event to wizard manager fragment
                            parentFragmentManager.setFragmentResult(
                                KEY_SETTINGS_WIZARD_COMPLETED,
                                bundleOf(KEY_SETTINGS_WIZARD_COMPLETED_RESULT_SAVED to true)
                            )

                            // Runs after the saved result of true is set under the same key used
                            // in onViewCreated, which replaces a false result not yet delivered.
                            EventUtils.navigateBack(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a Compose-backed view; the screen reads the same onboardingViewModel whose events
     * are collected above.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView2.of(this) {
            OnboardingScreen(
                viewModel = onboardingViewModel
            )
        }
    }
}
