package app.bindings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField

/** View binding of layout/nickname_fragment.xml, written by hand (no view-binding generator runs in this build). */
class NicknameBinding(
    root: LinearLayout,
    @JvmField val confirm: NccButton,
    @JvmField val nicknameField: NccInputField,
) : ViewBinding {
    private val rootView: LinearLayout = root

    /** [nicknameField], under the name the save action reads. */
    val nicknameInput: NccInputField
        get() = nicknameField

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NicknameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NicknameBinding {
            val root = inflater.inflate(R.layout.nickname_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): NicknameBinding = NicknameBinding(
            root = rootView as LinearLayout,
            confirm = find(rootView, R.id.confirm),
            nicknameField = find(rootView, R.id.nickname),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
