// Arm of app.listeners.DeferredCallback merged in by R8 from Material's SearchView internals (kind 0: the search
// field giving up focus and hiding the keyboard, through SearchView's minified private fields j, t and z), moved out
// verbatim because it compiles only inside that library; nothing builds kind 0.
package app.listeners;

import app.ui.insets.AccessibilityUtils;
import app.ui.insets.StatusBarController;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

final class DeferredCallbackLibraryArms {
    private DeferredCallbackLibraryArms() {
    }

    /** DeferredCallback kind 0, on its target. */
    static void run0(Object target) {
                SearchView searchView = (SearchView) target;
                View searchEditText = searchView.j;
                // Focus leaves the field before the keyboard is hidden; t takes it only when
                // non-null.
                searchEditText.clearFocus();
                if (searchView.t != null) {
                    searchView.t.requestFocus();
                }
                // A found controller hides the keyboard and ends the run; otherwise the input
                // manager is used.
                if (searchView.z) {
                    StatusBarController statusBarController = AccessibilityUtils.getController(searchEditText);
                    if (statusBarController != null) {
                        statusBarController.impl.hideKeyboard();
                        return;
                    }
                }
                InputMethodManager inputMethodManager = (InputMethodManager) searchEditText.getContext().getSystemService(InputMethodManager.class);
                // With no input manager, the keyboard is left as it is.
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    return;
                }
                return;
    }
}
