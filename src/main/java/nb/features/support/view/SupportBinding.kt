package nb.features.support.view

import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cydalia.ncc.NccAccordionView

/**
 * The views of support_fragment that SupportFragment binds by hand; the root is the refresh
 * layout itself, which also fills [supportRefresh].
 */
internal class SupportBinding(
    val root: SwipeRefreshLayout,
    val faqAccordion: NccAccordionView,
    val communicationWidgets: SupportCommunicationWidgets,
    val disturbanceContainer: LinearLayout,
    val supportRefresh: SwipeRefreshLayout,
    val scheduledMeetings: SupportScheduledMeetings,
    val scrollView: NestedScrollView,
)
