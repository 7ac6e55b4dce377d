/*
 * Handles several clicks, each chosen by the id given at construction: the notification permission
 * switch on the settings screen, an advisor list reload, the direct debit info dialog and plain
 * click actions. The target is cast to the type its branch expects, so the id and target must
 * agree.
 */
package app.navigation

import android.os.Build
import android.view.View
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.Tracker
import app.common.bus.RxBus
import app.directdebit4.AddAgreementFragment
import app.dispatch.ActionHandler
import app.directdebit4.DirectDebitInfoFragment
import telrarix.AdvisorSelectionFragment
import app.meeting.booking2.AdvisorListPresenter
import app.finance.ui.NotificationPermissionCheck
import app.permissions2.PermissionRequester
import app.ui.util.hideKeyboard
import app.ui.util.logEvent
import nb.features.notification.view.NotificationsSettingsFragment
import settings.notifications.NotificationSettingsDialog
import org.koin.java.KoinJavaComponent
import io.reactivex.rxjava3.internal.functions.Functions

class SettingsClickListener(
    val id: Int,
    val target: Any
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (id) {
      0 -> {
        val fragment = target as NotificationsSettingsFragment
        // On Android 13 and later, when the platform says no rationale is needed (never asked, or
        // denied for good), the runtime POST_NOTIFICATIONS request is made and the branch ends.
        // Older versions, and the case where a rationale is due, fall through to the legacy dialog
        // route.
        if (Build.VERSION.SDK_INT >= 33 &&
            !fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
          val activity = fragment.requireActivity()
          val rxBus = KoinJavaComponent.get<RxBus>(RxBus::class.java)
          val applicationContext = activity.getApplicationContext()
          val request = PermissionRequester.requestPermissions(activity, "android.permission.POST_NOTIFICATIONS")
          val permissionCheck = NotificationPermissionCheck(applicationContext, rxBus)
          // Re-checks the notification state once the permission request completes; an error
          // ends the request as a completion. The answer is tracked as allowed or declined.
          request.doOnComplete(permissionCheck)
              .onErrorComplete()
              .subscribe(NotificationPermissionListener(fragment), K8.a_2.e, Functions.EMPTY_ACTION)
          return
        }
        // One result listener is registered per dialog button key before the dialog is shown.
        // Registering again under the same key replaces the earlier listener, so repeated clicks
        // leave one listener per key.
        fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_ON_POSITIVE_BUTTON",
            fragment, SettingsResultListener())
        fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_ON_NEGATIVE_BUTTON",
            fragment, SettingsResultListener2())
        fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_ON_CANCEL",
            fragment, ActionHandler(2, fragment))
        NotificationSettingsDialog().show(fragment.getParentFragmentManager(),
            "NotificationPermissionLegacyDialog")
        // Logged only on the legacy dialog route, not after the runtime request.
        fragment.logEvent("/notifications/settings/disabled-from-android")
      }
      1 -> {
        @Suppress("UNCHECKED_CAST")
        val onClick = target as (View) -> Any?
        onClick(v)
      }
      2 -> {
        val fragment = target as AdvisorSelectionFragment
        // The progress bar is hidden before the reload. loadAdvisors receives null first, then the
        // presenter's current selected advisor, location and home branch, so the selection is
        // kept.
        fragment.progressBar.setVisibility(View.GONE)
        val presenter =
          fragment.presenter as AdvisorListPresenter
        presenter.loadAdvisors(null,
            presenter.selectedAdvisor, presenter.location,
            presenter.homeBranch)
      }
      3 -> {
        hideKeyboard(v)
        Tracker.trackInteraction("add-agreement-info",
            ComponentType.BUTTON, null)
        val fragment = target as AddAgreementFragment
        // The info dialog is shown on the activity's fragment manager, not the fragment's own or
        // its parent's.
        DirectDebitInfoFragment().show(fragment.requireActivity().getSupportFragmentManager(),
            "dialog")
      }
      // Any other kind: target is a no-argument click action (the insights "show all" click),
      // invoked as kind 1 invokes its (View) -> Any? action.
      else -> (target as () -> Any?).invoke()
    }
  }
}
