/*
 * Shows an AlertDialog built only from its arguments bundle and reports the outcome as a fragment
 * result. Every companion show method ends in the eleven-argument showDialog, which writes the
 * bundle keys that onCreateDialog reads back. The key names on both sides must stay in step.
 * sendResult posts a Bundle with one flag set to true, plus the callback data, under the request
 * key. onCancel uses it only when notify_cancel is set.
 */
package faq.model.common.uitoolkit

import androidx.fragment.app.Fragment
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.owner.BaseDialogFragment
import app.ui6.PositiveButtonHandler
import settings.notifications.NegativeButtonHandler
import settings.notifications.NeutralButtonHandler
import androidx.core.os.BundleCompat
class NbDialogFragment : BaseDialogFragment() {
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalArgumentException with "need args" when the fragment was created without
        // arguments, that is, not through showDialog.
        val args = requireNotNull(arguments) { "need args" }

        val dialogBuilder = AlertDialog.Builder(requireContext())
        // showDialog always writes "message", but the value may be null, and then the dialog shows
        // no message text.
        dialogBuilder.setMessage(args.getString("message"))
        // getInt returns 0 if the key is missing; showDialog always writes it.
        dialogBuilder.setPositiveButton(args.getInt("positive_button"), PositiveButtonHandler(this))
        // The key is tested for presence because getInt would return 0 for a missing title rather
        // than null.
        if (args["title"] != null) {
            dialogBuilder.setTitle(args.getInt("title"))
        }
        // This runs after the resource title, so a text title replaces it when both are present.
        if (args["title_string"] != null) {
            val title = args.getString("title_string")
            dialogBuilder.setTitle(title)
        }
        // The negative and neutral buttons appear only when showDialog stored their key. For
        // example, showOk passes null for both and gets a single OK button.
        if (args["negative_button"] != null) {
            val handler = NegativeButtonHandler(this, 1)
            dialogBuilder.setNegativeButton(args.getInt("negative_button"), handler)
        }
        if (args["neutral_button"] != null) {
            val handler = NeutralButtonHandler(1, this)
            dialogBuilder.setNeutralButton(args.getInt("neutral_button"), handler)
        }

        return dialogBuilder.create()
    }

    /**
     * A cancel happens through back or an outside tap while isCancelable is true. It is reported
     * only when notify_cancel was stored as true, and the false default keeps it silent.
     */
    override fun onCancel(dialog: DialogInterface) {
        val shouldNotify = arguments?.getBoolean("notify_cancel") ?: false
        if (shouldNotify) {
            sendResult("dialog_canceled")
        }
    }

    /**
     * For example, sendResult("dialog_ok") posts {dialog_ok=true, dialog_callback_data=<stored
     * Parcelable or null>} under the stored request key. Listeners tell the outcomes apart by
     * which boolean key is present.
     */
    fun sendResult(name: String) {
        val result = Bundle()
        result.putBoolean(name, true)

        // The callback data is read back as a plain Parcelable, so a Bundle or Intent given as
        // callback data comes back with the same type.
        val callbackData = arguments?.let { BundleCompat.getParcelable(it, "dialog_callback_data", Parcelable::class.java) }
        result.putParcelable("dialog_callback_data", callbackData)

        // A null requestKey is stored as null, and getString then returns null, so the result goes
        // out under "NbDialog".
        val key = arguments?.getString("request_key") ?: "NbDialog"
        parentFragmentManager.setFragmentResult(key, result)
    }

    class ActionCallbacks(
        val identifier: String,
        val okCallback: () -> Unit,
        val cancelCallback: () -> Unit,
        val neutralCallback: () -> Unit
    )

    /**
     * The show paths, reachable as NbDialogFragment.showMessage(...) and as
     * NbDialogFragment.DialogLauncher.showMessage(...). A null requestKey delivers the result
     * under "NbDialog" (see sendResult).
     */
    companion object DialogLauncher {
        /** The result key set to true when the positive button was tapped. */
        const val KEY_POSITIVE = "dialog_ok"

        /** The result key of the callback data given when the dialog was shown. */
        const val KEY_IDENTIFIER = "dialog_callback_data"

        /** Show a standard modal simple dialog. */
        @JvmStatic
        fun showMessage(
            fragment: Fragment,
            @StringRes title: Int?,
            @StringRes message: Int,
            @StringRes positiveText: Int,
            @StringRes negativeText: Int,
            requestKey: String? = "NbDialog",
            callbackData: Parcelable? = null,
            cancelable: Boolean = true,
            notifyCancel: Boolean = false,
            @StringRes neutralText: Int? = null
        ) {
            // requireContext throws IllegalStateException if the fragment is not attached. No text
            // title is passed, so only the resource title can show.
            showDialog(
                fragment,
                title,
                null,
                fragment.requireContext().getString(message),
                positiveText,
                negativeText,
                neutralText,
                requestKey,
                callbackData,
                cancelable,
                notifyCancel
            )
        }

        @JvmStatic
        fun showAttachmentChooser(
            fragment: Fragment,
            @StringRes title: Int?,
            message: String,
            @StringRes positiveText: Int,
            @StringRes negativeText: Int,
            requestKey: String? = "NbDialog",
            callbackData: Intent? = null
        ) {
            // The Intent travels as callback data and comes back in the result under
            // KEY_IDENTIFIER. The dialog stays cancelable, cancels are not reported and there is
            // no neutral button.
            showDialog(
                fragment,
                title,
                null,
                message,
                positiveText,
                negativeText,
                null,
                requestKey,
                callbackData,
                true,
                false
            )
        }

        /** Show a message with an OK button */
        @JvmStatic
        fun showOk(fragment: Fragment, @StringRes title: Int?, @StringRes message: Int) {
            // A single G_Ok button; the result key is always "NbDialog", and a cancel is never
            // reported.
            showDialog(
                fragment,
                title,
                null,
                fragment.requireContext().getString(message),
                R.string.G_Ok,
                null,
                null,
                "NbDialog",
                null,
                true,
                false
            )
        }

        /** Show a dialog with a text title and optional callback data. */
        @JvmStatic
        fun showWithExtras(
            fragment: Fragment,
            titleString: String?,
            message: String,
            @StringRes positiveText: Int,
            @StringRes negativeText: Int,
            requestKey: String? = "NbDialog",
            bundle: Bundle? = null,
            cancelable: Boolean = true,
        ) {
            // Only a text title is possible here. The Bundle is stored as the callback data and
            // returned in the result as a Parcelable.
            showDialog(
                fragment,
                null,
                titleString,
                message,
                positiveText,
                negativeText,
                null,
                requestKey,
                bundle,
                cancelable,
                false
            )
        }

        /** The same dialog as [showMessage]. */
        @JvmStatic
        fun show(
            fragment: Fragment,
            @StringRes title: Int?,
            @StringRes message: Int,
            @StringRes positiveText: Int,
            @StringRes negativeText: Int,
            requestKey: String? = "NbDialog",
            callbackData: Parcelable? = null,
            cancelable: Boolean = true,
            notifyCancel: Boolean = false,
            @StringRes neutralText: Int? = null
        ) {
            // Passes every argument, defaults included, straight to showMessage.
            showMessage(
                fragment, title, message, positiveText, negativeText, requestKey, callbackData,
                cancelable, notifyCancel, neutralText
            )
        }

        /** Show a dialog whose message is already a text; a null message shows none. */
        @JvmStatic
        fun show(
            fragment: Fragment,
            @StringRes title: Int?,
            message: String?,
            @StringRes positiveText: Int,
            @StringRes negativeText: Int,
            requestKey: String? = "NbDialog",
            callbackData: Parcelable? = null,
            cancelable: Boolean = true
        ) {
            // Unlike the Int overload, the message is passed as given, so null leaves the message
            // out.
            showDialog(
                fragment,
                title,
                null,
                message,
                positiveText,
                negativeText,
                null,
                requestKey,
                callbackData,
                cancelable,
                false
            )
        }

        /** Show a dialog with a message resource, callback data and an optional neutral button. */
        @JvmStatic
        fun showDialog(
            fragment: Fragment,
            @StringRes title: Int?,
            @StringRes message: Int,
            @StringRes positiveText: Int,
            @StringRes negativeText: Int,
            requestKey: String?,
            callbackData: Parcelable?,
            cancelable: Boolean,
            @StringRes neutralText: Int?
        ) {
            // notifyCancel is fixed to false, so this overload never reports a cancel.
            showMessage(
                fragment, title, message, positiveText, negativeText, requestKey, callbackData,
                cancelable, false, neutralText
            )
        }

        /**
         * Every show path ends here. title and titleString may both be set, and then the text
         * title wins in onCreateDialog.
         */
        @JvmStatic
        fun showDialog(
            fragment: Fragment,
            title: Int?,
            titleString: String?,
            message: String?,
            positiveText: Int,
            negativeText: Int?,
            neutralText: Int?,
            requestKey: String?,
            bundle: Parcelable?,
            cancelable: Boolean,
            notifyCancel: Boolean
        ) {
            // Each call creates and shows a new dialog instance; an earlier one is not reused.
            val dialog = NbDialogFragment()
            dialog.arguments = Bundle().apply {
                putString("request_key", requestKey)
                // Optional values are written only when non-null, so onCreateDialog can treat a
                // key's presence as "set".
                if (title != null) {
                    putInt("title", title)
                }
                if (titleString != null) {
                    putString("title_string", titleString)
                }
                putString("message", message)
                putInt("positive_button", positiveText)
                if (negativeText != null) {
                    putInt("negative_button", negativeText)
                }
                if (neutralText != null) {
                    putInt("neutral_button", neutralText)
                }
                // Written even when null, so onCreateDialog always finds the key, and sendResult
                // then puts a null callback back into the result.
                putParcelable("dialog_callback_data", bundle)
                putBoolean("notify_cancel", notifyCancel)
            }
            // With cancelable false, back and outside taps do not dismiss the dialog, so onCancel
            // and its cancel result cannot happen.
            dialog.isCancelable = cancelable
            // The dialog is added to the caller's parent FragmentManager, and sendResult posts to
            // the dialog's own parent manager, which is that same manager. The result listener
            // must be registered there.
            dialog.show(fragment.parentFragmentManager, "NbDialog")
        }
    }
}

/** The show paths under the name some callers import. */
typealias DialogLauncher = NbDialogFragment.DialogLauncher
