package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.search.SearchView;

public final class DismissTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public DismissTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Clears focus and hides the keyboard when the window's soft input mode is adjust-nothing, but
     * returns false, so the touch still goes on to normal handling.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (isAdjustNothingSoftInputMode(searchView)) {
            searchView.clearFocusAndHideKeyboard();
        }
        return false;
    }

    /** The search view's own check, which it keeps package-private: its activity window's mode. */
    private static boolean isAdjustNothingSoftInputMode(SearchView searchView) {
        Context context = searchView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Window window = context instanceof Activity ? ((Activity) context).getWindow() : null;
        return window != null
                && window.getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }
}
