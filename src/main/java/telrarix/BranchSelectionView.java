/*
 * View contract for showing branches, a loading state and the chosen branch item.
 */
package telrarix;

import java.util.ArrayList;

import app.base.BaseView;
import app.meeting.booking.ListItem;

public interface BranchSelectionView extends BaseView {
    void setLoading(boolean z);

    void showBranches(ArrayList arrayList);

    void showSelection(ListItem listItem);
}
