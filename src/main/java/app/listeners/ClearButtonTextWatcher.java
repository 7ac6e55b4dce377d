/*
 * Toggles the visibility of the search view's k view as the text changes; the other two callbacks
 * do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.search.SearchView;

public final class ClearButtonTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public ClearButtonTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // 0 is View.VISIBLE and 8 is View.GONE: any text shows the view, and empty text removes it
        // from layout.
        searchView.k.setVisibility(charSequence.length() > 0 ? 0 : 8);
    }
}
