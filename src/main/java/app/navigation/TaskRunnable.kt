/*
 * Runs one of several UI actions, picked by kind, on a target that is cast to the type that kind
 * expects. Kind 3 holds most of the logic: the back-button handling for a web app fragment. It
 * first checks the logout argument, then the standalone flag, then the parent back stack, then the
 * web view history, and last whether to ask for logout or close the hosting activity. A target of
 * the wrong type for the kind throws ClassCastException.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import app.actions.LambdaDispatcher
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.call.ConferenceClient
import app.filters.MessageListView
import app.meeting.ui.OnlineMeetingFragment
import app.notifications.settings.NotificationsSettingsPresenter
import app.ui5.LogoutConfirmDialog
import app.ui6.FragmentType
import app.work.WorkScheduler
import jalnevik.validation.AttachmentPresenter
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.CalvaFenActivity
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.notification.view.NotificationsSettingsFragment
import session.MeetingSession
import java.util.UUID

class TaskRunnable(val kind: Int, val target: Any) : Runnable {

    /**
     * The id and name are not stored. This constructor only builds a kind-1 task for the client.
     */
    constructor(client: ConferenceClient, id: UUID, name: String) : this(1, client)

    override fun run() {
        when (kind) {
            0 -> ((target as NotificationsSettingsFragment).presenter as NotificationsSettingsPresenter).reloadIfPermitted()
            1 -> {
                val listener = (target as ConferenceClient).listener
                // With no listener set, the task does nothing.
                if (listener != null) {
                    val service = listener.outer
                    // The end reason is set before endMeeting() so the screen is told the meeting
                    // ended because the user was forced out.
                    service.endReason = MeetingSession.EndReason.FORCED_OUT
                    service.endMeeting()
                }
            }
            2 -> {
                // Both calls go to the presenter's view cast to MessageListView, the unread count
                // first and then the confirmation.
                val presenter = target as AttachmentPresenter
                (presenter.view as MessageListView).showUnreadCount(R.string.MyMessages_EstateMatters_Field_Empty_Error_Text)
                (presenter.view as MessageListView).showConfirmation()
            }
            3 -> {
                val fragment = target as CalvaFenFragment
                // If the web view is gone or the fragment is no longer added, the task does
                // nothing.
                if (fragment.webView != null && fragment.isAdded) {
                    // toBoolean is true only for "true" in any case. A missing argument defaults
                    // to "false", and any other text counts as false.
                    if (fragment.requireArguments().getString("logout", "false").toBoolean()) {
                        // While a logout is in progress, back is ignored.
                        if (!fragment.getPresenter().isLogoutInProgress()) {
                            // Web history is used up first, so logout only happens on the first
                            // page.
                            if (fragment.requireWebView().canGoBack()) {
                                fragment.requireWebView().goBack()
                            } else {
                                fragment.getPresenter().logout(LogoutMethod.USER_BACK_BUTTON, LogoutReason.USER)
                            }
                        }
                    } else if (fragment.isStandalone()) {
                        fragment.activity?.finish()
                    } else {
                        // Fails when the fragment is not attached to a fragment manager
                        var hasBackStack = false
                        try {
                            if (fragment.parentFragmentManager.backStackEntryCount > 0) {
                                hasBackStack = true
                            }
                        } catch (e: IllegalStateException) {
                        }
                        // If parentFragmentManager threw, hasBackStack stays false and control
                        // goes to the shouldFinishOnBack branch.
                        if (hasBackStack) {
                            // With reverse_pop_back_stack set, the web view steps back first. The
                            // fragment is only popped once the web view has no history left.
                            if (fragment.requireArguments().getString("reverse_pop_back_stack", "false").toBoolean()) {
                                val webView = fragment.webView
                                if (webView != null && webView.canGoBack()) {
                                    fragment.webView?.goBack()
                                    return
                                }
                            }
                            // Popping after the state is saved would throw, so in that case the
                            // back press does nothing.
                            if (!fragment.isStateSaved) {
                                fragment.parentFragmentManager.popBackStack()
                            }
                        } else if (fragment.shouldFinishOnBack()) {
                            fragment.activity?.finish()
                        } else {
                            val webView = fragment.webView
                            if (webView != null && webView.canGoBack()) {
                                fragment.webView?.goBack()
                            } else {
                                // A missing baseurl argument gives null, which matches only a null
                                // currentUrl.
                                if (fragment.currentUrl == fragment.requireArguments().getString("baseurl")) {
                                    val webapp = fragment.requireArguments().getString("webapp", "")
                                    // The default "" never starts with "services", so a missing
                                    // webapp argument skips the prompt.
                                    if (webapp.startsWith("services")) {
                                        // Back on the start page of the services web app asks to log out
                                        val activity = fragment.requireActivity()
                                        val logoutMethod = LogoutMethod.USER_BACK_BUTTON
                                        // The method returns whether or not the dialog was shown,
                                        // so the activity is not finished here.
                                        if (!activity.supportFragmentManager.isStateSaved) {
                                            val dialog = LogoutConfirmDialog()
                                            val bundle = Bundle()
                                            bundle.putSerializable("logoutMethod", logoutMethod)
                                            dialog.arguments = bundle
                                            dialog.show(activity.supportFragmentManager, "LogoutPrompt")
                                        }
                                        return
                                    }
                                }
                                // Only a CalvaFenActivity or the activity class of the main
                                // fragment type is finished. Any other host, or no activity, is
                                // left open.
                                if (fragment.activity !is CalvaFenActivity) {
                                    val activity = fragment.activity
                                    if (activity == null ||
                                        activity.javaClass != FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass()
                                    ) {
                                        return
                                    }
                                }
                                fragment.activity?.finish()
                            }
                        }
                    }
                }
            }
            // INVISIBLE hides the container but keeps its layout space, unlike GONE.
            4 -> (target as OnlineMeetingFragment).backButtonContainer?.visibility = View.INVISIBLE
            5 -> (target as LambdaDispatcher).invoke()
            else -> (target as WorkScheduler.Task).worker.start()
        }
    }

}
