/*
 * Implements an AppCompat action mode that keeps its title, subtitle, custom view and
 * title-optional flag on an ActionBarContextView and forwards lifecycle and menu events to an
 * ActionMode.Callback. All fields are public and are set from outside. actionBarView and callback
 * must be set before most methods run, and context must be set before the resource-id setters run.
 * As a MenuBuilder.Callback, it receives item selections and menu mode changes from the menu and
 * passes them to the callback.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionBarActionMode extends ActionMode implements MenuBuilder.Callback {
    public ActionBarContextView actionBarView;
    public WeakReference<View> customViewRef;
    public Context context;
    public ActionMode.Callback callback;
    /**
     * Makes finish run onDestroyActionMode at most once; nothing in this class clears the flag
     * again.
     */
    public boolean finished;
    public MenuBuilder menu;

    @Override
    public void finish() {
        if (finished)
            return;
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        // The view is held weakly, so this can return null after the view has been collected, as
        // well as when no view was set.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on every call, from the context bar's context rather than from the
        // context field.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        // Runs the callback's prepare step again on the same menu instance, so item state is
        // refreshed in place.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // Setting a null view also drops the reference, so getCustomView then returns null.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void setSubtitle(int iconRes) {
        setSubtitle(context.getString(iconRes));
    }

    @Override
    public void setSubtitle(CharSequence text) {
        actionBarView.setSubtitle(text);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Prepare runs before the overflow menu is shown, so the menu is current when it opens.
        invalidate();
        // The menu presenter may be absent; showOverflowMenu then does nothing.
        this.actionBarView.showOverflowMenu();
    }

    @Override
    public void setTitle(int menuRes) {
        setTitle(context.getString(menuRes));
    }

    @Override
    public void setTitle(CharSequence subtitle) {
        actionBarView.setTitle(subtitle);
    }

    @Override
    public void setTitleOptionalHint(boolean visible) {
        // The base class keeps the hint first, and then the context bar gets the same value for
        // its own layout.
        super.setTitleOptionalHint(visible);
        actionBarView.setTitleOptional(visible);
    }
}
