/*
 * Placeholder row of view type 1 that holds no item. Asking for its date throws
 * NullPointerException.
 */
package app.filters;

import java.time.LocalDateTime;

public final class LoadingListItem extends ListItem {
    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final Object getItem() {
        return null;
    }

    @Override
    public final LocalDateTime getDate() {
        throw null;
    }
}
