/*
 * A mutable holder pairing a name with an ArrayList of FilterOption items.
 */
package app.deposit;

import java.util.ArrayList;

public final class Snapshot {
    public ArrayList<FilterOption> items;
    public String name;

    public Snapshot() {
        throw null;
    }

    public Snapshot(int i) {
    }
}
