package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.f_2;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.c_2;

import java.lang.ref.WeakReference;

public final class ActionBarActionMode extends TaggedDecoder implements f_2.a_2 {
    public ActionBarContextView actionBarView;
    public WeakReference<View> customViewRef;
    public Context context;
    public j.e_2.c_2 callback;
    public boolean finished;
    public f_2 menu;

    /**
     * Runs the callback at most once; later calls return early because finished stays true.
     */
    @Override
    public void resetTagState() {
        if (finished)
            return;
        finished = true;
        callback.a(this);
    }

    @Override
    public View getView() {
        // The custom view is held weakly, so this can return null after collection even if one was
        // set.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public f_2 getMenuHelper() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new ActionModeMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getTitleText() {
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getSubtitleText() {
        return actionBarView.getTitle();
    }

    @Override
    public void clearMenu() {
        callback.b(this, menu);
    }

    @Override
    public boolean isMenuShown() {
        return actionBarView.s;
    }

    @Override
    public void setView(View view) {
        actionBarView.setCustomView(view);
        // Passing null also drops the reference, so getView then returns null.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public boolean f(f_2 menu, MenuItem item) {
        return callback.a.b(this, item);
    }

    @Override
    public void setIconRes(int iconRes) {
        setTitleText(context.getString(iconRes));
    }

    @Override
    public void setTitleText(CharSequence text) {
        actionBarView.setSubtitle(text);
    }

    @Override
    public void h(f_2 menu) {
        clearMenu();
        // The presenter may be absent; n() is called only when one is set.
        c_2 presenter = this.actionBarView.d;
        if (presenter != null)
            presenter.n();
    }

    @Override
    public void setMenuRes(int menuRes) {
        setSubtitleText(context.getString(menuRes));
    }

    @Override
    public void setSubtitleText(CharSequence subtitle) {
        actionBarView.setTitle(subtitle);
    }

    @Override
    public void setMenuVisible(boolean visible) {
        // The inherited flag is updated before the context view so both reflect the same value.
        this.tagConsumed = visible;
        actionBarView.setTitleOptional(visible);
    }
}
