package app.session

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import app.owner.BaseDialogFragment
import androidx.appcompat.app.AlertDialog
import faq.model.common.uitoolkit.R

class SessionTimeoutDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.AppTheme)
            .apply {
                // Not cancelable, so back press and outside taps leave it open; only the positive
                // button's listener can close it. The fragment's own flag too, since DialogFragment
                // sets it on the dialog it shows.
                setCancelable(false)
                isCancelable = false
            }.setTitle(R.string.web_session_timeout_warning_title)
            .setPositiveButton(
                R.string.web_session_timeout_warning_button,
                FinishOnClickListener(this@SessionTimeoutDialog))

        val dialog = builder.create()

        dialog.run {
            // Hides the window's own title area so only the builder's title shows.
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            window?.run {
                attributes.run {
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                }

                setGravity(Gravity.CENTER)
                // FLAG_DIM_BEHIND makes setDimAmount take effect; 0.3 darkens the content behind
                // to 30 percent, where 1.0 would be opaque.
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setDimAmount(0.3f)
            }
        }

        return dialog
    }
}
