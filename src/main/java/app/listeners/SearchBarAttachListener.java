/*
 * Ties a listener to the view's window attachment. On attach, it wraps the search bar's J0 in a
 * TouchExplorationListenerWrapper and adds it to I0's touch-exploration listeners; on detach, it
 * removes one.
 */
package app.listeners;

import android.view.View;

import app.ui.accessibility.TouchExplorationListenerWrapper;

import com.google.android.material.search.SearchBar;

public final class SearchBarAttachListener implements View.OnAttachStateChangeListener {
    public final SearchBar searchBar;

    public SearchBarAttachListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        TouchExplorationListenerWrapper listener = new TouchExplorationListenerWrapper(this.searchBar.J0);
        this.searchBar.I0.addTouchExplorationStateChangeListener(listener);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // A new wrapper is removed, not the one that was added, so removal only matches if
        // wrappers around the same J0 compare equal.
        TouchExplorationListenerWrapper listener = new TouchExplorationListenerWrapper(this.searchBar.J0);
        this.searchBar.I0.removeTouchExplorationStateChangeListener(listener);
    }
}
