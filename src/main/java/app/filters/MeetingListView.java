/*
 * View contract for a meeting list, covering loading state, the items to show and a message text.
 */
package app.filters;

import app.mvp.BaseView;

import java.util.ArrayList;

public interface MeetingListView extends BaseView {
    void setLoading(boolean loading);

    void showItems(ArrayList items);

    void showMessage(String message);
}
