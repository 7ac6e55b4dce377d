/*
 * Composable content for the notification-permission rationale screen, written as a Function2 over
 * the Composer and change flags. It sets the onboarding background, hides the host app bar,
 * matches the status bar to the theme, builds the texts and renders a SpotIllustrationScreen. The
 * enable action is an EnableNotificationsFunction and the not-now action is a
 * FragmentActionFunction. Both are kept in the composition and reused across recompositions until
 * the fragment instance changes.
 */
package app.navigation

import app.accounts.ThemeState
import androidx.compose.runtime.Composer
import app.common.functions.FragmentActionFunction
import app.compose.text.ComposeStrings
import app.appbar.AppBarViewModel
import app.ui.onboarding.SpotIllustrationScreen
import app.ui.util.ActivityUtils
import faq.model.common.uitoolkit.R
import nb.features.notification.view.NotificationPermissionRationaleFragment
import nb.features.onboarding.R as OnboardingR

class NotificationPermissionContent(@JvmField val fragment: NotificationPermissionRationaleFragment) :
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // When both the flags and the composer allow skipping, the whole body is skipped. The host
        // setup below then runs only when the content actually recomposes.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val hostViewModel = fragment.hostViewModel.value as AppBarViewModel
            val activity = fragment.requireActivity()
            val isNightMode = ThemeState.isNightMode(composer)

            hostViewModel.setBackground(OnboardingR.drawable.solo_background)
            hostViewModel.hideAppBar()
            ActivityUtils.applyStatusBarAppearance(activity, isNightMode)

            // Segment 0 gets the standard first paragraph and any other segment gets the corporate
            // one. The shared second paragraph follows after a line break.
            val intro = fragment.getString(
                if (fragment.customerInfo.segment == 0) {
                    R.string.Onboarding_notifications_text_1
                } else {
                    R.string.Onboarding_notifications_Corp_text_1
                }
            )
            val description = intro + "\n" +
                ComposeStrings.stringResource(R.string.Onboarding_notifications_text_2, composer)
            val illustration = nb.features.notification.R.drawable.notifications_spot_illustration
            val title = ComposeStrings.stringResource(R.string.Onboarding_receive_notifications, composer)
            val enableLabel = ComposeStrings.stringResource(R.string.Onboarding_notifications_button_yes, composer)

            // Remembered reference to onEnableButtonClicked, recreated when the fragment changes.
            composer.startReplaceGroup(5004770)
            val fragmentChanged = composer.changedInstance(fragment)
            var enableAction = composer.rememberedValue()
            // A new reference is built only on the first composition (Composer.Empty) or when a
            // different fragment is passed. Otherwise the button keeps the same function instance
            // across recompositions.
            if (fragmentChanged || enableAction === Composer.Empty) {
                val reference = EnableNotificationsFunction(
                    0,
                    fragment,
                    NotificationPermissionRationaleFragment::class.java,
                    "onEnableButtonClicked",
                    "onEnableButtonClicked()V",
                    0
                )
                composer.updateRememberedValue(reference)
                enableAction = reference
            }
            composer.endReplaceGroup()

            val notNowLabel = ComposeStrings.stringResource(R.string.Onboarding_notifications_button_not_now, composer)

            // The not-now action follows the same remembering pattern in its own group, so each
            // action keeps its own remembered slot.
            composer.startReplaceGroup(5004770)
            val fragmentChangedAgain = composer.changedInstance(fragment)
            var notNowAction = composer.rememberedValue()
            if (fragmentChangedAgain || notNowAction === Composer.Empty) {
                notNowAction = FragmentActionFunction(1, fragment)
                composer.updateRememberedValue(notNowAction)
            }
            composer.endReplaceGroup()

            // The casts rely on both remembered values being the function objects stored above.
            @Suppress("UNCHECKED_CAST")
            SpotIllustrationScreen.render(
                null,
                illustration,
                title,
                description,
                null,
                enableLabel,
                enableAction as Function0<Unit>,
                notNowLabel,
                notNowAction as Function0<Unit>,
                null,
                false,
                composer,
                0,
                0,
                6737
            )
        }
    }
}
