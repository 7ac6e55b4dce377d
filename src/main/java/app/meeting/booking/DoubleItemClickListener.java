/*
 * Click handler for a two-line branch row. It reaches the owning SelectableListAdapter through the
 * holder and passes the branch captured at bind time to the fragment's returnSelectedBranch.
 */
package app.meeting.booking;

import android.view.View;

public final class DoubleItemClickListener implements View.OnClickListener {
    public final SelectableListAdapter.DoubleTextViewHolder holder;
    public final DoubleItem item;

    public DoubleItemClickListener(SelectableListAdapter.DoubleTextViewHolder holder, DoubleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SelectableListAdapter adapter = holder.adapter;
        adapter.listener.returnSelectedBranch(item.item);
    }
}
