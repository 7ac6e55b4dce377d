/*
 * Sorts list items newest first by comparing b's date with a's, the reverse of natural order;
 * searchAll sorts its loaded items with it.
 */
package app.chat2;

import app.filters.ListItem;

import java.util.Comparator;

/**
 * Orders list items by date, newest first.
 */
public final class ThreadOrderComparator implements Comparator {

    public ThreadOrderComparator() {
    }

    @Override
    public int compare(Object a, Object b) {
        ListItem itemA = (ListItem) a;
        ListItem itemB = (ListItem) b;
        return itemB.getDate().compareTo(itemA.getDate());
    }
}
