package app.listeners;

import app.ui.insets.AccessibilityUtils;
import app.ui.insets.StatusBarController;

import telrarix.HomeBranchFragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

import app.coroutine.Job2;

import faq.model.common.uitoolkit.R;
import nb.features.microwebapps.view.CalvaFenFragment;

import org.webrtc.VideoFrame;

/**
 * Shared Runnable: kind chooses the action, and target must match that branch's cast.
 */
public final class DeferredCallback implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) this.target;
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
            case 1:
                Job2 job2 = (Job2) this.target;
                // A null job is a no-op, not an error.
                if (job2 != null) {
                    job2.cancel(null);
                    return;
                }
                return;
            case 2:
                int i = R.string.MeetingAdmin_NoPhoneApp;
                // Reports the no-phone-app message with no extra argument.
                HomeBranchFragment homeBranchFragment = (HomeBranchFragment) this.target;
                homeBranchFragment.reportError(i, null);
                return;
            case 3:
                CalvaFenFragment calvaFenFragment = (CalvaFenFragment) this.target;
                calvaFenFragment.webViewUtil.reportInsets(calvaFenFragment.webView, calvaFenFragment.insets);
                return;
            // Each run drops one reference to the buffer, so each task must match one reference
            // that is held.
            default:
                ((VideoFrame.I420Buffer) this.target).release();
        }
    }
}
