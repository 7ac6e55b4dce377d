// Arm 2 of app.navigation.ActionClickListener.onClick, merged in by R8 from Material's password-toggle end-icon
// delegate (J6.v_2: show/hide the password, keeping the cursor), moved out verbatim because it compiles only inside
// that library. No app code builds an ActionClickListener of id 2.
package app.navigation

import android.text.method.PasswordTransformationMethod

object ActionClickListenerLibraryArms {
  fun onClick(id: Int, target: Any) {
    when (id) {
      2 -> {
        val delegate = target as J6.v_2
        val editText = delegate.f
        if (editText != null) {
          // Read before the transformation is swapped so the cursor can be put back. A value of -1
          // means no selection, and then it is left alone.
          val selectionEnd = editText.getSelectionEnd()
          if (delegate.f?.getTransformationMethod() is PasswordTransformationMethod) {
            delegate.f?.setTransformationMethod(null)
          } else {
            delegate.f?.setTransformationMethod(PasswordTransformationMethod.getInstance())
          }
          if (selectionEnd >= 0) {
            delegate.f?.setSelection(selectionEnd)
          }
          delegate.q()
        }
      }
    }
  }
}
