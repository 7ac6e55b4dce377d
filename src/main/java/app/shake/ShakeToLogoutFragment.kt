/*
 * Settings screen with a single switch for shake-to-logout, whose checked state starts from shared
 * preferences. Dependencies come from q0_2.b(this) while the fragment is built, and the app bar
 * view model is fetched lazily on first use in onViewCreated. The view binding lives only between
 * onCreateView and onDestroyView.
 */
package app.shake

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.navigation.fragment.findNavController
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.ui6.ShakeEvents
import app.view.ScrollViewHolder
import B0.q0_2
import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback

class ShakeToLogoutFragment : Fragment(), ScreenInfo {

    /**
     * NONE skips locking, so the view model must only be read from one thread, here the main
     * thread.
     */
    private val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        Fr.b_2.a(AppBarViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, q0_2.b(this), null) as AppBarViewModel
    }

    @JvmField
    val sharedPreferences: SharedPreferences =
        q0_2.b(this).b(SharedPreferences::class, null, null) as SharedPreferences
    @JvmField
    val shakeDetector: ShakeEvents =
        q0_2.b(this).b(ShakeEvents::class, null, null) as ShakeEvents

    private var binding: ScrollViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the owner ties the callback to the fragment's lifecycle: it is active
        // only while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(nb.features.shaketologout.R.layout.settings_shake_logout_fragment, container, false)

        val shakeSwitch = nb.features.shaketologout.R.id.shake_switch
        val toggleSwitch = ViewBindings.findChildViewById(view, shakeSwitch) as NccSingleTextItem?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(shakeSwitch))

        // The cast needs the layout's root to be a ScrollView; otherwise it throws
        // ClassCastException.
        binding = ScrollViewHolder(view as ScrollView, toggleSwitch)
        toggleSwitch.apply {
            // Initial state comes from "shaketologout_enabled", defaulting to off; the switch's
            // listener writes that key.
            setItemChecked(sharedPreferences.getBoolean("shaketologout_enabled", false))
            setSwitchOnCheckedListener(app.settings.logout.ToggleSwitchListener(1, this@ShakeToLogoutFragment))
        }

        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.run {
            clearFlagState()
            setSubtitleIds(R.string.Settings_ShakeToLogOut_Title, 0)
            showBackButton()
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the old views be collected while the fragment stays on the
        // back stack.
        binding = null
        super.onDestroyView()
    }

    // region ScreenInfo
    override fun getUrl(): String? {
        return null
    }

    override fun getCategory(): String? {
        return "/shaketologout"
    }

    override fun getText2(): CharSequence? {
        return null
    }
    // endregion
}
