/*
 * Editor action handler for the branch search field that hides the keyboard and tracks the typed
 * search text.
 */
package telrarix;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cydalia.ncc.NccInputField;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.ui.util.ActivityUtils;

public final class SearchBranchEditorListener implements TextView.OnEditorActionListener {
    public final NccInputField searchInput;

    public SearchBranchEditorListener(NccInputField searchInput) {
        this.searchInput = searchInput;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE and 0 is IME_ACTION_UNSPECIFIED. Returning true consumes
        // those actions, while false leaves other actions to default handling.
        if (actionId == 6 || actionId == 0) {
            NccInputField searchInput = this.searchInput;
            ActivityUtils.hideKeyboard(searchInput);
            // A null text is tracked as "null" by String.valueOf.
            Analytics.trackValue("Search-Branch", InteractionEvent.ComponentType.INPUT, String.valueOf(searchInput.getTextString()));
            return true;
        }
        return false;
    }
}
