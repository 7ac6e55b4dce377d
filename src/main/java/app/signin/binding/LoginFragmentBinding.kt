package app.signin.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cydalia.nb.R
import com.cydalia.ncc.NccInputField

/** View binding of layout/login_fragment.xml, written by hand (no view-binding generator runs in this build). */
class LoginFragmentBinding(
    root: ScrollView,
    @JvmField val loginMethodContainer: RadioGroup,
    @JvmField val userIdInput: NccInputField,
    @JvmField val personalCodeField: NccInputField,
    @JvmField val passwordField: NccInputField,
    @JvmField val rememberMeSwitch: SwitchCompat,
    @JvmField val loginButton: Button,
) : ViewBinding {
    private val rootView: ScrollView = root

    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoginFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginFragmentBinding {
            val root = inflater.inflate(R.layout.login_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks up every bound view; a missing one throws with its resource name. */
        @JvmStatic
        fun bind(rootView: View): LoginFragmentBinding = LoginFragmentBinding(
            root = rootView as ScrollView,
            loginMethodContainer = find(rootView, R.id.login_method_container),
            userIdInput = find(rootView, R.id.user_id_input),
            personalCodeField = find(rootView, R.id.personal_code_field),
            passwordField = find(rootView, R.id.password_field),
            rememberMeSwitch = find(rootView, R.id.remember_me_switch),
            loginButton = find(rootView, R.id.login_button),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
