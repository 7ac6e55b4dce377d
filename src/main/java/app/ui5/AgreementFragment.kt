package app.ui5

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.agreements.model.Agreement
import app.auth.token.AuthMethod
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.mvp.BasePresenter
import nb.features.authentication.R
import agreement2.AgreementViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import session.SessionManager

/**
 * Lets a user with several agreements pick the one to sign in to ("agreements", for the sign-in
 * "method"); the pick goes to the host activity ([AgreementListener]). Given a "logout_method"
 * and a "logout_reason", leaving the screen logs out with them.
 */
class AgreementFragment : LoginBaseFragment() {

    /** What the host is told when the user leaves the screen. */
    interface Listener {
        fun onBackRequested()
    }

    /** What the login activity is told. */
    interface AgreementListener : Listener {
        fun onAgreementSelected(authMethod: AuthMethod, agreement: Agreement)
    }

    override fun getCategory(): String = "/login/agreements"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    /** The logout to run when the user leaves the screen, if any. */
    val logoutMethod: LogoutMethod?
        get() = serializableArgument("logout_method", LogoutMethod::class.java)

    val logoutReason: LogoutReason?
        get() = serializableArgument("logout_reason", LogoutReason::class.java)

    /** The agreement list's state, shared with the host activity. */
    val viewModel: AgreementViewModel by activityViewModel()

    override fun createPresenter(): AgreementPresenter = AgreementPresenter(get())

    /** Logs out through the session when the user leaves the screen with a pending logout. */
    class AgreementPresenter(private val sessionManager: SessionManager) : BasePresenter<LoginView>() {
        fun logout(logoutMethod: LogoutMethod, logoutReason: LogoutReason) {
            sessionManager.logout(logoutMethod, logoutReason)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_agreement_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val method = serializableArgument("method", AuthMethod::class.java) ?: run {
            closeScreen()
            return
        }
        val agreements: List<Agreement> = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelableArrayList("agreements", Agreement::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArrayList<Agreement>("agreements")
        }.orEmpty()
        val list = view.findViewById<LinearLayout>(R.id.agreement_list)
        agreements.forEach { agreement ->
            list.addView(Button(requireContext()).apply {
                text = listOfNotNull(agreement.name, agreement.customerName).joinToString("\n").ifEmpty { agreement.id }
                setOnClickListener { (activity as AgreementListener).onAgreementSelected(method, agreement) }
            })
        }
    }

    /** The activity, or null once the fragment is detached. */
    fun activityOrNull(): Activity? = activity

    /** Leaves the screen: the host decides where to. */
    fun closeScreen() {
        (activity as? Listener)?.onBackRequested() ?: activity?.finish()
    }

    private fun <T : java.io.Serializable> serializableArgument(key: String, type: Class<T>): T? {
        val args = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(key, type)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(key)?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
        }
    }
}
