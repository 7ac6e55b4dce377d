/*
 * Hosts the online meeting booking flow. It sets up the view model and, on first creation only,
 * starts analytics tracking for the flow and shows MeetingTypeFragment with the launch intent's
 * extras as its arguments.
 */
package nb.features.contact.view

import analytics.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.FlowTracker
import app.analytics2.TrackingViewType
import android.os.Bundle
import telrarix.MeetingTypeFragment
import app.meeting.BaseMeetingActivity
import app.meeting.MeetingDetailsLabels
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit

class TelraRixActivity : NbUiToolkitActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(-1)

        viewModel.setUp()

        // A recreated activity gets its fragment back from the fragment manager, so this block
        // runs once per flow and neither adds a second copy nor restarts tracking.
        if (savedInstanceState == null) {
            MeetingDetailsLabels.enabled = false
            val siteData = CustomData().apply {
                putString(AnalyticsKey.WA_SITE_NAME.getName(), "Examplebank Digital Book Meeting")
            }

            // Starts tracking of the "Book online meeting" flow
            FlowTracker.tracker = BaseMeetingActivity()
            FlowTracker.sentKeyEvents.clear()
            FlowTracker.defaultParams = CustomData().apply { putAll(siteData) }
            if (FlowTracker.tracker != null) {
                FlowTracker.trackKeyEvent(TrackingViewType.VIEW, MeetingDetailsLabels.MEETING_DETAILS)
            }

            // Throws if the activity was launched without extras; the whole bundle becomes the
            // fragment's arguments.
            val extras = requireNotNull(intent.extras)
            val host = MeetingTypeFragment().apply { arguments = extras }
            supportFragmentManager.addFragmentAndCommit(host)
        }
    }
}
