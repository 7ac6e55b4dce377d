/*
 * Checks that a feedback row view holds both thumb checkboxes and wraps it as a ViewBinding, typed
 * as a LinearLayout. A missing child fails the bind with an exception.
 */
package ui.textchat.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.textchat.R;

public final class FeedbackCheckboxBinding implements ViewBinding {
   public final LinearLayout root;

   public FeedbackCheckboxBinding(LinearLayout root) {
      this.root = root;
   }

   public static FeedbackCheckboxBinding bind(View view) {
      // id always holds the last ID looked up. So when thumb_down exists but thumb_up does not,
      // the thrown message names checkbox_thumb_up.
      int id = R.id.checkbox_thumb_down;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
      if (checkBox != null) {
         id = R.id.checkbox_thumb_up;
         checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
         if (checkBox != null) {
            // The checkboxes are only checked, not kept. The root view is cast to LinearLayout,
            // and the cast throws ClassCastException for any other type.
            return new FeedbackCheckboxBinding((LinearLayout) view);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
