package app.listeners;

import app.common.StateController;
import app.concurrent.TaskExecutor;
import app.ui.insets.AccessibilityUtils;
import app.ui.insets.StatusBarController;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import com.google.android.material.search.SearchView;
import com.cydalia.ncc.NccInputField;

/**
 * One Runnable for several jobs: kind picks the branch, and target must have the type that branch
 * casts to.
 */
public final class ScheduledTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScheduledTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) this.target;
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
            case 1:
                NccInputField nccInputField = (NccInputField) this.target;
                // Sends the same focus event type without requesting focus first.
                nccInputField.getInput().sendAccessibilityEvent(8);
                return;
            case 2:
                int i = ComponentActivity.t;
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 3:
                final TaskExecutor versionInfo = new TaskExecutor(0);
                final androidx.profileinstaller.c_2.c_3 executor = androidx.profileinstaller.c_2.a;
                androidx.profileinstaller.c_2.b((Context)this.target, versionInfo, executor, false);
                return;
            // Any kind outside 0 to 3 lands here and expects a StateController as target.
            default:
                StateController builder = (StateController) this.target;
                builder.update(true);
        }
    }
}
