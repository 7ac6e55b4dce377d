package nb.features.profiletab.view

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.cydalia.ncc.NccActivityIndicator

/**
 * The views of profile_tab_v2 that ProfileTabFragment binds by hand; the root is the scroll view
 * itself.
 */
class ProfileTabLayout(
    val root: NestedScrollView,
    val accordionContainer: LinearLayout,
    val disturbanceMessagesContainer: LinearLayout,
    val limitedAccessNotification: TextView,
    val profileMenuSpinner: NccActivityIndicator,
    val profileScrollView: NestedScrollView,
    val profileTabContainer: LinearLayout,
)
