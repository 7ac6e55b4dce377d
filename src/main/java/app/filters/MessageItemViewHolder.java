/*
 * Base holder for history rows. The constructor looks up the shared row views by id once. Then
 * bind gives the container a click listener built from this holder and the bound item. Subclasses
 * call super.bind first and then fill the views.
 */
package app.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.DialogClickListener2;
import messages.adapter.CommunicationHistoryAdapter;
import nb.features.messages.R;

public abstract class MessageItemViewHolder<T>
        extends RecyclerView.ViewHolder
{
    public void bind(ListItem<T> item) {
        // A new listener is created on each bind, so a click always refers to the item bound now
        // and not one from an earlier bind.
        DialogClickListener2 clickListener = new DialogClickListener2(1, this, item);
        this.container.setOnClickListener(clickListener);
    }

    public final View container;
    public final ImageView icon;
    public final TextView date;
    public final TextView title;
    public final TextView subtitle;
    public final TextView draftLabel;
    public final TextView sender;
    public final ImageView attachments;
    public final ImageView sent;

    /**
     * The adapter passed in is kept so subclasses and the click listener can reach it.
     */
    public final CommunicationHistoryAdapter listener;

    public MessageItemViewHolder(View v,
                                 CommunicationHistoryAdapter listener
    ) {
        super(v);

        this.listener = listener;

        this.container = v.findViewById(R.id.container);
        this.icon = v.findViewById(R.id.icon);
        this.date = v.findViewById(R.id.date);
        this.title = v.findViewById(R.id.title);
        this.subtitle = v.findViewById(R.id.subtitle);
        this.draftLabel = v.findViewById(R.id.draft_label);
        this.sender = v.findViewById(R.id.sender);
        this.attachments = v.findViewById(R.id.attachments);
        this.sent = v.findViewById(R.id.sent);
    }

}
