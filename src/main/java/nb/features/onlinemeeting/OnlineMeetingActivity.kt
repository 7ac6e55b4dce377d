package nb.features.onlinemeeting

import android.os.Bundle
import app.meeting.ui.OnlineMeetingFragment
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.findFragment

/**
 * Hosts the online meeting screen. The intent extras (EXTRA_MEETING, EXTRA_DISPLAY_NAME,
 * EXTRA_MEETING_ONGOING, EXTRA_SHOW_MEETING_DISCONNECT_DIALOG) become the fragment's arguments.
 */
class OnlineMeetingActivity : NbUiToolkitActivity() {

    /** Whether the meeting controls are shown, hidden, or in their initial state. */
    enum class ViewState { DEFAULT, SHOWN, HIDDEN }

    @JvmField var viewState: ViewState = ViewState.DEFAULT
    @JvmField var showingChat = false
    lateinit var fragment: OnlineMeetingFragment

    override fun supportsShakeLogout(): Boolean = false
    override fun supportsMinimizedLabel(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_meeting_activity)
        // Reuse a restored fragment so that recreation does not add a second one.
        fragment = supportFragmentManager.findFragment(OnlineMeetingFragment::class.java)
                ?:
                OnlineMeetingFragment().apply {
                    arguments = intent.extras
                    supportFragmentManager.addFragmentAndCommit(this)
                }
    }
}
