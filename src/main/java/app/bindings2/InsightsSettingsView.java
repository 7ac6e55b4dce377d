package app.bindings2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;

/**
 * View binding of the transaction list's search bar (the included search layout): the search frame,
 * its input field and the time filter row. TransactionListFragmentBinding builds it from the views it
 * looks up inside the search view, whose root is the search frame itself.
 */
public final class InsightsSettingsView implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout searchFrame;

    @NonNull
    public final NccInputField searchField;

    @NonNull
    public final NccDoubleTextItem timeFilter;

    public InsightsSettingsView(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout searchFrame,
            @NonNull NccInputField searchField, @NonNull NccDoubleTextItem timeFilter) {
        this.rootView = rootView;
        this.searchFrame = searchFrame;
        this.searchField = searchField;
        this.timeFilter = timeFilter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
