package enrolment

import androidx.compose.runtime.Composable
import app.mellenix.ui2.EnrolIntroContent
import compose.theme.AppTheme

/**
 * The enrolment welcome (intro) screen in the app theme: Activate runs [onContinue] and Not now
 * runs [onNotNow].
 */
@Composable
fun EnrolmentWelcomeScreen(
    onContinue: () -> Unit,
    onNotNow: () -> Unit,
) {
    AppTheme(false) {
        EnrolIntroContent(
            onActivate = onContinue,
            onNotNow = onNotNow,
        )
    }
}
