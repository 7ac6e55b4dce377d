/*
 * Search contract implemented by ThreadRepository: two reads of what MessageCache holds, and two
 * searches, by text query or for the latest threads, both narrowed by types, subjects and an
 * optional date range.
 */
package app.chat2;

import F8.f_2;
import S8.w_2;
import jalnevik.validation.MessagesPresenter;
import nb.features.messages.view.CommunicationFilterFragment;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MessageSearchApi {
    f_2<Set<String>> getContactNames();
    f_2<Map<CommunicationFilterFragment.Filter, Integer>> getUnreadCounts();
    w_2 searchMessages(String query, List types, List subjects, LocalDate fromDate, LocalDate toDate, MessagesPresenter listener, MessagesPresenter otherListener);
    w_2 searchLatest(List types, List subjects, LocalDate fromDate, LocalDate toDate, MessagesPresenter listener, MessagesPresenter presenter);
}
