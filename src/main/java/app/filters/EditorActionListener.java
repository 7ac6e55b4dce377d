/*
 * Handles the keyboard action key for two search fields, chosen by kind. Kind 0 serves a
 * communication-history search view, and any other kind serves a transaction list fragment's
 * search bar. On Done or an unspecified action it hides the keyboard and consumes the event. Other
 * actions return false, so default handling applies.
 */
package app.filters;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.ui.util.ActivityUtils;
import nb.features.messages.view.CommunicationHistorySearchView;
import nb.features.mmf.view.TransactionListFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                // The target must match the kind, or the cast throws ClassCastException.
                CommunicationHistorySearchView communicationHistorySearchView = (CommunicationHistorySearchView) target;

                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    ActivityUtils.hideKeyboard(communicationHistorySearchView);

                    // Kind 0 also records a search interaction with an empty value.
                    Analytics.trackValue("Search communication history", InteractionEvent.ComponentType.INPUT, "");

                    return true;
                }
            }
            // The break is reached only when the action was not handled, so the method falls
            // through to return false.
            break;
            default: {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The cast happens only after the action matches, so an unhandled action never
                    // touches the target.
                    TransactionListFragment transactionListFragment = (TransactionListFragment) target;

                    ActivityUtils.hideKeyboard(transactionListFragment.getBinding().searchBar.searchField);

                    return true;
                }
            }
            break;
        }

        return false;
    }
}
