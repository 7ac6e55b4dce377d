package savings.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ui6.FragmentType
import savings.overview.SavingsState

/**
 * Click handler of the fund transfer banner: tracks the tap and opens the fund transfer micro web app.
 */
class FundTransferBannerHandler(
    private val myInvestmentsContainer: SavingsState.SavingsContent,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(isFundingAmountScrolled: Boolean) {
        // The tap is tracked before the web app opens, so it is recorded even if starting the
        // activity fails.
        Analytics.trackInteraction(
            "Investments-Landing-Page-Transfer-Funds-Banner-CTA",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        val url = myInvestmentsContainer.microWebAppsUrlFactory
        val bundle = Bundle().apply {
            // "webapp" names the fund transfer path, and "baseurl" is taken from the content's URL
            // factory.
            putString("webapp", "/savings/onboarding/SE_FUND_TRANSFER")
            putString("baseurl", url.baseUrl())
        }
        // The target activity comes from FragmentType, and both values travel as intent extras.
        val intent = Intent(
            context,
            FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()
        ).apply {
            putExtras(bundle)
        }
        context.startActivity(intent)
    }
}

/**
 * Forwards a changed text to [onValueChange] and keeps it in [text].
 */
class TextChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val text: MutableState<String>
) : (String) -> Unit {
    /**
     * onValueChange runs before the state is updated, so text still holds the previous value
     * during the callback.
     */
    override fun invoke(value: String) {
        onValueChange(value)
        text.value = value
    }
}
