/*
 * Handles editor actions for the list fragment's input field by closing the soft keyboard when the
 * user submits.
 */
package app.actions;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.util.ActivityUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final ListFragment<?> presenter;

   public EditorActionListener(ListFragment<?> presenter) {
      this.presenter = presenter;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled;
      // Unspecified action or "done" hides the keyboard
      if (actionId == 0 || actionId == 6) {
         // The keyboard is closed from the presenter's input field, not from the view passed in.
         ActivityUtils.hideKeyboard(this.presenter.inputField);
         handled = true;
      } else {
         // Returning false leaves every other action to the text view's default handling.
         handled = false;
      }

      return handled;
   }
}
