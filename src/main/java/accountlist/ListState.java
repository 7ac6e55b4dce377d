/*
 * Plain mutable holder of a list screen's state: expanded flag, items, saved layout-manager state,
 * data source and position, with no logic.
 */
package accountlist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.accounts.DataSource;

import java.util.ArrayList;

public final class ListState {
    public boolean expanded;
    public ArrayList items;
    public LinearLayoutManager.SavedState listener;
    public DataSource source;
    public int position;
}
