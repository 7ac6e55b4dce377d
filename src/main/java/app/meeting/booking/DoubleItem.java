/*
 * Two-line branch row for SelectableListAdapter. View type 1 makes the adapter create an
 * NccDoubleTextItem, and selected sets that item's checked state.
 */
package app.meeting.booking;

import app.prebooking.PreBookedMeetingBranch;

public final class DoubleItem implements ListItem<PreBookedMeetingBranch> {

    @Override
    public int getType() {
        return 1;
    }

    public final PreBookedMeetingBranch item;
    public final boolean selected;

    public DoubleItem(PreBookedMeetingBranch branch, boolean selected) {
        this.item = branch;
        this.selected = selected;
    }
}
