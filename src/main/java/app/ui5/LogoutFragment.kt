/*
 * Screen shown during logout. It picks an info message from the LogoutReason in its arguments and
 * calls the host activity's Listener.onLogout, either when the button is tapped or when the
 * request built in onResume fires. The view binding is built by hand in onCreateView and dropped
 * in onDestroyView. pendingRequest is released in onPause, in onDestroyView, and before each new
 * one is built. Once logoutRequested is set, a later onResume calls logout directly instead of
 * starting a new request.
 */
package app.ui5

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.actions.InsetsPaddingApplier
import app.analytics2.ScreenInfo
import app.auth.login.CustomerCache
import app.auth.token.LogoutReason
import app.signin.binding.LogoutBinding
import app.state.BundleCompat2
import app.ui.padding2.EdgeToEdge
import com.cydalia.ncc.NccButton
import faq.model.common.uitoolkit.R
import nb.features.authentication.R as AuthenticationR
import java.util.concurrent.TimeUnit

class LogoutFragment : LoginBaseFragment(), LogoutView, ScreenInfo {

    /**
     * Holds the request built in onResume. It is passed to J8.a_2.a and nulled whenever it is
     * released, so at most one is held.
     */
    private var pendingRequest: M8.j_2? = null
    /**
     * Set only inside the lambda given to j in onResume.
     */
    var logoutRequested = false
    private var binding: LogoutBinding? = null

    /**
     * Reports the category "/logout" with no URL and no text.
     */
    override fun getCategory() = "/logout"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presenter = appBarViewModel()
        presenter.hideActions()
        presenter.clearNavigation()

        EdgeToEdge.applyFragmentEdgeToEdge(
            this,
            settings,
        )
        // The binding is created in onCreateView; if it is null here, checkNotNull throws
        // IllegalStateException.
        val binding = checkNotNull(binding)
        binding.logbackButton.setOnClickListener { logout() }

        // API 33 and above read through BundleCompat2; older versions read the key
        // "logout_reason". Missing arguments or a missing value fall back to UNKNOWN.
        val reason = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat2.getLogoutReason(it)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("logout_reason") as? LogoutReason
            }
        } ?: LogoutReason.UNKNOWN
        (mvpPresenter as CustomerCache).view.setMessageResId(
            when (reason) {
                // As an argument expression over an enum, this when must cover every LogoutReason.
                // For example, EXTERNAL_SIGN_IN shows AutoLogout_Info.
                LogoutReason.SERVICE_ERROR_SOFT,
                LogoutReason.SERVICE_ERROR_HARD ->
                    R.string.ErrorLogout_Info
                LogoutReason.AUTO,
                LogoutReason.AUTO_SERVICE,
                LogoutReason.EXTERNAL_SIGN_IN ->
                    R.string.AutoLogout_Info
                LogoutReason.ACTIVE_BY_USER,
                LogoutReason.UNKNOWN ->
                    R.string.ActiveLogout_Info
            }
        )
    }


    /**
     * Throws if the fragment is detached or the host activity does not implement Listener.
     */
    override fun logout() {
        (activity as Listener).onLogout()
    }

    override fun createPresenter(): CustomerCache {
        return CustomerCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the returned view is attached by the fragment framework.
        val view = inflater.inflate(
            AuthenticationR.layout.logout_fragment,
            container,
            false
        )
        // Id of the view looked up last, reported if it is missing
        var missingId = AuthenticationR.id.logback_button
        // Each successful lookup moves missingId to the next id. If the button is found but the
        // container is not, the exception names logback_container.
        val logbackButton = ViewBindings.findChildViewById<NccButton>(view, missingId)
        if (logbackButton != null) {
            missingId = AuthenticationR.id.logback_container
            val logbackContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
            if (logbackContainer != null) {
                missingId = AuthenticationR.id.logout_info
                val logoutInfo = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (logoutInfo != null) {
                    val root = view as RelativeLayout
                    binding = LogoutBinding(
                        root = root,
                        logbackButton = logbackButton,
                        logbackContainer = logbackContainer,
                        logoutInfo = logoutInfo,
                    )
                    EdgeToEdge.setupEdgeToEdge(root, settings, InsetsPaddingApplier(2))
                    return checkNotNull(binding).root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The binding is cleared so views are not held after destruction. Later setMessageResId calls
     * then do nothing because of the safe calls.
     */
    override fun onDestroyView() {
        this.binding = null
        pendingRequest?.let { J8.a_2.a(it) }
        pendingRequest = null
        super.onDestroyView()
    }

    /**
     * Ignored while there is no binding.
     */
    override fun setMessageResId(messageResId: Int) {
        binding?.logoutInfo?.setText(messageResId)
    }

    /**
     * The request is released on pause. onResume then builds a fresh one with the full
     * DEFAULT_DELAY_MILLIS.
     */
    override fun onPause() {
        super.onPause()
        pendingRequest?.let { J8.a_2.a(it) }
        pendingRequest = null
    }

    override fun onResume() {
        super.onResume()
        // When the earlier request already set logoutRequested, logout is called at once through
        // the presenter's view.
        if (logoutRequested) {
            (mvpPresenter as CustomerCache).view.logout()
        } else {
            // Any leftover request is released first so that only one is ever pending.
            pendingRequest?.let { J8.a_2.a(it) }
            pendingRequest = null
            val timer = F8.a_2.r(DEFAULT_DELAY_MILLIS, TimeUnit.MILLISECONDS).q(c9.a_2.b)
            pendingRequest = N8.t_2(N8.s_2(timer, E8.b_2.a()))
                .j {
                    // The flag is set before logout so that a resume after this point calls logout
                    // again immediately.
                    logoutRequested = true
                    logout()
                }
                .o()
        }
    }

    /**
     * Implemented by the host activity, which performs the actual logout.
     */
    interface Listener {
        fun onLogout()
    }

    companion object {
        /**
         * 2500 ms, that is 2.5 seconds.
         */
        private const val DEFAULT_DELAY_MILLIS = 2500L
    }
}
