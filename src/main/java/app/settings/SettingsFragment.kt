/*
 * Shows a settings menu as a list of tappable entries, each opening a screen, running an action or
 * toggling a value. onCreateView inflates the layout and attaches an empty MenuAdapter to
 * secondaryList, so it must run before onViewCreated, whose collector writes into that adapter.
 * onViewCreated sets up the shared app bar and collects settingsViewModel.methods while the view
 * is started, turning each SettingsItem into a menu item. On first creation only, it also appends
 * entries chosen by biometric support, feature flags, app variant and SDK level, and may start the
 * order-confirmation lookup. onDestroyView drops the adapter and binding.
 */
package app.settings

import app.analytics2.ScreenInfo
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.AppBarViewModel
import app.list.binding2.RecyclerPairBinding
import ui.controls.FilteredDividerDecoration
import decoration.DividerFilter
import items.SettingsItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.language.LanguageFragment
import app.ui.util.LanguageNames
import app.menu2.CheckableMenuItem
import app.menu2.DoubleTextMenuItem
import app.menu2.FragmentLauncher
import app.menu2.MenuAdapter
import app.menu2.MenuItem2
import app.menu2.SnackbarAction
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.enrolments.view.EnrolmentsFragment
import nb.features.notification.view.NotificationsSettingsFragment
import nb.features.profiletab.R as ProfileTabResources
import nb.features.profiletab.settings.userid.view.ShowUserIdSigningFragment
import nb.features.signing_settings.view.SigningSettingsFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import savings.MultiCallback
import savings.ToggleHandler
import app.shake.ShakeToLogoutFragment
import app.settings.signing.OrderConfirmationSettingsObserver
import app.settings.signing.SettingsErrorObserver
import app.settings.signing.SigningSettingsViewModel
import app.ui6.FragmentType

/**
 * ScreenInfo is answered at the end with the fixed category "/settings" and no URL or text.
 */
class SettingsFragment : Fragment(), ScreenInfo {

    /* =========== ViewModels =========== */
    private val toolbarViewModel: AppBarViewModel by activityViewModel()
    /**
     * Scoped to this fragment, while toolbarViewModel is scoped to the activity and so shared with
     * other screens that drive the same app bar.
     */
    private val settingsViewModel: SigningSettingsViewModel by viewModel()

    /**
     * Resolved from Koin when the fragment is constructed; read for isDemo and languageIndex each
     * time the list is rebuilt.
     */
    private val config: AppVariant = get()

    /* =========== Variables =========== */
    private var binding: RecyclerPairBinding? = null
    /**
     * Holds a value only between onCreateView and onDestroyView; the collector's adapter?.run
     * drops updates that arrive outside that window.
     */
    internal var adapter: MenuAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarViewModel.clearFlagState()
        toolbarViewModel.setSubtitleIds(R.string.G_Household_Settings_Mobile, 0)
        toolbarViewModel.showBackButton()

        /* =========== ViewModel stuff =========== */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start, so every return to the
            // screen re-collects and rebuilds all menu items, re-reading language and night-mode
            // values.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                /* =========== Collect setting items. =========== */
                settingsViewModel.methods.collect { items ->
                    val menuItems = items.map { item ->
                        when (item) {
                            SettingsItem.ORDER_CONFIRMATION_SETTINGS -> MenuItem2(getString(item.titleRes), MultiCallback(3))
                            SettingsItem.NOTIFICATIONS_SETTINGS -> MenuItem2(getString(item.titleRes), FragmentLauncher(NotificationsSettingsFragment::class.java))
                            SettingsItem.BIOMETRIC_SETUP -> MenuItem2(getString(item.titleRes), FragmentLauncher(BiometricSetupFragment::class.java))
                            SettingsItem.PERSONAL_CODE -> MenuItem2(getString(item.titleRes), FragmentLauncher(PersonalCodeOverviewFragment::class.java))
                            SettingsItem.SIGNING_SETTINGS -> MenuItem2(getString(item.titleRes), FragmentLauncher(SigningSettingsFragment::class.java))
                            SettingsItem.MY_ENROLMENTS -> MenuItem2(getString(item.titleRes), FragmentLauncher(EnrolmentsFragment::class.java))
                            SettingsItem.SHAKE_TO_LOGOUT -> MenuItem2(getString(item.titleRes), FragmentLauncher(ShakeToLogoutFragment::class.java))
                            SettingsItem.VIEW_USER_ID -> {
                                // Demo builds show a snackbar on primaryList instead of opening
                                // the user-id screen; requireNotNull throws if the binding is
                                // already cleared.
                                val launcher = if (config.isDemo) SnackbarAction(requireNotNull(binding).primaryList, R.string.error_demo_not_supported)
                                else FragmentLauncher(ShowUserIdSigningFragment::class.java)
                                DoubleTextMenuItem(getString(item.titleRes), getString(R.string.G_Code_App), launcher)
                            }
                            // Text order is reversed here: the current language name is the first
                            // text and the setting title the second.
                            SettingsItem.LANGUAGE_SETTINGS -> DoubleTextMenuItem(LanguageNames.getLanguageName(requireContext(), config.languageIndex), getString(item.titleRes),
                                FragmentLauncher(LanguageFragment::class.java))
                            SettingsItem.DARKMODE_SETTING -> CheckableMenuItem(getString(item.titleRes), ToggleHandler(3)).apply {
                                // Checked state is read from the "nightMode" preference,
                                // defaulting to false when the key is absent.
                                checked = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).getBoolean("nightMode", false)
                            }
                            SettingsItem.IN_APP_DEV -> DoubleTextMenuItem(getString(item.titleRes), getString(ProfileTabResources.string.profile_tab_dev),
                                FragmentLauncher(FragmentType.IN_APP_DEV_FRAGMENT.fragmentClass() as Class<out Fragment>))
                        }
                    }

                    // Refresh data.
                    adapter?.run {
                        // The whole list is replaced, and notifyDataSetChanged rebinds every row
                        // rather than diffing.
                        dataset = menuItems
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // Data populating.
        if (savedInstanceState == null) {
            val viewModel = settingsViewModel
            val context = requireContext()
            // True when strong biometrics work or the hardware exists but nothing is enrolled yet,
            // so the user can still reach setup; any exception hides the entry.
            val biometricAvailable = try {
                BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                    || BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
            } catch (e: Exception) {
                false
            }

            val featureFlags = viewModel.featureFlags
            val orderConfirmation = featureFlags.isEnabled(FeatureFlag.ORDER_CONFIRMATION_SETTINGS)
            val signingSelection = featureFlags.isEnabled(FeatureFlag.SIGNING_METHOD_SELECTION)
            // With the order-confirmation flag on, the signing-selection flag is handed to both
            // observers instead of being applied here. A null repository means nothing is
            // subscribed, and the subscription is kept in the view model's disposables.
            if (orderConfirmation) {
                viewModel.orderConfirmationRepository?.isOrderConfirmationEnabled()?.let { single ->
                    viewModel.disposables.add(
                        single.subscribe(
                            OrderConfirmationSettingsObserver(signingSelection, viewModel),
                            SettingsErrorObserver(signingSelection, viewModel)
                        )
                    )
                }
            } else if (signingSelection) {
                // Reached only when order confirmation is off and signing selection is on; with
                // both off, neither path runs.
                viewModel.enableSigningMethodSelection()
            }

            // The set is filled in place and handed back to the state flow.
            viewModel.mutableMethods.update { items ->
                items.add(SettingsItem.NOTIFICATIONS_SETTINGS)
                if (biometricAvailable) {
                    items.add(SettingsItem.BIOMETRIC_SETUP)
                }
                items.add(SettingsItem.PERSONAL_CODE)
                items.add(SettingsItem.MY_ENROLMENTS)
                items.add(SettingsItem.SHAKE_TO_LOGOUT)
                if (featureFlags.isEnabled(FeatureFlag.SHOW_MTA_USER_ID)) {
                    items.add(SettingsItem.VIEW_USER_ID)
                }
                items.add(SettingsItem.LANGUAGE_SETTINGS)
                val variant = viewModel.variant
                // The SDK check is an exact match, so dark mode is offered on API 28 only, not on
                // later levels.
                if (variant.variantType() == 0 && Build.VERSION.SDK_INT == 28) {
                    items.add(SettingsItem.DARKMODE_SETTING)
                }
                items
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container; the fragment manager attaches the returned root.
        binding = RecyclerPairBinding.inflate(inflater, container, false)

        // Starts empty, and the collector in onViewCreated fills it.
        adapter = MenuAdapter(emptyList())

        requireNotNull(binding).secondaryList.run {
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    ProfileTabResources.drawable.divider_settings,
                    DividerFilter(4)
                )
            )

            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because inside run, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@SettingsFragment.adapter
        }

        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no view references once the view is gone; a
        // later emission then finds adapter null and is ignored.
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun getUrl(): String? = null
    override fun getCategory(): String = "/settings"
    override fun getText2(): CharSequence? = null
}
