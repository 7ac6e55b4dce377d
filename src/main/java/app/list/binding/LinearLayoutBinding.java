/*
 * View binding that holds a LinearLayout root together with the nested ContactViewsBinding for its
 * header; getRoot hands back the LinearLayout, so attaching it attaches the whole layout.
 */
package app.list.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout container;
    public final ContactViewsBinding header;

    public LinearLayoutBinding(LinearLayout container, ContactViewsBinding header) {
        this.container = container;
        this.header = header;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
