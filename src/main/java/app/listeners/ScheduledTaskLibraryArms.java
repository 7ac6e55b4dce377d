// Arms of app.listeners.ScheduledTask merged in by R8 from library internals, moved out verbatim because they compile
// only inside those libraries: kind 0 (Material's SearchView focusing its field and showing the keyboard, through its
// minified private fields j and z) and kind 2 (androidx.activity's ComponentActivity invalidating its menu, with the
// minified static t). Nothing builds kind 0 or 2.
package app.listeners;

import app.ui.insets.AccessibilityUtils;
import app.ui.insets.StatusBarController;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import com.google.android.material.search.SearchView;

final class ScheduledTaskLibraryArms {
    private ScheduledTaskLibraryArms() {
    }

    /** ScheduledTask kind 0, on its target. */
    static void run0(Object target) {
                SearchView searchView = (SearchView) target;
                View editText = searchView.j;
                // Focus is announced only when the focus request actually succeeded.
                if (editText.requestFocus()) {
                    // 8 = AccessibilityEvent.TYPE_VIEW_FOCUSED
                    editText.sendAccessibilityEvent(8);
                }
                // When a controller is found it shows the keyboard and returns, skipping the
                // input-manager fallback.
                if (searchView.z) {
                    StatusBarController statusBarController = AccessibilityUtils.getController(editText);
                    if (statusBarController != null) {
                        statusBarController.impl.showKeyboard();
                        return;
                    }
                }

                // Fallback, used when z is false or no controller was found.
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(InputMethodManager.class);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                return;
    }

    /** ScheduledTask kind 2, on its target. */
    static void run2(Object target) {
                int i = ComponentActivity.t;
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
    }
}
