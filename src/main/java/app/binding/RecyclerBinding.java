/*
 * Wraps one RecyclerView as a view binding, and getRoot returns that same list.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding  implements ViewBinding {
    public final RecyclerView list;

    public RecyclerBinding(RecyclerView list) {
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return list;
    }
}
