/*
 * Minimal binding over a LinearLayout section: it stores the root given to its constructor and
 * returns it from getRoot, with no inflation and no child lookup.
 */
package app.tink.sections;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ContentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
