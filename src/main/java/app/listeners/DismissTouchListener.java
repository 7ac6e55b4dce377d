package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class DismissTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public DismissTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Calls f() when g() holds but returns false, so the touch still goes on to normal handling.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = SearchView.D;
        if (searchView.g()) {
            searchView.f();
        }
        return false;
    }
}
