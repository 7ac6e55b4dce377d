package app.view;

import android.view.View;
import android.widget.ScrollView;

import com.cydalia.ncc.NccSingleTextItem;

public final class ScrollViewHolder implements E3.a_2 {
    public final ScrollView rootView;

    /**
     * getRoot returns the scroll view given here, exactly as passed.
     */
    public ScrollViewHolder(ScrollView rootView, NccSingleTextItem item) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
