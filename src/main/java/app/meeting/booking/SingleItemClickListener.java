/*
 * Click handler for a single-line branch row. It reaches the owning SelectableListAdapter through
 * the holder and passes the branch captured at bind time to the fragment's returnSelectedBranch.
 */
package app.meeting.booking;

import android.view.View;

public final class SingleItemClickListener implements View.OnClickListener {
    public final SelectableListAdapter.SingleTextViewHolder holder;
    public final SingleItem item;

    public SingleItemClickListener(SelectableListAdapter.SingleTextViewHolder holder, SingleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SelectableListAdapter adapter = holder.adapter;
        adapter.listener.returnSelectedBranch(item.item);
    }
}
