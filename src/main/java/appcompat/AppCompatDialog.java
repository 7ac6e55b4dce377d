/*
 * Dialog whose work is routed through a lazily created AppCompatDelegateImpl: content views,
 * titles, menus, view lookups and lifecycle steps are forwarded to it, and the Dialog versions are
 * still called where needed. The constructor fixes the theme, with a zero id standing for the
 * current theme's dialogTheme attribute, and then runs postCreate on the delegate. Each
 * setContentView variant registers the dialog on the window's decor view first, and dismiss
 * destroys the delegate after the dialog is gone.
 */
package appcompat;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R_2;
import androidx.lifecycle.j0_2;

public class AppCompatDialog extends e.k implements AppCompatCallback {
    /**
     * Null until getDelegate first runs.
     */
    public AppCompatDelegateImpl delegate;
    /**
     * Bridge that dispatchKeyEvent uses to reach the superclass key handling.
     */
    public final DelegateAdapter adapter = new DelegateAdapter(this);

    /**
     * A zero theme id is resolved twice: once for the superclass through resolveThemeResId, and
     * again here so that the delegate receives the same id.
     */
    public AppCompatDialog(Context context, int themeResId) {
        super(context, resolveThemeResId(context, themeResId));
        AppCompatDelegate delegate = getDelegate();
        if (themeResId == 0) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R_2.attr.dialogTheme, typedValue, true);
            themeResId = typedValue.resourceId;
        }
        ((AppCompatDelegateImpl) delegate).themeResId = themeResId;
        // themeResId is set before postCreate runs.
        delegate.postCreate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        getDelegate().preCreate();
        super.onCreate(bundle);
        getDelegate().postCreate();
    }

    /**
     * A nonzero id is kept as it is; zero becomes the resource id of the current theme's
     * dialogTheme attribute.
     */
    private static int resolveThemeResId(Context context, int themeResId) {
        if (themeResId != 0) {
            return themeResId;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R_2.attr.dialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    /**
     * Builds the delegate once, passing this dialog as two of its arguments, and returns that same
     * instance on every later call.
     */
    public final AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            AppCompatDelegate.DelegateExecutor delegateExecutor = AppCompatDelegate.sExecutor;
            this.delegate = new AppCompatDelegateImpl(getContext(), getWindow(), this, this);
        }
        return this.delegate;
    }

    /**
     * Registers this dialog on the decor view through the lifecycle, savedstate and activity
     * helpers; each setContentView variant calls it before handing the content to the delegate.
     */
    public final void ensureSubDecor() {
        j0_2.b(getWindow().getDecorView(), this);
        androidx.savedstate.a_2.b(getWindow().getDecorView(), this);
        androidx.activity.b_2.a(getWindow().getDecorView(), this);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // getDecorView is called first, so the window's decor view exists before dispatch.
        getWindow().getDecorView();
        DelegateAdapter adapter = this.adapter;
        if (adapter == null) {
            return false;
        }
        return adapter.dialog.superDispatchKeyEvent(event);
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void setContentView(int layoutResId) {
        ensureSubDecor();
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void setContentView(View view) {
        ensureSubDecor();
        getDelegate().setContentView(view);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().setTitle(charSequence);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        ensureSubDecor();
        getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        getDelegate().destroy();
    }

    /**
     * Lets key dispatch reach the superclass implementation, which the overriding dispatchKeyEvent
     * otherwise hides.
     */
    private boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
