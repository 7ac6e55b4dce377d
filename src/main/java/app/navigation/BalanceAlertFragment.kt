/*
 * Edits an account's low-balance and high-balance alerts. A BalanceAccountItem is read from the
 * arguments, and each alert's amount and enabled flag are copied into the BalanceAlertsPresenter.
 * They are then shown in two input fields with switches. Typing, focus changes and the switch
 * listeners write back into the presenter: the under alert into lastBalanceAlert and
 * lowBalanceEnabled, and the over alert into lastBalance and highBalanceEnabled. The save menu
 * item builds a new item from those presenter values and sends it through the presenter's service.
 * The binding exists only between onCreateView and onDestroyView, and the view setters throw
 * IllegalStateException outside that span.
 */
package app.navigation

import android.os.Build
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.account2.Account
import app.account2.AccountPair
import app.account2.BalanceAccountItem
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.base.Presenter
import app.fragment.BaseMvpFragment
import app.notifications.ListRepository
import app.notifications.settings.BalanceAlertsPresenter
import app.notifications.settings.PresenterCallback
import app.notifications.settings.PresenterTask
import app.factories.NumberFormats
import app.navigation.databinding.BalanceAlertBinding
import app.ui.util.ActivityUtils
import app.ui.util.DecimalInput
import app.ui.util.ErrorMessages
import app.ui6.AmountTextWatcher
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.SnackbarBuilder
import nb.common.networking.rest.ServiceError
import nb.features.notification.R
import java.math.BigDecimal
import rx.CompletableExtensions
import scheduler.UiScheduler
import android.text.InputType

class BalanceAlertFragment : BaseMvpFragment<BalanceAlertView, BalanceAlertsPresenter>(), BalanceAlertView, ScreenInfo {

    /**
     * Set by onCreateView only when all five views are found, and cleared in onDestroyView. Every
     * access goes through a null check that throws.
     */
    var binding: BalanceAlertBinding? = null
    /**
     * Kept so the setters can detach the watcher while they write text themselves. It stays null
     * until onViewCreated adds the watcher.
     */
    var overBalanceWatcher: AmountTextWatcher? = null
    var underBalanceWatcher: AmountTextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: throw IllegalStateException()
        with(binding) {
            with(balanceAlertUnderSwitch) { setSwitchOnCheckedListener(UnderBalanceSwitchListener(this@BalanceAlertFragment)) }
            with(balanceAlertOverSwitch) { setSwitchOnCheckedListener(OverBalanceSwitchListener(this@BalanceAlertFragment)) }

            val arguments = arguments
            val balanceNotifications = if (arguments != null)
                // A missing arguments bundle and a missing "BalanceNotifications" parcelable both
                // end in IllegalArgumentException, so the screen cannot open without an account
                // item.
                BundleCompat.getParcelable(arguments, "BalanceNotifications", BalanceAccountItem::class.java)
                    ?: throw IllegalArgumentException("Missing argument") else
                throw IllegalArgumentException("Missing argument")

            (presenter as BalanceAlertsPresenter).let { presenter ->
                presenter.balanceNotifications = balanceNotifications
                val over = balanceNotifications.balanceAlerts.over
                over?.let {
                    // A missing amount on an existing alert becomes zero. A missing alert leaves
                    // the presenter's current amount and flag untouched.
                    presenter.lastBalance = it.balance ?: BigDecimal.ZERO
                    presenter.highBalanceEnabled = it.isEnabled
                }
                val under = presenter.balanceNotifications.balanceAlerts.under
                under?.let {
                    presenter.lastBalanceAlert = it.balance ?: BigDecimal.ZERO
                    presenter.lowBalanceEnabled = under.isEnabled
                }
                // These first calls run before the text watchers exist, so the watcher fields are
                // still null and setting the text cannot feed back into the presenter.
                presenter.view().setUnderBalanceAlert(NumberFormats.formatWithSymbol(null,
                    presenter.lastBalanceAlert), presenter.lowBalanceEnabled)
                presenter.view().setOverBalanceAlert(NumberFormats.formatWithSymbol(null,
                    presenter.lastBalance), presenter.highBalanceEnabled)
                // A null account name shows as an empty subtitle.
                appBarViewModel.setSubtitle(balanceNotifications.accountName.orEmpty())
            }

            balanceAlertUnderInput.addTextWatcher(object : AmountTextWatcher(13) {
                override fun onAmountChanged() {
                    val presenter = presenter as BalanceAlertsPresenter
                    val textString = balanceAlertUnderInput.textString
                    // Empty text clears the field through the view, and the stored amount below
                    // becomes zero. Text that parseDecimal rejects also becomes zero, so typing
                    // "abc" stores 0 instead of failing.
                    if (textString.isEmpty()) presenter.view().setUnderBalanceAlert("",
                        presenter.lowBalanceEnabled)
                    val decimalNumber = try {
                        if (textString.isNotEmpty())
                            try {
                                DecimalInput.parseDecimal(textString)
                            } catch (e: NumberFormatException) {
                                BigDecimal.ZERO
                            } else BigDecimal.ZERO
                    } catch (e: NumberFormatException) {
                        BigDecimal.ZERO
                    }
                    presenter.lastBalanceAlert = decimalNumber
                }
            }.also { this@BalanceAlertFragment.underBalanceWatcher = it })
            // Focus changes reformat or sanitize the typed amount; see UnderBalanceFocusListener.
            balanceAlertUnderInput.addFocusChangeListener(UnderBalanceFocusListener(this@BalanceAlertFragment, binding))
            // Same handling as the under field, but the parsed amount goes to lastBalance and the
            // flag used is highBalanceEnabled.
            balanceAlertOverInput.addTextWatcher(object : AmountTextWatcher(13) {
                override fun onAmountChanged() {
                    val presenter = presenter as BalanceAlertsPresenter
                    val textString = balanceAlertOverInput.textString
                    if (textString.isEmpty()) presenter.view().setOverBalanceAlert("",
                        presenter.highBalanceEnabled)
                    val decimalNumber = try {
                        if (textString.isNotEmpty())
                            try {
                                DecimalInput.parseDecimal(textString)
                            } catch (e: NumberFormatException) {
                                BigDecimal.ZERO
                            } else BigDecimal.ZERO
                    } catch (e: NumberFormatException) {
                        BigDecimal.ZERO
                    }
                    presenter.lastBalance = decimalNumber
                }
            }.also { this@BalanceAlertFragment.overBalanceWatcher = it })
            balanceAlertOverInput.addFocusChangeListener(OverBalanceFocusListener(this@BalanceAlertFragment, binding))
            appBarViewModel.showBackButton()
            val activity = requireActivity()
            // The provider is tied to the view lifecycle at STARTED, so the save item is added
            // when the view starts and removed when it stops or is destroyed.
            activity.addMenuProvider(object : MenuProvider {
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    if (menuItem.itemId == R.id.balance_alert_save) {
                        val presenter = presenter as BalanceAlertsPresenter
                        // Loading is shown before the request is built.
                        presenter.view().setLoading(true)
                        // Both alerts are sent with the currency code "DKK". The over alert comes
                        // from lastBalance and highBalanceEnabled, and the under alert from
                        // lastBalanceAlert and lowBalanceEnabled. Apart from the account id and
                        // the alerts, the item is sent with nulls and an empty list.
                        val over = Account("DKK", presenter.lastBalance, presenter.highBalanceEnabled)
                        val under = Account("DKK", presenter.lastBalanceAlert, presenter.lowBalanceEnabled)
                        val alerts = AccountPair(over, under)
                        val item = BalanceAccountItem(presenter.balanceNotifications.accountId,
                            null, null, null, alerts, ArrayList())
                        val completable = presenter.service.getItem(item)
                        // The outcome is delivered on the main scheduler to PresenterTask and
                        // PresenterCallback, and the disposable is held in the presenter's
                        // disposables.
                        val disposable = CompletableExtensions.withScheduler(completable, completable, UiScheduler.main())
                            .execute(PresenterTask(0, presenter), PresenterCallback(0, presenter))
                        presenter.disposables.add(disposable)
                        // Returning true marks the save item as handled, and other item ids return
                        // false.
                        return true
                    }
                    return false
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.balance_alert_menu, menu)
                }
            }, viewLifecycleOwner, Lifecycle.State.STARTED)
        }
    }

    override fun showError(error: Throwable) {
        // The keyboard is hidden first. The service error code is both logged to analytics and
        // passed with error_default to build the localized snackbar message.
        ActivityUtils.hideKeyboard(requireActivity().currentFocus)
        val serviceError = ServiceError.create(error)
        Analytics.logError(error, "notifications-error",
            serviceError.errorCode, serviceError.errorDescription)
        SnackbarBuilder(view, 0).run {
            asError()
            message = ErrorMessages.getLocalizedError(faq.model.common.uitoolkit.R.string.error_default, requireContext(),
                serviceError.errorCode)
            show()
        }
    }

    override fun createPresenter() : BalanceAlertsPresenter {
        // The lazy is read at once, so the SettingsServiceProvider runs synchronously here, and
        // its value must be a ListRepository.
        val lazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SettingsServiceProvider(this))
        return BalanceAlertsPresenter(lazy.value as ListRepository)
    }

    override fun getCategory() = "/notifications/balance-alert-settings"

    override fun getText2(): CharSequence? = null

    override fun setUnderBalanceAlert(underBalance: String, lowBalanceEnabled: Boolean) {
        (binding ?: throw IllegalStateException()).run {
            balanceAlertUnderSwitch.setItemChecked(lowBalanceEnabled)
            val view = balanceAlertUnderInput
            if (lowBalanceEnabled) {
                // Samsung devices get the phone input type. Other devices get a key listener
                // limited to digits, '.', ',' and '-', so either decimal separator and a sign can
                // be typed.
                if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
                    view.setInputType(InputType.TYPE_CLASS_PHONE)
                } else {
                    val instance = DigitsKeyListener.getInstance("0123456789.,-")
                    view.input.setKeyListener(instance)
                }
                view.isVisible = true
                // Equal text is left alone. Otherwise the watcher is detached while the text is
                // replaced, so writing formatted text does not run onAmountChanged and overwrite
                // the stored amount.
                if (!view.isTextEqual(underBalance)) {
                    underBalanceWatcher?.let { view.removeTextWatcher(it) }
                    with(view) {
                        setText(underBalance)
                        underBalanceWatcher?.let { addTextWatcher(it) }
                    }
                }
            } else {
                // A disabled alert only hides its field. Its amount stays in the presenter and is
                // still sent on save.
                view.isVisible = false
            }
        }
    }

    override fun trackSave(tracking: String) {
        Analytics.trackInteraction(
            "notification-balance-alert-save",
            InteractionEvent.ComponentType.BUTTON,
            tracking)
    }

    override fun setOverBalanceAlert(overBalance: String, highBalanceEnabled: Boolean) {
        (binding ?: throw IllegalStateException()).run {
            // Mirrors setUnderBalanceAlert for the over switch, the over field and
            // overBalanceWatcher.
            balanceAlertOverSwitch.setItemChecked(highBalanceEnabled)
            val view = balanceAlertOverInput
            if (highBalanceEnabled) {
                if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
                    view.setInputType(InputType.TYPE_CLASS_PHONE)
                } else {
                    val instance = DigitsKeyListener.getInstance("0123456789.,-")
                    view.input.setKeyListener(instance)
                }
                view.isVisible = true
                if (!view.isTextEqual(overBalance)) {
                    overBalanceWatcher?.let { view.removeTextWatcher(it) }
                    with(view) {
                        setText(overBalance)
                        overBalanceWatcher?.let { addTextWatcher(it) }
                    }
                }
            } else {
                view.isVisible = false
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        // The loading flag is passed to the app bar view model as the first argument of
        // setBadgeCount.
        appBarViewModel.setBadgeCount(loading, false)
    }

    override fun getUrl() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.balance_alert_fragment, container, false).run {
            // i always holds the id checked last, so when any lookup fails, the exception below
            // names that view's resource.
            var i = R.id.balance_alert_over
            if ((ViewBindings.findChildViewById<View>(this, i) as LinearLayout?) != null)
            { i = R.id.balance_alert_over_input
                val overInput = ViewBindings.findChildViewById<NccInputField>(this, i)
                if (overInput != null)
                { i = R.id.balance_alert_over_switch
                    val overSwitch = ViewBindings.findChildViewById<NccSingleTextItem>(this, i)
                    if (overSwitch != null)
                    { i = R.id.balance_alert_under
                        if ((ViewBindings.findChildViewById<View>(this, i) as LinearLayout?) != null)
                        { i = R.id.balance_alert_under_input
                            val underInput = ViewBindings.findChildViewById<NccInputField>(this, i)
                            if (underInput != null)
                            { i = R.id.balance_alert_under_switch
                                val underSwitch = ViewBindings.findChildViewById<NccSingleTextItem>(this, i)
                                if (underSwitch != null) {
                                    // The binding is stored only once all five views are found.
                                    // The two LinearLayout containers are checked but not kept.
                                    binding = BalanceAlertBinding(
                                        this as ScrollView,
                                        overInput,
                                        overSwitch,
                                        underInput,
                                        underSwitch
                                    )
                                    return@run this
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view" + " with ID: " + resources.getResourceName(i)
            )
        }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view remains. Later calls to the
        // setters throw IllegalStateException.
        binding = null
        super.onDestroyView()
    }

    override fun navigateBack() {
        parentFragmentManager.popBackStack()
    }
}
