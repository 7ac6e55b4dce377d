/*
 * Sets the search bar's handwriting bounds offsets: f on the left, f2 on the right, and zero at
 * top and bottom.
 */
package app.listeners;

import com.google.android.material.search.SearchBar;

public final class SearchBarCompat {
    public static void setHandwritingOffsets(SearchBar searchBar, float f, float f2) {
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }
}
