/*
 * Orders NotificationItems by createdAt, largest first, by comparing b against a. Because
 * compareValues ranks null below any value, nulls sort last. Elements that are not
 * NotificationItems throw ClassCastException.
 */
package app.flow;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import notifications3.NotificationItem;

public final class ReverseValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((NotificationItem) b).getCreatedAt(), ((NotificationItem) a).getCreatedAt());
    }
}
