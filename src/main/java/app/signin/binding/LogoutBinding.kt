package app.signin.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R

/** View binding of layout/logout_fragment.xml, written by hand (no view-binding generator runs in this build). */
class LogoutBinding(
    root: RelativeLayout,
    @JvmField val logbackButton: View,
    @JvmField val logbackContainer: FrameLayout,
    @JvmField val logoutInfo: TextView,
) : ViewBinding {
    private val rootView: RelativeLayout = root

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LogoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogoutBinding {
            val root = inflater.inflate(R.layout.logout_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): LogoutBinding = LogoutBinding(
            root = rootView as RelativeLayout,
            logbackButton = find(rootView, R.id.logback_button),
            logbackContainer = find(rootView, R.id.logback_container),
            logoutInfo = find(rootView, R.id.logout_info),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
