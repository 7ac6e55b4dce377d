/*
 * Inflates the filter-list layout, whose root must itself be a RecyclerView, and wraps it. Both
 * fields and getRoot refer to that one inflated view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

import nb.features.messages.R;

public final class CommunicationHistoryFilterBinding implements ViewBinding {
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;

    public CommunicationHistoryFilterBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.primaryList = recyclerView;
        this.secondaryList = recyclerView2;
    }

    public static CommunicationHistoryFilterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The false argument inflates without attaching, so the caller adds the root to viewGroup
        // itself; viewGroup only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.communication_history_filter_list, viewGroup, false);
        if (inflate != null) {
            // The cast throws ClassCastException if the layout's root is not a RecyclerView.
            RecyclerView recyclerView = (RecyclerView) inflate;
            // The same view is passed twice, so primaryList and secondaryList are one object.
            return new CommunicationHistoryFilterBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @Override // viewbinding.ViewBinding
    public final View getRoot() {
        return this.primaryList;
    }
}
