/*
 * Single-line branch row for SelectableListAdapter. View type 0 makes the adapter create an
 * NccSingleTextItem, and selected sets that item's checked state.
 */
package app.meeting.booking;

import app.prebooking.PreBookedMeetingBranch;

public final class SingleItem implements ListItem<PreBookedMeetingBranch> {

    @Override
    public int getType() {
        return 0;
    }

    public final PreBookedMeetingBranch item;
    public final boolean selected;

    public SingleItem(PreBookedMeetingBranch branch, boolean selected) {
        this.item = branch;
        this.selected = selected;
    }
}
