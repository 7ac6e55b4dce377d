/*
 * Base dialog fragment that hosts the confirmation screen full-screen and resists casual
 * dismissal. Touches outside the dialog are ignored, and back presses go through
 * BlockingKeyListener. Subclasses supply only the slot builder and may override goToSettings,
 * which the screen's action button calls. The default action dispatches an event through the
 * injected EventDispatcher and then dismisses.
 */
package app.dradario

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.compose.content
import app.events.EventDispatcher
import com.cydalia.ncc.R as NccR
import compose.theme.AppTheme
import org.koin.android.ext.android.get

abstract class BlockingDialogFragment : DialogFragment() {

  private val dismissHandler: EventDispatcher = get()

  /**
   * Returns the builder that fills the slots of the confirmation screen.
   */
  abstract fun getContent(): ContentSlots.() -> Unit

  open fun goToSettings() {
    dismissHandler.dispatchEvent()
    dismiss()
  }

  final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      setCanceledOnTouchOutside(false)
      setOnKeyListener(BlockingKeyListener())
      // With decor fitting turned off, the content is laid out behind the system bars.
      window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle has to run before the dialog is created, so it is called here rather than in
    // onCreateDialog.
    setStyle(STYLE_NO_FRAME, NccR.style.NccFullScreenConfirmationDialogTheme)
  }

  private fun provideDradaRioContent(): @Composable () -> Unit {
    return {
      AppTheme(false) {
        ConfirmationScreen(Modifier, getContent(), ::goToSettings)
      }
    }
  }

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return content(provideDradaRioContent())
  }
}
