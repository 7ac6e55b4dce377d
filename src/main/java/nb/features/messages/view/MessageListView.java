/*
 * Declares the calls a message-list screen accepts from the code that drives it: loading, error,
 * empty and content states, tabs, filters and search, attachments and counts, and opening
 * fragments. It extends BaseView and holds no state, so each implementation decides how every call
 * is shown.
 */
package nb.features.messages.view;

import base.BaseView;
import app.filters.ListItem;
import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.util.List;

public interface MessageListView extends BaseView {
  void showError(String errorMessage);
  void showLoading();
  void hideLoading();
  void showTitle(String title);
  /**
   * Each flag enables or disables the button for one tab, independently of the other.
   */
  void setButtonsEnabled(boolean messagesTabEnabled, boolean archivedTabEnabled);
  /**
   * fromDate and toDate are shown together with the filter options.
   */
  void showFilters(List<CommunicationFilterFragment.Filter> filterOptions, List<String> unreadCountMap, LocalDate fromDate, LocalDate toDate);
  void clearSearch();
  void showMessage(String date);
  void showAttachment(CommunicationFilterFragment fragment);
  void showCount(int count);
  void setRefreshing(boolean enabled);
  void showAttachments(List<ListItem> list);
  void setVisible(boolean visibility);
  void showDetails(Fragment fragment);
  void onRetry();
  void setSelectedTab(int mode);
  void setProgressVisible(boolean isProgressVisible);
  void showEmptyState();
  void hideKeyboard();
  void showContent();
  void showInfo(int messageRes);
  void showCreateMessageButton();
  void openFragment(Fragment fragment);
  void setSearchQuery(String searchQuery);
  void setFilterEnabled(boolean isEnabled);
  void setShimmerVisible(boolean visible);
}
