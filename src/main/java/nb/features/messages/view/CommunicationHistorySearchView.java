/*
 * Wraps an NccInputField as a search box that can remember one query. setUp, which both
 * constructors run, styles the field, caps the input length and registers the submit handler.
 * Submitting clears focus and passes the current text to the optional SearchChangedListener.
 * setLastSearchQuery stores a query, and the text watcher's callback forgets it by resetting it to
 * empty.
 */
package nb.features.messages.view;

import app.ui.util.ResourceKt;
import app.ui6.SearchTextWatcher;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.R;

/**
 * Search input field that remembers the last search query.
 */
public class CommunicationHistorySearchView extends NccInputField {

  public static final int DEFAULT_SEARCH_MODE = 0;
  /**
   * May stay null; the submit handler checks for null before calling it, so submitting without a
   * listener only clears focus.
   */
  public SearchChangedListener searchChangedListener;
  public String lastSearchQuery = "";

  public CommunicationHistorySearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setUp();
  }

  public CommunicationHistorySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setUp();
  }

  public final void setUp() {
    setBackgroundColor(getContext().getColor(ResourceKt.resolveThemeResourceId(getContext(), R.attr.ncc_secondaryBackground)));
    setSearchEnabled(true);
    // Input is capped at 50 characters; pasting 60 characters keeps the first 50.
    setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
    setOnEditorActionListener((textView, actionId, event) -> {
      // Leave the field once the search is submitted
      clearFocus();
      // The submitted text is the new search query.
      if (searchChangedListener != null) {
        searchChangedListener.onSearchChanged(getTextString());
      }
      return true;
    });
    // Restores the stored query only when the field is empty and a query is stored, then moves the
    // cursor to the end of the restored text.
    if (getTextString().length() == 0 && lastSearchQuery.length() > 0) {
      setText(lastSearchQuery);
      setSelection(lastSearchQuery.length());
      requestInputFocus();
    }
    addTextWatcher(new SearchTextWatcher(initialValue -> lastSearchQuery = ""));
  }
  
  public void setLastSearchQuery(final String lastSearchValue) {
    setText(lastSearchValue);
    // This is assigned after setText, so if the watcher's callback runs during setText and clears
    // the query, the new value is still the one kept.
    this.lastSearchQuery = lastSearchValue;
  }

  public interface SearchChangedListener {

    /** The search query changed to {@code query}. */
    void onSearchChanged(String query);
  }

  public void setSearchChangedListener(
      SearchChangedListener searchChangedListener) {
    this.searchChangedListener = searchChangedListener;
  }

}
