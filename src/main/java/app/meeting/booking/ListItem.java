/*
 * Row model for SelectableListAdapter; getType returns the view type, 0 or 1, that picks the
 * holder class.
 */
package app.meeting.booking;

public interface ListItem<T> {
    int getType();
}
