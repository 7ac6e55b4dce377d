/*
 * A dialog fragment that shows the warning content as a non-blocking banner at the top of the
 * screen. Creating the fragment sends one tracking event. The window is set up so the screen
 * behind stays usable, and the Compose button closes the fragment through dismiss.
 */
package app.button

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.compose.core.KoinScopes
import app.compose.view.composeView
import app.events.EventHost
import app.owner.BaseDialogFragment
import app.ui.util.EventUtils
import compose.theme.AppTheme

class BankCallWarningDialog : BaseDialogFragment() {
    private val eventHost: EventHost = KoinScopes.getKoinScope(this).get()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // With no dimming and with FLAG_NOT_TOUCH_MODAL set, touches outside the window reach
            // the views behind it instead of closing the dialog.
            setCanceledOnTouchOutside(false)
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
                setGravity(Gravity.TOP)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This also runs when the fragment is recreated, so one warning can send the event more
        // than once.
        EventUtils.sendEventWithDefaults(
            fragment = this,
            eventPath = "/call_from_examplebank"
        )
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            AppTheme(false) {
                BankCallWarningContent(::dismiss)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart has shown the dialog, which replaces the default dialog
        // width with full width while the height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
