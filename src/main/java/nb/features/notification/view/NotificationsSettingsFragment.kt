/*
 * Renders the notification settings screen that the presenter drives through the
 * SubscriptionSettingsView callbacks. onCreateView inflates the binding and registers Airship
 * push-token and channel listeners, and onDestroyView removes them. onViewCreated builds a
 * RecyclerView of subscription switches, integer headers and balance-account alert rows. onResume
 * then asks the presenter to load, with or without consent depending on a feature flag. The
 * presenter's callbacks switch the LceContainerLayout root between CONTENT, LOADING and ERROR,
 * toggle the content, consent and no-permission panels, and navigate to alert, consent or
 * enforcement screens.
 */
package nb.features.notification.view

import adapter.ItemAdapter
import adapterfactory.adapterRegistryOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import com.urbanairship.channel.AirshipChannelListener
import com.cydalia.ncc.SnackbarBuilder
import com.urbanairship.UAirship
import consent3.ConsentItem
import databinding.NotificationsSettingsBinding
import ui.controls.FilteredDividerDecoration
import app.common.features.FeatureFlags
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import faq.model.common.uitoolkit.widget.LceContainerLayout
import app.session2.NetworkUtils
import app.navigation.BalanceAlertFragment
import app.navigation.NotificationsEnforcementFragment
import app.navigation.SettingsFragmentListener
import app.navigation.SubscriptionItemBinder
import app.navigation.SubscriptionSettingsView
import app.navigation.TaskRunnable
import org.koin.android.ext.android.get
import app.notifications.settings.NotificationsSettingsPresenter
import app.account2.BalanceAccountItem
import app.account2.Subscription
import tasks.DismissRunnable
import app.ui6.FragmentType
import app.ui6.onClick
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.notification.ui.AccountAlertViewHolder
import app.notification.ui.HeaderViewHolder
import app.notification.ui.SwitchViewHolder

class NotificationsSettingsFragment : BaseMvpFragment<SubscriptionSettingsView, NotificationsSettingsPresenter>(),
    SubscriptionSettingsView {
    /**
     * Both properties are resolved through Koin when the fragment is constructed; consentManager
     * is also passed into the presenter and read in showLoading.
     */
    val consentManager: FeatureFlags = get()
    val appConfig: AppVariant = get()

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: NotificationsSettingsBinding? = null

    /**
     * Adapter built from the item registry in onViewCreated
     */
    private var adapter: ItemAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.setSubtitleIds(R.string.G_Household_Notifications_Mobile, 0)
        appBarViewModel.showBackButton()
        setLceState(LceContainerLayout.ViewState.CONTENT)
        // Subscription rows bind through SubscriptionItemBinder into SwitchViewHolder; Int items
        // become headers; BalanceAccountItem rows inflate their own layout and open showSettings
        // on click.
        val reg = adapterRegistryOf(Subscription::class.java, SwitchViewHolder::class.java)
        reg.setBinder(Subscription::class.java, SubscriptionItemBinder(this, 0))
        // javaObjectType yields java.lang.Integer, the boxed class of the Int values held in a
        // List<*>.
        reg.registerProgrammatic(Int::class.javaObjectType, HeaderViewHolder::class.java)
        reg.register(
            BalanceAccountItem::class.java,
            nb.features.notification.R.layout.balance_notifications_account,
            AccountAlertViewHolder::class.java
        )
        reg.setClickListener(BalanceAccountItem::class.java) { _, item: BalanceAccountItem ->
            showSettings(item)
        }
        adapter = ItemAdapter(reg)

        with(getBinding()) {
            // Retry always calls loadSubscriptions, even when onResume would have chosen
            // loadWithConsent.
            genericError.setRetryOnClickListener {
                (presenter as NotificationsSettingsPresenter).loadSubscriptions()
            }
            settingsRv.apply {
                layoutManager =
                    LinearLayoutManager(context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                // The qualified this is needed because inside apply a bare adapter resolves to the
                // RecyclerView's own property.
                adapter = this@NotificationsSettingsFragment.adapter

                addItemDecoration(
                    FilteredDividerDecoration(requireContext(), R.drawable.divider_regular) {
                        // The predicate is false for account alert rows and true for every other
                        // holder.
                        it !is AccountAlertViewHolder
                    }
                )
            }
            btnGotoSettings.setOnClickListener {
                // Opens the system notification settings of the app
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                )
            }
        }
    }

    override fun showSettings(item: BalanceAccountItem){
        // For accountId "123" the event is "configure-123-alert"; a null id gives
        // "configure--alert".
        Analytics.trackInteraction(
            "configure-" + item.accountId.orEmpty() + "-alert",
            InteractionEvent.ComponentType.BUTTON)
        val tx = parentFragmentManager
        // The item travels as a Parcelable under "BalanceNotifications", and the alert screen
        // replaces this one in the parent fragment manager.
        replaceFragmentAndCommit(tx, BalanceAlertFragment().also {
            it.arguments = Bundle().also { args ->
                args.putParcelable("BalanceNotifications", item)
            }
        })
    }

    override fun showSubscription(subscription: Subscription?) {
        // Throws IllegalArgumentException on null and smart-casts subscription to non-null for the
        // lines below.
        requireNotNull(subscription)
        Analytics.trackInteraction(
            subscription.id + if (subscription.isEnabled) "-enable-notification" else "-disable-notification",
            InteractionEvent.ComponentType.SELECTOR
        )
    }

    override fun createPresenter(): NotificationsSettingsPresenter {
        // Five dependencies are resolved by Koin from their parameter types; the fourth is the
        // same FeatureFlags held by this fragment.
        return NotificationsSettingsPresenter(
            get(),
            get(),
            get(),
            consentManager,
            get(),
            get()
        )
    }

    override fun showTitle(error: String?) {
        EventUtils.sendEventWithDefaults(this, "/notifications/error")
        setLceState(LceContainerLayout.ViewState.ERROR)
        with(getBinding()) {
            val msg =
                when {
                    !NetworkUtils.isNetworkAvailable(requireContext()) ->
                        getString(R.string.error_no_internet_connection)
                    error != null ->
                        ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), error)
                    else ->
                        getString(R.string.Settings_Error_TryAgain)
                }
            genericError.errorLabel = msg
        }
    }

    override fun showLoading() {
        with(getBinding()) {
            notificationContent.isVisible = true
            // The consent section is shown only when PUSH_NOTIFICATION_CONSENT is enabled.
            notificationConsent.isVisible = consentManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)
            noPermissionContent.isVisible = false
            notificationsHelpText.text =
                getString(
                    if (appConfig.segment == 0)
                        R.string.Notifications_HelpText
                    else
                        R.string.Notifications_HelpText_Corp
                )
            notificationsNote.isVisible = appConfig.segment == 0
        }
    }

    override fun showSubscriptions(subscriptions: List<*>?) {
        adapter?.setItems(subscriptions)
        // notifyDataSetChanged rebinds every row, because setItems gives no per-item diff.
        adapter?.notifyDataSetChanged()
    }

    override fun setSwitchChecked(isChecked: Boolean) {
        // A true argument puts the container into LOADING; false returns it to CONTENT.
        setLceState(if (isChecked) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT)
    }

    override fun showErrorMessage(message: String) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.asError()
        snackbar.message =
            ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), message)
        snackbar.show()
    }

    private fun setLceState(state: LceContainerLayout.ViewState) {
        // Posts the change to the UI thread so background callbacks can call it; when the fragment
        // has no activity, nothing happens.
        activity?.runOnUiThread {
            val mainView = getBinding().root as LceContainerLayout
            mainView.viewState = state
        }
    }

    override fun hideLoading() {
        // Resets the container to CONTENT, then swaps the settings panel for the no-permission
        // panel.
        setSwitchChecked(false)
        with(getBinding()) {
            notificationContent.isVisible = false
            noPermissionContent.isVisible = true
        }
    }

    override fun isEnabled(): Boolean {
        // Reflects the system-level notification permission for this app, not any per-subscription
        // switch.
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NotificationsSettingsBinding.inflate(inflater, container, false)
        // Adding the listeners here and removing them in onDestroyView keeps one registration per
        // created view.
        UAirship.shared().pushManager.addPushTokenListener(pushListener)
        UAirship.shared().channel.addChannelListener(channelListener)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the listeners are removed; any later getBinding call throws.
        binding = null

        UAirship.shared().pushManager.removePushTokenListener(pushListener)
        UAirship.shared().channel.removeChannelListener(channelListener)
    }

    /**
     * Throws IllegalStateException when used before onCreateView or after onDestroyView.
     */
    private fun getBinding() = this.binding ?: throw IllegalStateException()

    override fun showAlert(info: ConsentItem?) {
        // Uses the activity's supportFragmentManager, not parentFragmentManager, and passes the
        // consent info under "customerConsentInfo".
        val fragment = FragmentType.PROFILE_CONSENT_FRAMENT.create()
            fragment.arguments = bundleOf("customerConsentInfo" to info)
        replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
    }

    override fun setAllowed(allowed: Boolean) {
        // The pop runs first, so the enforcement screen is committed after this entry is gone,
        // with allowed stored under "device_registration_missing".
        parentFragmentManager.popBackStack()
        replaceFragmentAndCommit(
            parentFragmentManager,
            NotificationsEnforcementFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean("device_registration_missing", allowed)
                }
            }
        )
    }

    override fun setAmountAlert(title: String, enabled: Boolean) {
        with(getBinding()) {
            // enabled=false hides the list, note and list title, shows the footer, and labels the
            // badge with the ToAccept text and Revoked status; enabled=true does the reverse.
            setLceState(LceContainerLayout.ViewState.CONTENT)
            notificationContent.isVisible = true
            notificationConsent.isVisible = true
            noPermissionContent.isVisible = false
            settingsRv.isVisible = enabled
            notificationsNote.isVisible = enabled
            notificationConsentBadge.apply {
                setPrimaryText(title)
                setSecondaryText(
                    getString(
                        if(enabled)
                            R.string.CustomerConsents_ReadMore_ToRevoke_Label
                        else
                            R.string.CustomerConsents_ReadMore_ToAccept_Label
                    )
                )

                val statusText = getString(
                    if(enabled)
                        R.string.G_Accepted
                    else
                        R.string.G_Revoked,
                )

                setItemChecked(enabled)
                this.setSecondPrimaryText(statusText)
                // Badge clicks go to the presenter, which decides the consent flow.
                onClick {
                    (presenter as NotificationsSettingsPresenter).onConsentClicked()
                }
            }
            notificationConsentFooter.isVisible = !enabled
            notificationListTitle.isVisible = enabled
        }
    }

    override fun onResume() {
        super.onResume()
        EventUtils.sendEventWithDefaults(this, "/notifications/settings")

        (presenter as NotificationsSettingsPresenter).apply {
            // The presenter's own flag source picks the load path on every resume, so returning
            // from the consent or alert screens reloads the data.
            if(features.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)) {
                loadWithConsent()
            } else {
                loadSubscriptions()
            }
        }

    }


    private val channelListener = object: AirshipChannelListener {
        override fun onChannelCreated(channelId: String) {
            // A created channel posts TaskRunnable with 0 and an updated one posts DismissRunnable
            // with 1, both on the UI thread and skipped when detached.
            activity?.runOnUiThread(TaskRunnable(0, this@NotificationsSettingsFragment))
        }

        override fun onChannelUpdated(channelId: String) {
            activity?.runOnUiThread(DismissRunnable(1, this@NotificationsSettingsFragment))
        }
    }

    /**
     * Initialized during construction, so it exists before onCreateView registers it.
     */
    private val pushListener = SettingsFragmentListener(this)

}
