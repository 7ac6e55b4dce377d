/*
 * Runs one action on owner, chosen by kind. It finishes an Activity, dismisses a dialog, scrolls a
 * chat to its last message, handles back navigation in a CalvaFenFragment, or invokes an
 * ActionRunner. Any other kind sets up a payment form's content. owner's type must match the kind,
 * or the cast throws ClassCastException.
 */
package app.dispatch3

import android.app.Activity
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.ui.callbacks.ActionRunner
import com.cydalia.ncc.NccFullScreenIconDialog
import app.ui6.FragmentType
import nb.features.microwebapps.CalvaFenActivity
import nb.features.microwebapps.view.CalvaFenFragment
import app.form.input.AbstractPaymentFormFragment
import app.chat3.TextChatFragment

class TaskRunnable(@JvmField val kind: Int, @JvmField val owner: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (owner as Activity).finish()
            2 -> (owner as NccFullScreenIconDialog).dismiss()
            4 -> {
                val fragment = owner as TextChatFragment
                // Scrolls only for a non-empty list, since an empty one would give position -1;
                // with 5 items it scrolls to position 4.
                if (fragment.adapter.items.size > 0) {
                    val binding = fragment.binding
                    // binding may be null when the fragment's view is gone, and the scroll is then
                    // skipped.
                    if (binding != null) {
                        binding.recyclerView.smoothScrollToPosition(fragment.adapter.items.size - 1)
                    }
                }
            }
            6 -> {
                // Back navigation: log out, close the screen or pop the back stack
                val fragment = owner as CalvaFenFragment
                // Nothing happens without a webView or when isAdded is false.
                if (null == fragment.webView) {} else if (fragment.isAdded) {
                    // The argument is read as a string; parseBoolean accepts "true" in any letter
                    // case, and a missing argument defaults to "false".
                    if (java.lang.Boolean.parseBoolean(fragment.requireArguments().getString("logout", "false"))) {
                        val sessionPresenter = fragment.getPresenter()
                        val reason = LogoutReason.USER
                        // Logout takes precedence over both finishing the activity and popping the
                        // back stack.
                        sessionPresenter.logout(LogoutMethod.USER_BACK_BUTTON, reason)
                    } else if (fragment.shouldFinishOnBack()) {
                        val activity = fragment.activity
                        if (activity != null) {
                            activity.finish()
                        }
                    } else {
                        var backStackCount: Int
                        // parentFragmentManager throws IllegalStateException when the fragment has
                        // no manager, and that case counts as an empty back stack.
                        backStackCount = try {
                            fragment.parentFragmentManager.backStackEntryCount
                        } catch (e: IllegalStateException) {
                            0
                        }
                        // Pops only while state is not yet saved; otherwise, or with an empty
                        // stack, the activity checks below decide.
                        if (backStackCount > 0 && !fragment.isStateSaved) {
                            fragment.parentFragmentManager.popBackStack()
                        } else if (fragment.activity is CalvaFenActivity) {
                            val activity = fragment.activity
                            if (activity != null) {
                                activity.finish()
                            }
                        } else {
                            val activity = fragment.activity
                            // Outside CalvaFenActivity, only the main fragment activity is
                            // finished. Any other host stays open.
                            if (null == activity || activity.javaClass != FragmentType.MAIN_FRAGMENT_ACTIVITY.getActivityClass()) {
                            } else {
                                fragment.activity?.finish()
                            }
                        }
                    }
                }
            }
            // Every kind not listed, such as 1, 3 or 5, reaches the payment-form branch below.
            7 -> (owner as ActionRunner).invoke()
            else -> (owner as AbstractPaymentFormFragment).setUpContent()
        }
    }
}
