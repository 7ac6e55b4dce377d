/*
 * A mutable settings holder with flags, two text fields, a DataProcessor mode and a
 * ListPagingHelper source, and no logic.
 */
package model.serial;

import app.logging3.ListPagingHelper;

public final class Config {
    public boolean locked;
    public boolean hidden;
    public String title;
    public String label;
    public DataProcessor mode;
    public boolean autoSave;
    public boolean verbose;
    public ListPagingHelper source;
}
