/*
 * Builds the login-method screen: one column of buttons for methods passed as enrolled, another
 * for methods that can still be set up, plus the app version and a help menu. Once the view
 * exists, onViewCreated asks the SessionPresenter's auth utilities for both lists and routes them
 * back through the presenter's view into showLoginMethods and showAvailableLoginMethods. Tapping
 * any button logs an analytics event carrying the enrolled flag and pops this fragment off the
 * back stack. The view binding lives only between onCreateView and onDestroyView.
 */
package app.ui5

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.appbar.applyAppBarText
import app.auth.login.SessionPresenter
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.insets.Edges
import app.insets.Padding
import app.mvp.Presenter
import app.signin.binding.LoginMethodSelectionBinding
import app.ui.EdgeInsetsPaddingApplier
import app.ui.padding2.applyEdgeToEdge
import app.ui.padding2.applyInsetsPadding
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import nb.features.authentication.view.LoginMenuFragment
import org.koin.android.ext.android.get

class LoginMethodSelectionFragment : LoginBaseFragment(), LoginMethodSelectionView, ScreenInfo {
    /**
     * Fixed analytics path that identifies this screen.
     */
    override fun getCategory(): String = "/login/method-selection"
    private var _binding: LoginMethodSelectionBinding? = null

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when the
     * backing field is null.
     */
    val binding: LoginMethodSelectionBinding
        get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calculateLoginMethodsTextWidth()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the menu provider to viewLifecycleOwner removes it when the view is destroyed, and
        // it is only active while the fragment is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Blanks the subtitle and strips navigation and the back button, so this screen can only
        // be left by picking a method.
        appBarViewModel().apply {
            setSubtitle("")
            applyAppBarText(requireContext())
            clearNavigation()
            removeBackButton()
        }

        applyEdgeToEdge(edgeToEdgeConfig, padding = Padding(0, 0, 2, Edges.DEFAULT))
        binding.appVersion.text = variant.versionName

        // The cast throws ClassCastException if the presenter is not a SessionPresenter;
        // createPresenter below always builds one.
        val sessionPresenter = presenter as SessionPresenter
        // Enrolled methods are added first, then the methods that can still be set up, each going
        // into its own container.
        sessionPresenter.view().showLoginMethods(sessionPresenter.authUtils.getAvailableMethods())
        sessionPresenter.view().showAvailableLoginMethods(sessionPresenter.authUtils.getEnrollableMethods())
    }

    override fun showLoginMethods(authMethods: ArrayList<AuthMethod>) {
        // The label switches on count: exactly one method shows the singular string, and zero or
        // several show the plural one.
        binding.selectMethodLabel.setText(if (authMethods.size == 1) R.string.Auth_CurrentLoginMethod else R.string.Auth_CurrentLoginMethods)
        authMethods.forEach { authMethod ->
            NccButton(
                ContextThemeWrapper(
                    requireContext(),
                    NccR.style.NccAppTheme_Dark,
                ),
            ).apply {
                // The enum name is stored as the tag, so the button for a method can be looked up
                // by name.
                tag = authMethod.name
                // Labels follow the enum position, not the constant itself: positions 0, 1 and 2
                // share one label and anything past 9 falls back to a generic login label, so
                // reordering AuthMethod changes what the buttons say.
                text = when (authMethod.ordinal) {
                    0, 1, 2 -> resources.getString(R.string.G_Code_App)
                    3 -> resources.getString(R.string.G_BankID)
                    4 -> resources.getString(R.string.Login_CodeCalculator)
                    5 -> resources.getString(R.string.Login_Ecode)
                    6 -> resources.getString(R.string.G_BankIdNo)
                    7 -> resources.getString(R.string.G_TelriTra)
                    8 -> resources.getString(R.string.G_Fingerprint)
                    9 -> resources.getString(R.string.G_Personal_Code)
                    else -> resources.getString(R.string.G_Login)
                }
                // Buttons in this list report the method as enrolled.
                setOnClickListener { onLoginMethodSelected(authMethod, true) }

                // The code app is disabled while remember-me is enrolled and BankID is the signing method
                if (authMethod == AuthMethod.OTP_DEVICE_SE) {
                    val authUtils = (presenter as SessionPresenter).authUtils
                    val hasRememberMeEnrolment = authUtils.hasEnrolment(AuthContextType.REMEMBER_ME)
                    val signingMethod = authUtils.getSigningMethod()
                    if (hasRememberMeEnrolment && signingMethod == AuthMethod.BANKID_SE_NASA_NATIVE) {
                        isEnabled = false
                    }
                }
            }.also { button ->
                binding.loginMethodContainer.addView(
                    button,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ),
                )
            }
        }
        // Added after all buttons are in the container, so the listener sees the full set on
        // layout.
        binding.loginMethodContainer.addOnLayoutChangeListener(LoginMethodWidthListener(this))
    }

    override fun showAvailableLoginMethods(availableAuthMethods: ArrayList<AuthMethod>) {
        // With nothing to offer, both the container and its label are hidden rather than shown
        // empty.
        if (availableAuthMethods.isEmpty()) {
            binding.availableLoginMethodContainer.visibility = View.GONE
            binding.availableMethodLabel.visibility = View.GONE
        } else {
            availableAuthMethods.forEach { authMethod ->
                NccButton(
                    ContextThemeWrapper(
                        requireContext(),
                        NccR.style.NccAppTheme_Dark,
                    ),
                ).apply {
                    tag = authMethod.name
                    text = when (authMethod.ordinal) {
                        0, 1, 2 -> resources.getString(R.string.G_Code_App)
                        3 -> resources.getString(R.string.G_BankID)
                        4 -> resources.getString(R.string.Login_CodeCalculator)
                        5 -> resources.getString(R.string.Login_Ecode)
                        6 -> resources.getString(R.string.G_BankIdNo)
                        7 -> resources.getString(R.string.G_TelriTra)
                        8 -> resources.getString(R.string.G_Fingerprint)
                        9 -> resources.getString(R.string.G_Personal_Code)
                        else -> resources.getString(R.string.G_Login)
                    }
                    // Buttons in this list report the method as not enrolled.
                    setOnClickListener { onLoginMethodSelected(authMethod, false) }
                }.also { button ->
                    binding.availableLoginMethodContainer.addView(
                        button,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                }
            }
            binding.availableLoginMethodContainer.visibility = View.VISIBLE
            binding.availableMethodLabel.visibility = View.VISIBLE
            // The listener is only attached when the list is non-empty and visible.
            binding.availableLoginMethodContainer.addOnLayoutChangeListener(AvailableMethodWidthListener(this))
        }
    }

    override fun onLoginMethodSelected(
        authMethod: AuthMethod,
        enrolled: Boolean,
    ) {
        // The event name embeds the method's key value, and the label records which list the tap
        // came from.
        Analytics.trackEvent("Selected-Login-Method-${authMethod.key.value}", label = if (enrolled) "enrolled" else "not-enrolled")
        // The choice is not stored here: analytics records it, then leaving the back stack returns
        // to the previous screen.
        parentFragmentManager.popBackStack()
    }

    /**
     * Both constructor arguments are resolved from Koin.
     */
    override fun createPresenter(): Presenter<*> = SessionPresenter(get(), get())

    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null

    /**
     * Opens the login menu as a dialog with the demo-login entry flagged as not shown.
     */
    override fun onHelpReady() {
        val fragment = LoginMenuFragment()
        fragment.arguments = bundleOf("demo_login_shown" to false)
        fragment.show(parentFragmentManager, "LoginMenu")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, since the fragment framework attaches the
        // returned root itself.
        _binding = LoginMethodSelectionBinding.inflate(layoutInflater, container, false)

        binding.root.applyInsetsPadding(edgeToEdgeConfig, EdgeInsetsPaddingApplier(2))
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view hierarchy alive
        // while the fragment remains.
        _binding = null
        super.onDestroyView()
    }
}
