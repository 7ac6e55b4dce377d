/*
 * Shows an icon and a text from arguments in a centered alert dialog that closes itself 2000 ms
 * after show. The content is inflated and bound by hand, and it fails fast with the resource name
 * of a missing view. The showing state is saved, so a dialog recreated while visible schedules its
 * own 2000 ms close. Each dismissal posts an empty fragment result under a request key taken from
 * the arguments, or under a default key.
 */
package com.cydalia.ncc

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import databinding.NccFullScreenConfirmationBinding

/**
 * Full screen dialog with icon and text.
 */
class NccFullScreenIconDialog : DialogFragment() {

    /**
     * Holds the views bound in onCreateDialog, where it is set and then read right away.
     */
    private var binding: NccFullScreenConfirmationBinding? = null

    override fun onDestroyView() {
        // The dialog has no fragment view (onCreateDialog builds its content); the fragment manager requires this call
        // whether or not a view was created.
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.ncc_full_screen_confirmation, null, false)

        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.confirmation_icon)
        val text = ViewBindings.findChildViewById<TextView>(view, R.id.confirmation_text)

        // Throws with the resource name of the missing view, checking the icon before the text.
        if (icon == null || text == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(if (icon == null) R.id.confirmation_icon else R.id.confirmation_text))
        }

        val ll = view as LinearLayout
        binding = NccFullScreenConfirmationBinding(ll, icon, text)

        val builder = AlertDialog.Builder(requireActivity())
            .setView(ll)

        // "dialog_icon" defaults to 0 when the key is absent, while a missing "dialog_text"
        // throws.
        val iconArg = (arguments ?: throw RuntimeException("No icon argument")).getInt("dialog_icon")
        val b = binding!!
        val textArg = (arguments ?: throw RuntimeException("No arguments")).getString("dialog_text")
        if (textArg == null) {
            throw RuntimeException("No arguments")
        }

        b.confirmationText.text = textArg
        b.confirmationIcon.setImageResource(iconArg)

        val alertDialog = builder.create()

        val window = alertDialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER_VERTICAL)
            window.setWindowAnimations(R.style.NccFullscreenConfirmationAnimation)
        }

        return (alertDialog).also {
            // Only a dialog restored while it was showing reschedules the timed close; the isAdded
            // check skips the dismissal if the fragment has been removed by then.
            if (savedInstanceState != null && savedInstanceState.getBoolean("dialog_showing", false)) {
                Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) dismissAllowingStateLoss() }, 2000)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Every shown dialog closes itself 2000 ms later, also when the page that showed it has been left by then.
        Handler(Looper.getMainLooper()).postDelayed({ dismissAllowingStateLoss() }, 2000)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Recorded only while a dialog exists; onCreateDialog reads the value back when the dialog
        // is recreated.
        dialog?.let { dialog ->
            outState.putBoolean("dialog_showing", dialog.isShowing)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val dialogArgs = arguments
        // Falls back to "nccFullScreenConfirmation" when there are no arguments or no request key
        // was given.
        val requestKey = dialogArgs?.getString("confirmation_dialog_request_key", null) ?: "nccFullScreenConfirmation"

        // Notify the parent that the dialog was dismissed.
        parentFragmentManager.setFragmentResult(requestKey, Bundle())
    }
}
